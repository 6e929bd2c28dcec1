/*
 * Binds each order-confirmation package in a RecyclerView to its card, showing the shop, shipping,
 * goods totals and a remark field, and shows amounts stored as cent strings in yuan. User choices
 * write straight back into the bound OrderConfirmPackage: the remark, shop coupon, delivery type,
 * date and time slot, so the host reads the packages for the final order. Picking a shop coupon
 * calls the listener with 0 so the host can recompute totals. The host keeps payAmount current
 * through setPayAmount, and the coupon popup receives it. The card's goods rows are rebuilt on
 * every bind, and any row without stock sets a flag that the host can read.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.GoodsYKQCouponBean;
import com.privania.shoppingmall.javaBeans.OrderConfirmGoodsInfo;
import com.privania.shoppingmall.javaBeans.OrderConfirmPackage;
import com.privania.shoppingmall.listener.QOnMyCounponClickListener;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.popupwindow.ItemClickPopupWindow;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.MyDatePickerDialog;
import com.privania.shoppingmall.view.pickerview.OptionsPickerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 订单确认包裹列表adapter
 * **/

public class OrderConfirmAdapter extends BaseRecyclerViewAdapter<OrderConfirmPackage> {


    /**
     * Cast to Activity for the popups, the date dialog and the coupon screen, so the adapter must
     * be built with an Activity context.
     */
    private Context mContext;
    private MyDatePickerDialog datePickerDialog;
    private LinearLayout llGoods;
    private QOnMyItemClickListener myItemClickListener;
    /**
     * Formats yuan with two decimals; each cent string is divided by 100 first, so "800" shows as
     * 8.00.
     */
    private DecimalFormat df;
    /**
     * Coupon amount in cents for the most recently bound or edited package; one field is shared by
     * every card, so each bind overwrites it.
     */
    private float tempAmount;
    private TextWatcher mTextWatcher;
    private String isBuyNow;
    private String goodsId;
    private String goodsNum;
    private float payAmount;
    /**
     * Only ever set to true here; nothing in this class clears it, so it reports whether any bound
     * row so far was out of stock.
     */
    private boolean existStockNull;//当前订单下的商品是否存在无库存情况


    /**
     * isBuyNow, goodsId, goodsNum and payAmount are not used to build the cards; they are only
     * handed to the shop coupon popup.
     */
    public OrderConfirmAdapter(RecyclerView recyclerView, Collection<OrderConfirmPackage> data, Context context, QOnMyItemClickListener listener, String isBuyNow, String goodsId, String goodsNum, float payAmount) {
        super(recyclerView, data, R.layout.order_confirm_item_package_layout, context);
        this.mContext = context;
        this.isBuyNow = isBuyNow;
        this.goodsId = goodsId;
        this.goodsNum = goodsNum;
        this.payAmount = payAmount;
        df = new DecimalFormat("0.00");
        this.myItemClickListener = listener;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, OrderConfirmPackage item, final int position, boolean isScrolling) {
        // Reads the package from realDatas by position rather than using item, and the listeners
        // below reuse the same position.
        final OrderConfirmPackage orderConfirmPackage = realDatas.get(position);
        // Each bind rebuilds the package's coupon from its voucher fields, so the coupon shown is
        // the one those fields describe.
        final CounponBean counponBean = new CounponBean();
        counponBean.setCounpon_amount(orderConfirmPackage.getVoucher_amount());
        counponBean.setAmount(orderConfirmPackage.getVoucher_amount());
        counponBean.setDiscount(orderConfirmPackage.getDiscount());
        counponBean.setCounpon_id(orderConfirmPackage.getVoucher_id());
        counponBean.setId(orderConfirmPackage.getVoucher_id());
        counponBean.setCounpon_name(orderConfirmPackage.getVoucher_name());
        counponBean.setName(orderConfirmPackage.getVoucher_name());
        orderConfirmPackage.setCounponBean(counponBean);
        // A one-element array lets the anonymous coupon listener replace the current selection,
        // which a plain final local could not do. The popup gets it as the preselected coupon.
        final CounponBean[] bean = {new CounponBean()};
        bean[0] = counponBean;
        final OptionsPickerView pvOptions = new OptionsPickerView(mContext);

        holder.setText(R.id.tv_package_no, "包裹" + (position + 1));
        holder.setText(R.id.tv_package_shop_name, orderConfirmPackage.getShop_name());
        holder.setText(R.id.tv_package_shipping_way, orderConfirmPackage.getShipping_type());
        // Shipping fee is a cent string; for example "800" becomes 800 / 100 = 8 and shows as
        // ￥8.00. A null or non-numeric value throws here.
        holder.setText(R.id.tv_package_shipping_fee, "￥" + df.format(Float.parseFloat(orderConfirmPackage.getShipping_fee()) / 100));
        holder.setText(R.id.tv_package_goods_num, "共" + orderConfirmPackage.getShop_goods_num() + "件");
        holder.setText(R.id.tv_package_goods_amount, "￥" + df.format(Float.parseFloat(orderConfirmPackage.getShop_goods_amount()) / 100));
        final EditText etRemake = (EditText) holder.getView(R.id.et_package_remark);
        final RelativeLayout rlPickType = (RelativeLayout) holder.getView(R.id.rl_order_confirmt_picktype);
        final TextView tvPickType = (TextView) holder.getView(R.id.tv_order_confirmt_picktype);
        final RelativeLayout rlCheckdate = (RelativeLayout) holder.getView(R.id.rl_order_confirmt_checkdate);
        final TextView tvCheckdate = (TextView) holder.getView(R.id.tv_order_confirmt_checkdate);
        final RelativeLayout rlChecktime = (RelativeLayout) holder.getView(R.id.rl_order_confirmt_checktime);
        final TextView tvChecktime = (TextView) holder.getView(R.id.tv_order_confirmt_checktime);
        final LinearLayout llcoupon = (LinearLayout) holder.getView(R.id.ll_package_shop_coupon);
        final TextView tvcoupon = (TextView) holder.getView(R.id.tv_package_shop_coupon);
        // The field is overwritten on each bind, so listeners use the final copy goodsContainer to
        // keep this card's container.
        llGoods = (LinearLayout) holder.getView(R.id.ll_goods);
        final LinearLayout goodsContainer = llGoods;
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //直接设置
                orderConfirmPackage.setLiuyan(etRemake.getText().toString());
            }
        };
        // Views are recycled, so the watcher left on this EditText by an earlier bind is removed
        // first. If it stayed, setText below would write this package's remark into the previous
        // package.
        if (etRemake.getTag() instanceof TextWatcher) {
            etRemake.removeTextChangedListener((TextWatcher) etRemake.getTag());
        }
        // The text is set while no watcher is attached, so the stored remark is not written back
        // on bind. The new watcher is then saved in the tag for the next rebind.
        etRemake.setText(orderConfirmPackage.getLiuyan());
        etRemake.addTextChangedListener(mTextWatcher);
        etRemake.setTag(mTextWatcher);


        //可用优惠券
        if (orderConfirmPackage.getShop_voucher_num().equals("0")) {//没有优惠券，隐藏优惠券选择框
            llcoupon.setVisibility(View.GONE);
        } else {//有优惠券，显示优惠券选择框
            llcoupon.setVisibility(View.VISIBLE);
            // A non-empty coupon amount means a coupon is chosen, and tempAmount keeps its amount
            // in cents.
            if (orderConfirmPackage.getCounponBean() != null && orderConfirmPackage.getCounponBean().getCounpon_amount() != null && !orderConfirmPackage.getCounponBean().getCounpon_amount().equals("")) {
                tempAmount = Float.parseFloat(orderConfirmPackage.getCounponBean().getCounpon_amount());
                int mDisCount = orderConfirmPackage.getCounponBean().getDiscount();
                // A discount from 1 to 9 is shown as a discount label, for example 8 shows "8折".
                // Any other discount value shows the amount instead, for example "1500" shows
                // -￥15.00.
                if (mDisCount > 0 && mDisCount < 10) {
                    tvcoupon.setText(orderConfirmPackage.getCounponBean().getDiscount() + "折");
                } else {
                    tvcoupon.setText("-￥" + df.format(tempAmount / 100));
                }
            } else {//默认不使用优惠券
                // With no coupon chosen, the label shows how many coupons are available.
                tvcoupon.setText(orderConfirmPackage.getShop_voucher_num() + "张");
                tempAmount = 0;
            }
        }
        llcoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument adds the current coupon's amount back onto payAmount, for
                // example 9000 + 1500 = 10500 cents, so the popup sees the total before this
                // coupon.
                ItemClickPopupWindow.getInstance().createcounponPopup((Activity) mContext, llcoupon, new QOnMyCounponClickListener() {
                    @Override
                    public void onItemClick(CounponBean counpon) {
                        bean[0] = counpon;
                        // A null coupon, or one with no amount, means "don't use a coupon". It is
                        // still stored on the package, so getCounponBean can return null
                        // afterwards.
                        if (counpon == null || counpon.getCounpon_amount() == null) {//不使用优惠券的情况
                            orderConfirmPackage.setCounponBean(counpon);
                            tvcoupon.setText(orderConfirmPackage.getShop_voucher_num() + "张");
                            tempAmount = 0;
                        } else {
                            orderConfirmPackage.setCounponBean(counpon);
                            tempAmount = Float.parseFloat(orderConfirmPackage.getCounponBean().getCounpon_amount());
                            tvcoupon.setText("-￥" + df.format(tempAmount / 100));
                        }
                        // Index 0 carries no position here; the call only tells the host that a
                        // coupon changed.
                        myItemClickListener.onItemClick(0);
                    }
                }, bean[0], orderConfirmPackage.getShop_id(), isBuyNow, goodsId, goodsNum, payAmount + couponAmountOf(orderConfirmPackage.getCounponBean()));
            }
        });

        //没有配送路线和配送时段的配送时间选择
        if (orderConfirmPackage.getDeliver_start_day() == null && orderConfirmPackage.getDeliver_end_day() == null) {
            rlPickType.setVisibility(View.GONE);
            rlCheckdate.setVisibility(View.GONE);
            rlChecktime.setVisibility(View.GONE);
        } else {
            rlPickType.setVisibility(View.VISIBLE);
            rlCheckdate.setVisibility(View.VISIBLE);
            rlChecktime.setVisibility(View.VISIBLE);
            // The picker is filled only in this branch, but the select listener below is attached
            // in every case.
            pvOptions.setPicker(orderConfirmPackage.getDeliver_time());
            pvOptions.setCyclic(false);
            pvOptions.setTitle("配送时间");
            //初始化加载配送日期、时段、路线信息
            if (orderConfirmPackage.getRiqi() != null && !orderConfirmPackage.getRiqi().equals("")) {
                tvCheckdate.setText(orderConfirmPackage.getRiqi());
            } else {
                tvCheckdate.setText(orderConfirmPackage.getDeliver_start_day());
                orderConfirmPackage.setRiqi(orderConfirmPackage.getDeliver_start_day());
            }
            if (orderConfirmPackage.getShijian() != null && !orderConfirmPackage.getShijian().equals("")) {
                tvChecktime.setText(orderConfirmPackage.getShijian());
            } else {
                // get(0) needs at least one time slot whenever a delivery day is set.
                tvChecktime.setText(orderConfirmPackage.getDeliver_time().get(0));
                orderConfirmPackage.setShijian(orderConfirmPackage.getDeliver_time().get(0));
            }
            if (orderConfirmPackage.getPeison() == null || orderConfirmPackage.getPeison().equals("")) {
                orderConfirmPackage.setPeison("商家配送");
            }
        }

        //配送时段选择监听事件
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Only the first wheel index is used, and it picks the matching entry from the
                // same time-slot list the picker was filled with.
                orderConfirmPackage.setShijian(orderConfirmPackage.getDeliver_time().get(options1));
                tvChecktime.setText(orderConfirmPackage.getShijian());
            }
        });

        //配送时间点击事件
        rlChecktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });

        //配送类型点击事件
        rlPickType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickPopupWindow.getInstance().createpickPopup((Activity) mContext, rlPickType, new QOnMyItemClickListener() {
                    @Override
                    public void onItemClick(int dataPosition) {
                        // -1 means merchant delivery; any other index picks that station from
                        // getStation().
                        if (dataPosition == -1) {
                            orderConfirmPackage.setPeison("商家配送");
                            // Reads from realDatas by the bound position, which is the same
                            // package as orderConfirmPackage while the list is unchanged.
                            tvPickType.setText(realDatas.get(position).getPeison());
                        } else {
                            orderConfirmPackage.setPeison(orderConfirmPackage.getStation().get(dataPosition));
                            tvPickType.setText(orderConfirmPackage.getPeison());
                        }
                    }
                }, orderConfirmPackage.getStation(), tvPickType.getText().toString());
            }
        });

        //配送日期点击事件
        rlCheckdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on today, but the limits set below restrict it to the package's
                // delivery window.
                datePickerDialog = new MyDatePickerDialog(mContext, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                try {
                    // Both limits are parsed as yyyy-MM-dd. If either fails to parse, the dialog
                    // is never shown.
                    datePickerDialog.getDatePicker().setMaxDate(stringToLong(orderConfirmPackage.getDeliver_end_day(), "yyyy-MM-dd"));
                    datePickerDialog.getDatePicker().setMinDate(stringToLong(orderConfirmPackage.getDeliver_start_day(), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        int year = datePicker.getYear();
                        // DatePicker months start at 0, so 1 is added. Parts are not zero-padded,
                        // so month index 2 and day 5 give "-3-5", unlike the yyyy-MM-dd bounds.
                        int month = datePicker.getMonth() + 1;
                        int day = datePicker.getDayOfMonth();
                        realDatas.get(position).setRiqi(year + "-" + month + "-" + day);
                        tvCheckdate.setText(realDatas.get(position).getRiqi());
                    }
                });
                // A null date listener was passed to the constructor, so only this positive button
                // records a choice.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePickerDialog.dismiss();
                    }
                });
                datePickerDialog.show();
                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(true);
            }
        });


        //商品列表操作
        llGoods.removeAllViews();
        List<OrderConfirmGoodsInfo> goodsInfoList = orderConfirmPackage.getGoods_info();
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            int goodslistsize = goodsInfoList.size();
            for (int i = 0; i < goodslistsize; i++) {
                // Inflating with a null parent ignores the row root's layout attributes.
                final View goodsView = LayoutInflater.from(mContext).inflate(R.layout.order_confirm_goods_item_layout, null);
                ImageView ivGoods = goodsView.findViewById(R.id.iv_goods);
                TextView tvGoodsName = goodsView.findViewById(R.id.tv_goods_name);
                TextView tvGoodsPrice = goodsView.findViewById(R.id.tv_goods_price);
                TextView tvGoodsNum = goodsView.findViewById(R.id.tv_goods_num);
                TextView tvStock = goodsView.findViewById(R.id.tv_stock);
                TextView tvGoodsCoupon = goodsView.findViewById(R.id.tv_goods_coupon);
                //数据初始化设置
                final OrderConfirmGoodsInfo goodsInfo = goodsInfoList.get(i);
                //判断商品的库存情况
                if (goodsInfo.getIs_stock().equals("1")) {//有库存
                    tvStock.setText("库存：有货");
                } else {//没库存
                    tvStock.setText("库存：无货");
                    existStockNull = true;
                }
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivGoods, goodsInfo.getGoods_img());
                // The price is in cents, for example "2590" shows ￥25.90.
                tvGoodsPrice.setText("￥" + df.format(Float.parseFloat(goodsInfo.getGoods_price()) / 100));
                tvGoodsNum.setText("数量:" + goodsInfo.getGoods_quantity());
                tvGoodsName.setText(goodsInfo.getGoods_name());

                //商品优惠券
                if (goodsInfo.getGoods_ykq_coupon_list() == null || goodsInfo.getGoods_ykq_coupon_list().size() == 0) {//没有该商品优惠券
                    tvGoodsCoupon.setText("无优惠券");
                    tvGoodsCoupon.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                } else {
                    // The coupon amount is also in cents, but unlike the prices it is shown
                    // without the ￥ sign.
                    double goodsYkqCouponAmt = Double.parseDouble(goodsInfo.getGoods_ykq_coupon_amount());
                    tvGoodsCoupon.setText("-" + df.format(goodsYkqCouponAmt / 100));
                    tvGoodsCoupon.setTextColor(mContext.getResources().getColor(R.color.text_green));
                    tvGoodsCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shop and goods indexes are read from the tags at click time, so
                            // they follow whatever the container and row are bound to then.
                            int mShopPosition = (int) goodsContainer.getTag();
                            OrderConfirmGoodsInfo couponGoodsInfo = realDatas.get((int) goodsContainer.getTag()).getGoods_info().get((int) goodsView.getTag());
                            List<GoodsYKQCouponBean> goodsYkqCouponList = couponGoodsInfo.getGoods_ykq_coupon_list();
                            // A non-numeric quantity throws here before the coupon screen opens.
                            int goodsNum = Integer.parseInt(couponGoodsInfo.getGoods_quantity());
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsNumber", goodsNum);
                            bundle.putString("goodsId", couponGoodsInfo.getGoods_id());
                            bundle.putParcelableArrayList("goodsCouponList", (ArrayList) goodsYkqCouponList);
                            IntentUtils.enterMyGoodsCouponActivity((Activity) mContext, bundle, 66);
                        }
                    });
                }
                // The row index is stored in the tag that the coupon click reads back.
                goodsView.setTag(i);
                llGoods.addView(goodsView);
            }
        }
        // The tag is set after the rows are built, but before any click can read it.
        llGoods.setTag(position);


    }


    /**
     * Returns milliseconds since the epoch for strTime parsed with formatType, or 0 if
     * stringToDate yields null.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone, and lets a
     * parse failure escape as ParseException.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * Returns the epoch milliseconds from Date.getTime, and dereferences date without checking for
     * null.
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Returns the coupon amount in cents, or 0 for a null coupon or a missing or empty amount; for
     * example "1500" gives 1500.0.
     */
    private float couponAmountOf(CounponBean counpon) {
        if (counpon == null || counpon.getCounpon_amount() == null || counpon.getCounpon_amount().equals("")) {
            return 0;
        }
        return Float.parseFloat(counpon.getCounpon_amount());
    }


    /**
     * Lets the host check whether any goods bound so far are out of stock.
     */
    public boolean isExistStockNull() {
        return existStockNull;
    }

    public float getPayAmount() {
        return payAmount;
    }

    /**
     * Updates the amount handed to the coupon popup; cards already bound pick it up on their next
     * click, since the listener reads the field.
     */
    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }
}
