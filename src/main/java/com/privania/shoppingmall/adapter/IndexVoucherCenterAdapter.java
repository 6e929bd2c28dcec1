/*
 * Binds home-page voucher-center rows, where each item is a list of products and its first two
 * entries fill a pair of side-by-side tiles showing image, struck-through market price and price.
 * Tapping a tile opens that product's page through IntentUtils, with the stored Context cast to
 * Activity.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;
import java.util.List;

/**
 * 首页
 */

public class IndexVoucherCenterAdapter extends BaseRecyclerViewAdapter<List<ProductBean>> {

    private LinearLayout llGoods1;
    private LinearLayout llGoods2;
    private TextView tvMarketPrice1;
    private TextView tvMarketPrice2;
    private Context context;

    public IndexVoucherCenterAdapter(RecyclerView mRecyclerView, Collection<List<ProductBean>> mDatas, Context context) {
        super(mRecyclerView, mDatas, R.layout.index_voucher_center_item_layout, context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final List<ProductBean> helper, final int position, boolean isScrolling) {
        // Both indices are read, so each row's list must have at least two entries; either entry
        // may be null.
        final ProductBean mDatas = realDatas.get(position).get(0);
        final ProductBean mDatas2 = realDatas.get(position).get(1);

        llGoods1 = (LinearLayout) holder.getView(R.id.ll_goods1);
        llGoods2 = (LinearLayout) holder.getView(R.id.ll_goods2);
        llGoods1.setTag(position);
        
        // A null first product skips all binding and leaves both tiles' visibility and content as
        // they were; the second tile is only shown or hidden when the first product exists.
        if (mDatas != null) {

            //图片
            ImageLoadUtilByGlide.getInstance().loadWithUrl(context, (ImageView) holder.getView(R.id.iv_goods1), mDatas.getImageUrl());

            tvMarketPrice1 = (TextView) holder.getView(R.id.tv_market_price1);
            // Prices get a ￥ prefix, so a market price of 99 shows as ￥99, and the strike-through
            // flag is ORed into the paint flags so the existing flags stay set.
            tvMarketPrice1.setText("￥"+mDatas.getMarketPrice());
            tvMarketPrice1.getPaint().setFlags(tvMarketPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setText(R.id.tv_price1, "￥" + mDatas.getPrice());

            if (mDatas2 != null) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(context, (ImageView) holder.getView(R.id.iv_goods2), mDatas2.getImageUrl());

                tvMarketPrice2 = (TextView) holder.getView(R.id.tv_market_price2);
                tvMarketPrice2.setText("￥" + mDatas2.getMarketPrice());
                tvMarketPrice2.getPaint().setFlags(tvMarketPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_price2, "￥" + mDatas2.getPrice());
                llGoods2.setVisibility(View.VISIBLE);
            }else{
                llGoods2.setVisibility(View.INVISIBLE);
            }

            llGoods1.setVisibility(View.VISIBLE);
        }

        // Both listeners read realDatas again at tap time, so they use the row's current products;
        // the first tile returns early when its product is null.
        llGoods1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductBean goods = realDatas.get(position).get(0);
                if (goods == null) {
                    return;
                }
                String goodsId = goods.getId();
                IntentUtils.enterProductActivity((Activity)context, goodsId, StringUtils.getAddress());
            }
        });

        llGoods2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsId = realDatas.get(position).get(1).getId();
                IntentUtils.enterProductActivity((Activity)context, goodsId, StringUtils.getAddress());
            }
        });

    }

}
