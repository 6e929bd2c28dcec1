/*
 * Binds coupon rows for a picker screen. The coupon's status decides the top image and whether a
 * use button or a right-side stamp is shown, and the counponBean given at construction is the
 * current choice, whose row gets a green border. Tapping a row returns a coupon to the calling
 * Activity through setResult(18) and finishes the screen, and tapping the use button opens the
 * main, product, web or shop screen based on the coupon's fields. The listeners cast mContext to
 * Activity, so the adapter must be built with an Activity context.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class CounponAdapter extends BaseRecyclerViewAdapter<CounponBean> {

    private Context mContext;
    private ArrayList<CounponBean> Counpons;
    /**
     * These view fields are reassigned in every convert call and only refer to the row being
     * bound.
     */
    private RelativeLayout llItem;
    private TextView tvMin;
    private TextView tvToUse;

    /**
     * The currently chosen coupon; null means nothing is chosen and every row gets a plain white
     * background.
     */
    private CounponBean counponBean;
    private DecimalFormat df;

    public CounponAdapter(RecyclerView recyclerView, Collection<CounponBean> datas, Context context, CounponBean counponBean) {
        super(recyclerView, datas, R.layout.coupon_item, context);
        this.mContext = context;
        this.counponBean = counponBean;

        df = new DecimalFormat("0.00");
    }

    @Override

    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, CounponBean item, int position ,boolean isCheck) {

        final CounponBean coupon = realDatas.get(position);

        tvToUse = (TextView) baseRecyclerViewHolder.getView(R.id.tv_to_use);
        // The status must not be null, because equals is called on it. Status "5" shows the use
        // button, hides the stamp and uses path_3 as the top image.
        if (coupon.getCouponStatus().equals("5")) {
            tvToUse.setVisibility(View.VISIBLE);
            baseRecyclerViewHolder.getView(R.id.iv_counpon_right).setVisibility(View.GONE);
            // A null context ends the bind here, so this row also gets no text and no click
            // listeners.
            if(mContext == null) return;
            Glide.with(mContext)
                    .load(R.mipmap.path_3)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_top));


        } else if (coupon.getCouponStatus().equals("4")) {
            // Statuses "4" and "3" differ only in the stamp image; both hide the use button and
            // use path_1 on top.
            ImageLoadUtilByGlide.getInstance().loadWithResourceId(mContext, (ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_right), R.mipmap.group_489);
            baseRecyclerViewHolder.getView(R.id.iv_counpon_right).setVisibility(View.VISIBLE);
            tvToUse.setVisibility(View.GONE);

            if(mContext == null) return;
            Glide.with(mContext)
                    .load(R.mipmap.path_1)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_top));
        } else if (coupon.getCouponStatus().equals("3")) {
            ImageLoadUtilByGlide.getInstance().loadWithResourceId(mContext, (ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_right), R.mipmap.group_486);
            baseRecyclerViewHolder.getView(R.id.iv_counpon_right).setVisibility(View.VISIBLE);
            tvToUse.setVisibility(View.GONE);

            if(mContext == null) return;
            Glide.with(mContext)
                    .load(R.mipmap.path_1)
                    .asBitmap()
                    .centerCrop()
                    .into((ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_top));
        }
        llItem = (RelativeLayout) baseRecyclerViewHolder.getView(R.id.coupon_item);
        if (counponBean == null) {
            llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        } else {
            // This runs after the status branch, so when the chosen coupon's status is "6" every
            // row's top image becomes path_1, whatever that row's own status.
            if (counponBean.getCouponStatus() != null&&counponBean.getCouponStatus().equals("6")){
                if(mContext == null) return;
                Glide.with(mContext)
                        .load(R.mipmap.path_1)
                        .asBitmap()
                        .centerCrop()
                        .into((ImageView) baseRecyclerViewHolder.getView(R.id.iv_counpon_top));
            }
            // The ids are compared with equals, so this coupon's id must not be null.
            if (coupon.getCounpon_id().equals(counponBean.getCounpon_id())) {
                llItem.setBackgroundResource(R.drawable.rectangle_button_green_no);
            } else {
                llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            }
        }

        // The amount is read as cents: "1050" becomes 1050/100 = 10.5 and shows as "10.5", because
        // String.valueOf on a float does not pad to two decimals.
        if (coupon.isCashCoupon() || coupon.isYkqCoupon())
            baseRecyclerViewHolder.setText(R.id.coupon_money, String.valueOf(Float.parseFloat(coupon.getCounpon_amount())/ (float)100));
        else {
            // Discount 10 shows the amount in cents as yuan, so "1050" becomes "10.50". The amount
            // must be integer text.
            if (coupon.getDiscount()==10) {
                baseRecyclerViewHolder.setText(R.id.coupon_money, df.format(Integer.parseInt(coupon.getCounpon_amount()) /100.0));
                baseRecyclerViewHolder.getView(R.id.coupon_money_text).setVisibility(View.VISIBLE);
            } else {
                // Any other discount shows as the number plus "折", for example 8 gives "8折", and
                // the extra money label is hidden.
                baseRecyclerViewHolder.setText(R.id.coupon_money, coupon.getDiscount() + "折");
                baseRecyclerViewHolder.getView(R.id.coupon_money_text).setVisibility(View.GONE);
            }
        }


        baseRecyclerViewHolder.setText(R.id.Coupon_describe, coupon.getCounpon_name());
        baseRecyclerViewHolder.setText(R.id.tv_coupon_starttime, coupon.getCounpon_use_start_date());
        baseRecyclerViewHolder.setText(R.id.tv_coupon_endtime, "-" + coupon.getCounpon_use_end_date());

        tvMin = (TextView) baseRecyclerViewHolder.getView(R.id.coupon_xz);
        if (coupon.isCashCoupon()) {
            // INVISIBLE keeps the line's space, so cash rows stay the same height as the others.
            tvMin.setVisibility(View.INVISIBLE);
            baseRecyclerViewHolder.setText(R.id.coupon_dp, "通用");
        } else if (coupon.isYkqCoupon()) {
            // The minimum spend is in cents with two decimals: "5000" shows as 50.00 yuan.
            tvMin.setText("最低消费金额" + df.format(Float.parseFloat(coupon.getMin_goods_amount())/(float)100)+"元");
            tvMin.setVisibility(View.VISIBLE);
            baseRecyclerViewHolder.setText(R.id.coupon_dp, coupon.getDesc());
        } else {
            // The shop name is compared with the literal text "null", so an actual null value
            // throws here.
            if(coupon.getShop_name().equals("null")){
                baseRecyclerViewHolder.setText(R.id.coupon_dp, "通用");
            }else{
                baseRecyclerViewHolder.setText(R.id.coupon_dp, coupon.getShop_name());
            }
            tvMin.setText("最低消费金额" + df.format(Float.parseFloat(coupon.getMin_goods_amount())/(float)100)+"元");
            tvMin.setVisibility(View.VISIBLE);
        }

        // The listener is made again on each bind and captures this row's coupon.
        baseRecyclerViewHolder.getView(R.id.coupon_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tapping the coupon that is already chosen sends back a new empty CounponBean,
                // and tapping another sends that coupon; while the chosen coupon's status is "6",
                // either tap returns without setting a result or finishing.
                if (counponBean != null && coupon.getCounpon_id().equals(counponBean.getCounpon_id())) {
                    if("6".equals(counponBean.getCouponStatus())) return;
                    intent.putExtra("couponBean", new CounponBean());
                } else {
                    if(counponBean != null && "6".equals(counponBean.getCouponStatus())) return;
                    intent.putExtra("couponBean", coupon);
                }

                ((Activity)mContext).setResult(18, intent);
                ((Activity)mContext).finish();
            }
        });

        // The branches are checked in order and the first match wins. The link must not be null,
        // and shop, goods and activity ids must be numeric text or parseInt throws; ids of 0 or
        // less fall through. For example, an empty link, shop id "0" and goods id "12" open
        // product 12.
        tvToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon.isCashCoupon()) {
                    IntentUtils.enterMainActivity((Activity) mContext);
                } else if (coupon.isYkqCoupon()) {
                    IntentUtils.enterProductActivity((Activity) mContext, coupon.getGoodsId(), StringUtils.getAddress());
                } else if (!coupon.getLink().equals("")) {
                    Bundle b = new Bundle();
                    b.putString("url", coupon.getLink());
                    IntentUtils.enterWebViewActivity((Activity) mContext, b);
                }  else if (!StringUtils.isNullOrEmpty(coupon.getCounpon_shop_id()) && Integer.parseInt(coupon.getCounpon_shop_id()) > 0) {
                    Bundle b = new Bundle();
                    b.putString("shopId", coupon.getCounpon_shop_id());
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, b);
                } else if (!StringUtils.isNullOrEmpty(coupon.getGoodsId()) && Integer.parseInt(coupon.getGoodsId()) > 0 ) {
                    IntentUtils.enterProductActivity((Activity) mContext, coupon.getGoodsId(), StringUtils.getAddress());
                } else if (!StringUtils.isNullOrEmpty(coupon.getActivityId()) && Integer.parseInt(coupon.getActivityId()) > 0 ) {
                    Bundle b = new Bundle();
                    // The activity id is placed into the page address, which then opens in the web
                    // view screen.
                    String url = "http://m.shop.example/index.php/home/activity/" + coupon.getActivityId() + ".html";
                    b.putString("url", url);
                    IntentUtils.enterWebViewActivity((Activity) mContext, b);
                } else {
                    // A coupon with no link and no usable shop, goods or activity id opens the
                    // main screen.
                    IntentUtils.enterMainActivity((Activity) mContext);
                }
            }
        });
    }


}
