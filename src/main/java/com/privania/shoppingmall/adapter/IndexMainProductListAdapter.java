/*
 * Binds products into a three-column grid: each cell gets a square image a third of the screen
 * wide, a title, the price text and an out-of-stock label. Cell padding depends on the product's
 * own positionId modulo 3, not on the adapter position, so the column gaps follow the position id
 * carried in the data.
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

public class IndexMainProductListAdapter extends  BaseRecyclerViewAdapter<ProductBean>{

    /**
     * These view fields are reassigned on every bind and only point to the current cell while
     * convert runs.
     */
    private RelativeLayout rlItem;
    private TextView tvStoke;
    private ImageView iv_forecast;
    private Context mContext;

    public IndexMainProductListAdapter(RecyclerView recyclerView, Collection<ProductBean> data, Context context) {
        super(recyclerView, data, R.layout.index_forecast_item_layout, context);
        this.mContext =context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, ProductBean goodsEntity, int position, boolean isScrolling) {
        //每项显示:产品标题，价格以及产品图片
        ProductBean hotBean = realDatas.get(position);
        rlItem = (RelativeLayout) holder.getView(R.id.rl_forecast_item);

        int screenWidth =  ScreenUtil.getScreenWidth(mContext);
        // A 1080-pixel screen gives (1080-12)/3 = 356 pixels per side.
        int wid = (screenWidth-12)/3;
        // positionId 3 gives pos 0 and a right padding of 4; positionId 1 gives (1+2)%3 = 0 and 2
        // on both sides; positionId 2 gives (2+1)%3 = 0 and a left padding of 4; each case keeps a
        // bottom padding of 6.
        int pos = hotBean.getPositionId()%3;
        if(pos == 0){
            rlItem.setPadding(0,0,4,6);
        }
        else if((hotBean.getPositionId()+2)%3 ==0){
            rlItem.setPadding(2,0,2,6);
        }
        else if((hotBean.getPositionId()+1)%3 == 0){
            rlItem.setPadding(4,0,0,6);
        }

        iv_forecast = (ImageView) holder.getView(R.id.iv_forecast_item);
        // The cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_forecast.getLayoutParams();
        params1.width = wid;
        params1.height = wid;
        iv_forecast.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_forecast.setLayoutParams(params1);

        holder.setText(R.id.tv_forecast_title_item,hotBean.getTitle());

        // The price is shown exactly as stored, with no formatting.
        holder.setText(R.id.tv_forecast_price_item,hotBean.getPrice());

        holder.setImageByUrl(mContext,R.id.iv_forecast_item,hotBean.getImageUrl());

        tvStoke = (TextView) holder.getView(R.id.tv_stoke);
        // The label text is written only when the product is out of stock, because it is hidden
        // otherwise; it names the current city followed by 无货.
        if(!hotBean.isStock()){
            tvStoke.setText(ShoppingMallApp.getInstance().getCityName()+"无货");
        }

        // Visibility is set on every bind, so a recycled cell that showed the label hides it again
        // for a product in stock.
        tvStoke.setVisibility(hotBean.isStock() ? View.GONE:View.VISIBLE);
    }
}
