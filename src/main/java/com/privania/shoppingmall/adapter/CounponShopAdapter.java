/*
 * Binds coupon rows on the shop screen with a fixed path_3 top image, a green outline on the row
 * whose id matches the coupon passed in, and the amount, validity dates, shop and minimum spend.
 * It uses the same coupon_item layout as the order adapter, but it matches rows by getId and
 * always shows the amount with two decimals.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CounponBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class CounponShopAdapter extends BaseRecyclerViewAdapter<CounponBean> {
    private ArrayList<CounponBean> Counpons;
    private DecimalFormat df;
    private Context mContext;
    /**
     * The selected coupon, or null; when it is null or its id is null, no row is outlined.
     */
    private CounponBean counponBean;
    private RelativeLayout llItem;

    public CounponShopAdapter(RecyclerView recyclerView, Collection<CounponBean> datas, Context context, CounponBean counponBean) {
        super(recyclerView, datas, R.layout.coupon_item, context);
        mContext = context;
        this.counponBean = counponBean;
        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, CounponBean item, int position, boolean isScrolling) {
        // The row's coupon comes from realDatas by position and shadows the selected-coupon field.
        final CounponBean counponBean = realDatas.get(position);
        if (mContext != null) {
            Glide.with(mContext)
                    .load(R.mipmap.path_3)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_counpon_top));
        }
        // llItem is overwritten on each bind, so it refers only to the row bound last.
        llItem = holder.getView(R.id.coupon_item);
        if (this.counponBean != null && this.counponBean.getId() != null) {
            if (counponBean.getId().equals(this.counponBean.getId())) {
                llItem.setBackgroundResource(R.drawable.rectangle_button_green_no);
            } else {
                llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            }
        } else {
            llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        }
        // The amount is in cents: "1999" shows as 19.99. A non-integer amount makes
        // parseInt throw.
        holder.setText(R.id.coupon_money, df.format(Integer.parseInt(counponBean.getCounpon_amount()) / 100.0));
        holder.setText(R.id.Coupon_describe, counponBean.getCounpon_name());
        holder.setText(R.id.tv_coupon_starttime, counponBean.getCounpon_use_start_date());
        holder.setText(R.id.tv_coupon_endtime, "-" + counponBean.getCounpon_use_end_date());

        // The text "null" as the shop name shows 通用 instead.
        if (counponBean.getShop_name().equals("null")) {
            holder.setText(R.id.coupon_dp, "通用");
        } else {
            holder.setText(R.id.coupon_dp, counponBean.getShop_name());
        }
        // The minimum spend is in cents as well, so "10000" gives 最低消费金额100.00元.
        holder.setText(R.id.coupon_xz, "最低消费金额" + df.format(Float.parseFloat(counponBean.getMin_goods_amount()) / 100) + "元");
    }
}
