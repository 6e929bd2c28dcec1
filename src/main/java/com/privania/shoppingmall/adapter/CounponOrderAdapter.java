/*
 * Binds coupon rows on the order screen. Each row is shaded by availability, outlined when its id
 * matches the coupon picked at construction, and filled in with either a cash amount or a discount
 * with its shop and minimum spend. convert takes the bean from realDatas by position rather than
 * from item, and the cached tvMin and llItem fields only ever hold the last bound row's views.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CounponBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class CounponOrderAdapter extends BaseRecyclerViewAdapter<CounponBean> {
    private TextView tvMin;
    private DecimalFormat df;

    private ArrayList<CounponBean> Counpons;
    private Context mContext;
    /**
     * The coupon already picked for the order, or null when none; rows whose counpon_id equals its
     * id get the green outline.
     */
    private CounponBean counponBean;
    private RelativeLayout llItem;

    public CounponOrderAdapter(RecyclerView recyclerView, Collection<CounponBean> datas, Context context, CounponBean counponBean) {
        super(recyclerView, datas, R.layout.coupon_item, context);
        mContext = context;
        this.counponBean = counponBean;
        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, CounponBean item, int position, boolean isScrolling) {
        final CounponBean counponBean = realDatas.get(position);
        // Available coupons hide the right-hand icon and use path_3 as the top image; unavailable
        // ones show the icon and use path_1. With no context the bind stops here, before any text
        // is set.
        if (counponBean.isAvailable()) {
            holder.getView(R.id.iv_counpon_right).setVisibility(View.GONE);
            if (mContext == null) {
                return;
            }
            Glide.with(mContext)
                    .load(R.mipmap.path_3)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_counpon_top));
        } else {
            holder.getView(R.id.iv_counpon_right).setVisibility(View.VISIBLE);
            if (mContext == null) {
                return;
            }
            Glide.with(mContext)
                    .load(R.mipmap.path_1)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_counpon_top));
        }
        llItem = holder.getView(R.id.coupon_item);
        if (this.counponBean != null) {
            // A status of "6" on the selected coupon gives every row the path_1 top image, since
            // the same selected coupon is checked for each row.
            if (this.counponBean.getCouponStatus() != null && this.counponBean.getCouponStatus().equals("6")) {
                if (mContext == null) {
                    return;
                }
                Glide.with(mContext)
                        .load(R.mipmap.path_1)
                        .asBitmap()
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_counpon_top));
            }
            if (counponBean.getCounpon_id().equals(this.counponBean.getCounpon_id())) {

                llItem.setBackgroundResource(R.drawable.rectangle_button_green_no);
            } else {
                llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            }
        } else {
            llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        }
        holder.setText(R.id.Coupon_describe, counponBean.getCounpon_name());
        holder.setText(R.id.tv_coupon_starttime, counponBean.getCounpon_use_start_date());
        holder.setText(R.id.tv_coupon_endtime, "-" + counponBean.getCounpon_use_end_date());

        tvMin = holder.getView(R.id.coupon_xz);
        // Cash amounts are parsed as a float, so "1999" shows 19.99 and "500" shows 5.0. The shop
        // reads 通用, and the minimum-spend line is hidden but keeps its space.
        if (counponBean.isCashCoupon()) {
            // 代金券
            holder.setText(R.id.coupon_money, String.valueOf(Float.parseFloat(counponBean.getCounpon_amount()) / 100));
            holder.setText(R.id.coupon_dp, "通用");
            tvMin.setVisibility(View.INVISIBLE);
        } else {
            // 折扣券
            if (counponBean.getDiscount() == 10) {
                // A discount of 10 is shown as a cents amount with two decimals, so "1500" gives
                // 15.00, with the coupon_money_text label shown. Any other discount shows as the
                // number plus 折, such as 8折, with the label hidden.
                holder.setText(R.id.coupon_money, df.format(Integer.parseInt(counponBean.getCounpon_amount()) / 100.0));
                holder.getView(R.id.coupon_money_text).setVisibility(View.VISIBLE);
            } else {
                holder.setText(R.id.coupon_money, counponBean.getDiscount() + "折");
                holder.getView(R.id.coupon_money_text).setVisibility(View.GONE);
            }
            // The literal text "null" as the shop name means no shop, and it is shown as 通用.
            if (counponBean.getShop_name().equals("null")) {
                holder.setText(R.id.coupon_dp, "通用");
            } else {
                holder.setText(R.id.coupon_dp, counponBean.getShop_name());
            }
            // The minimum spend is in cents too: "10000" becomes 最低消费金额100.00元.
            tvMin.setText("最低消费金额" + df.format(Float.parseFloat(counponBean.getMin_goods_amount()) / 100) + "元");
            tvMin.setVisibility(View.VISIBLE);
        }
    }
}
