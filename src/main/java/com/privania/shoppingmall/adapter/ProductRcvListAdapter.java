/*
 * Binds product cells laid out three to a row. Each cell gets a square image sized from the screen
 * width, padding chosen by its column, the title, a price prefixed with the currency sign, and an
 * out-of-stock label naming the current city. The layout and holder plumbing come from
 * BaseRecyclerViewAdapter; only convert is supplied here.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.ScreenUtil;

import java.util.Collection;

public class ProductRcvListAdapter extends BaseRecyclerViewAdapter<ProductBean> {

    private ImageView iv_forecast;
    private Context mContext;
    private TextView tvStoke;
    private RelativeLayout rlItem;

    public ProductRcvListAdapter(RecyclerView recyclerView, Collection<ProductBean> datas, Context context) {
        super(recyclerView, datas, R.layout.index_forecast_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, ProductBean productBean, int position, boolean isSelected) {
        ProductBean bean = realDatas.get(position);
        // 商品图片宽度
        rlItem=(RelativeLayout)holder.getView(R.id.rl_forecast_item);
        // Width of one of three columns after 12 px of gutters; on a 1080 px screen this is (1080
        // - 12) / 3 = 356 px.
        int itemWidth = (ScreenUtil.getScreenWidth(mContext) -6*2)/ 3;
        //左右上下的间距调整
        int currentindex=bean.getPositionId();
        if(currentindex%3==0){
            rlItem.setPadding(0,6,4,0);
        }else if((currentindex+2)%3==0){
            rlItem.setPadding(2,6,2,0);
        }else if((currentindex+1)%3==0){
            rlItem.setPadding(4,6,0,0);
        }
        // 设置正方形商品图
        iv_forecast=(ImageView)holder.getView(R.id.iv_forecast_item);
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) iv_forecast.getLayoutParams();
        // Width and height are set equal so the image is a square one column wide, and FIT_XY
        // stretches the picture to fill it.
        imgParams.width = itemWidth;
        imgParams.height = itemWidth;
        iv_forecast.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_forecast.setLayoutParams(imgParams);

        holder.setText(R.id.tv_forecast_title_item,bean.getTitle());
        holder.setText(R.id.tv_forecast_price_item,"￥"+bean.getPrice());
        holder.setImageByUrl(mContext,R.id.iv_forecast_item,bean.getImageUrl());
        // 获取是否有库存
        tvStoke = (TextView) holder.getView(R.id.tv_stoke);
        // The label text is set only when the product is out of stock; the next line hides the
        // label otherwise, so a recycled view's old text never shows.
        if(!bean.isStock()){
            tvStoke.setText(ShoppingMallApp.getInstance().getCityName()+"无货");
        }
        tvStoke.setVisibility(bean.isStock() ? View.GONE : View.VISIBLE);

    }
}
