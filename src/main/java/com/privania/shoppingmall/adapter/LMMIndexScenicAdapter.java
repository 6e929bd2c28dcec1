/*
 * Fills the scenic-spot rows of the travel home list with an image, a name, a province-plus-city
 * address and a price. Prices arrive as strings in hundredths and are shown in yuan with two
 * decimals. The last row also shows a "more" view that opens the full scenic list, searched by the
 * travel city stored in the application object.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.utils.IntentUtils;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * 旅游首页
 */

public class LMMIndexScenicAdapter extends BaseRecyclerViewAdapter<LMMScenicBean> {
    private DecimalFormat df = new DecimalFormat("0.00");//精确小数点后两位
    private TextView tvMore;
    private Context context;
    
    public LMMIndexScenicAdapter(RecyclerView recyclerView, Collection<LMMScenicBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.index_scenic_list_item_layout, mContext);
        this.context=mContext;
    }
    
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, final LMMScenicBean bean, final int position, boolean isScrolling) {
        final LMMScenicBean scenicBean = realDatas.get(position);
        
        holder.setImageByUrlForLMM(context, R.id.iv_img, scenicBean.getImage());//图片
        holder.setText(R.id.tv_name, scenicBean.getName());//名字
        holder.setText(R.id.tv_address, scenicBean.getPlaceProvince() + scenicBean.getPlaceCity());//地址
        // The price string is parsed and divided by 100, so "12850" shows as ￥128.50. A null price
        // throws NullPointerException during binding, and a non-numeric one throws
        // NumberFormatException.
        holder.setText(R.id.tv_price, "￥" + df.format(Float.parseFloat(scenicBean.getPrice()) / 100));
        
        tvMore = holder.getView(R.id.tv_more);
        // Only the final row shows the link. Every other row hides it again, because views are
        // recycled and may have been the last row before.
        if (position == realDatas.size() - 1) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWords", ShoppingMallApp.getInstance().getLmmCity());//全局保存的旅游城市
                    // The cast requires the context given to the constructor to be an Activity.
                    IntentUtils.enterLMMScenicListActivity((Activity) context, bundle);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }


    }
}
