/*
 * Renders each OrderVoucherBean as a voucher card, treating it as a goods voucher when it has a
 * positive goods id and as a shop voucher otherwise. convert picks the background, logo image and
 * name view for that kind. It also sizes the claim button and logo from the screen width read once
 * in the constructor, and prints the discount from amounts stored in hundredths. The claim button
 * sends a request for the voucher's batch when a member is logged in and opens login otherwise;
 * the logo opens the goods or the shop.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.OrderVoucherBean;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.text.DecimalFormat;
import java.util.Collection;

import org.json.JSONObject;

public class OrderVoucherListAdapter extends BaseRecyclerViewAdapter<OrderVoucherBean> {

    private DecimalFormat df;
    private int screenWidth;
    /**
     * 0 for a goods voucher and 1 for a shop voucher. It is recomputed at the start of every
     * convert, so it describes only the row being bound.
     */
    private int type;

    private Activity mContext;

    /**
     * Reassigned to the current row's views on each convert; the click listeners read realDatas by
     * position, not these fields.
     */
    private TextView tvVoucherAmountNone,
        tvUseMin,
        tvGoodsVoucherName,
        tvShopVoucherName;
    private ImageView ivShopLogo,
        ivLogo,
        ivGetVoucher,
        bg;
    private LinearLayout llUseNone;

    public OrderVoucherListAdapter(RecyclerView recyclerView, Collection<OrderVoucherBean> datas, Context context) {
        super(recyclerView, datas, R.layout.order_voucher_list_item_layout, context);

        // The context must be an Activity: this cast throws ClassCastException otherwise, and its
        // window manager supplies the screen width.
        mContext = (Activity) context;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // "#.##" prints up to two decimals and drops trailing zeros, so 15.0 prints as "15" and
        // 12.5 as "12.5".
        df = new DecimalFormat("#.##");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, OrderVoucherBean item, final int position, boolean isScrolling) {
        // Reads from realDatas by position rather than from the item argument; both listeners
        // below do the same at click time.
        final OrderVoucherBean bean = realDatas.get(position);
        type = bean.getGoodsId() > 0 ? 0 : 1;

        bg = (ImageView) holder.getView(R.id.bg_voucher);
        holder.setImageDrawable(mContext, bg, type == 0 ? R.mipmap.bg_goods_voucher : R.mipmap.bg_shop_voucher);
        ivShopLogo = (ImageView) holder.getView(R.id.iv_shop_logo);
        ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        tvGoodsVoucherName = (TextView) holder.getView(R.id.tv_goods_voucher_name);
        tvShopVoucherName = (TextView) holder.getView(R.id.tv_shop_voucher_name);
        llUseNone = (LinearLayout) holder.getView(R.id.ll_use_none);
        tvVoucherAmountNone = (TextView) holder.getView(R.id.tv_voucher_amount_none);
        tvUseMin = (TextView) holder.getView(R.id.tv_use_min);
        ivGetVoucher = (ImageView) holder.getView(R.id.iv_get_voucher);

        RelativeLayout.LayoutParams layoutParamsShopLogo = (RelativeLayout.LayoutParams) ivGetVoucher.getLayoutParams();

        // Width scales with the screen: on a 1080-pixel-wide screen, 1080 / 7.34 is 147.1, which
        // is cast to 147 pixels.
        layoutParamsShopLogo.width = (int) (screenWidth / 7.34);
        layoutParamsShopLogo.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ivGetVoucher.setLayoutParams(layoutParamsShopLogo);

        RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();

        // The logo is a square about 1/3.67 of the screen wide, less 6 dp on each side. On a
        // 1080-pixel screen that starts from 294 pixels before the margins are taken off.
        layoutParamsLogo.width = (int) (screenWidth / 3.67) - DisplayUtil.dip2px(mContext, 6) * 2;
        layoutParamsLogo.height = layoutParamsLogo.width;
        ivLogo.setLayoutParams(layoutParamsLogo);

        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(
            mContext,
            ivLogo,
            type == 0 ? bean.getGoodsImage() : bean.getShopLogo());

        if (type == 0) {
            ivShopLogo.setVisibility(View.VISIBLE);
            tvGoodsVoucherName.setVisibility(View.VISIBLE);
            tvShopVoucherName.setVisibility(View.GONE);
            tvGoodsVoucherName.setText(bean.getVoucherName());

            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext,
                ivShopLogo, bean.getShopLogo()
            );

        } else {
            ivShopLogo.setVisibility(View.GONE);
            tvGoodsVoucherName.setVisibility(View.GONE);
            tvShopVoucherName.setVisibility(View.VISIBLE);
            tvShopVoucherName.setText(bean.getVoucherName());
        }

        // Both values are strings in hundredths, and parseFloat throws NumberFormatException on
        // non-numeric text. For minGoodsAmount "10000" and amount "1500" the text is "满100减15".
        Float useMin = Float.parseFloat(bean.getMinGoodsAmount());
        Float amount = Float.parseFloat(bean.getAmount());

        if (useMin > 0) {
            llUseNone.setVisibility(View.GONE);
            tvUseMin.setVisibility(View.VISIBLE);
            tvUseMin.setText("满" + df.format(useMin / 100f) +
                "减" + df.format(amount / 100f));
        } else {
            llUseNone.setVisibility(View.VISIBLE);
            tvUseMin.setVisibility(View.GONE);
            // This branch skips df, so an amount of 1500 shows as "15.0" rather than "15".
            tvVoucherAmountNone.setText(amount / 100f + "");
        }

        ivGetVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members are sent to login. The request uses the batch of the item at the
                // bound position and shows either a success toast or the server's error JSON.
                if (MemberCache.getInstance().isLoginMember()) {
                    ApiRequestHelper.getInstance().sendGetOrderVoucher(mContext, realDatas.get(position).getBatch(), new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jObj) {
                            YFToast.showToast("领取成功");
                        }

                        @Override
                        public void errorCallback(JSONObject jObj) {
                            YFToast.showToast(jObj);
                        }
                    });
                } else {
                    IntentUtils.enterLoginActivity(mContext);
                }

            }
        });

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods voucher when the clicked item has a goods id, shop voucher otherwise
                if (realDatas.get(position).getGoodsId() > 0) {
                    IntentUtils.enterProductActivity(mContext,
                        "" + realDatas.get(position).getGoodsId(),
                        StringUtils.getAddress());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", realDatas.get(position).getShopId());

                    IntentUtils.enterShopFragmentActivity(mContext, bundle);
                }

            }
        });
    }
}
