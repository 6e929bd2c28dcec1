/*
 * Binds scenic-spot orders into RecyclerView rows, showing the order number, an amount stored in
 * cents, the product name, the visit date, an image, and a status label with a colour. Each row
 * gets an action button chosen by order status and refund status. The button opens payment, a
 * refund application or refund details, and a cancel link asks for confirmation before sending a
 * request and posting an event. Each unpaid order gets one countdown timer, kept in a list that
 * convert re-points at whichever row view currently shows that order. When a timer finishes, it
 * marks its order cancelled locally and rebinds every row. The row view fields are shared adapter
 * state reassigned on every bind, so setRlOperate and the status switch must run after them within
 * the same convert call.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.MyScenicOrderBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.ScenicOrderDetailBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * describe：景区订单适配器
 */
public class MyScenicOrderAdapter extends BaseRecyclerViewAdapter<MyScenicOrderBean> {
    private Context mContext;

    /**
     * These view fields hold only the row being bound right now; convert overwrites them on each
     * call, so nothing may read them later from a click or a timer.
     */
    private RelativeLayout rlOperate;
    private TextView tvTimeRemaining;
    private TextView tvOperate;
    private TextView  tvStatus;
    private TextView  tvCancel;

    private Handler handler;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    /**
     * Countdown timers started for unpaid orders, one per order.
     */
    private List<MyCountDownTimer> timers;
    /**
     * 价格格式化
     */
    private DecimalFormat df;

    /**
     * Passes the row layout to the base adapter, starts with an empty timer list, and fixes the
     * price pattern to two decimals.
     */
    public MyScenicOrderAdapter(RecyclerView recyclerView, Collection<MyScenicOrderBean> dataList, Context context,Handler handle) {
        super(recyclerView, dataList, R.layout.my_scenic_order_fragment_item_layout, context);
        this.mContext = context;
        this.handler = handle;
        timers = new ArrayList<>();
        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, MyScenicOrderBean item, final int position, boolean isScrolling) {
        // The item is reread from realDatas at this position, because the timer bookkeeping below
        // matches orders by object identity against that same list.
        item = realDatas.get(position);
        holder.setText(R.id.tv_order_no, item.getOrderNo());
        // The amount is a string of cents, so "1999" parses to 1999, is divided by 100, and prints
        // as "￥19.99". A null or non-numeric value makes parseFloat throw.
        holder.setText(R.id.tv_order_amount,"￥"+ df.format(Float.parseFloat(item.getOrderAmount())/100f));
        holder.setText(R.id.tv_goods_name, item.getGoodsName());
        holder.setText(R.id.tv_visit_date, "游玩时间："+item.getVisitDate());

        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (ImageView) holder.getView(R.id.iv_goods_img), item.getProductImg());

        tvOperate = (TextView) holder.getView(R.id.tv_operate);
        tvStatus = (TextView) holder.getView(R.id.tv_order_status);
        tvTimeRemaining = (TextView) holder.getView(R.id.tv_time_remaining);
        rlOperate = (RelativeLayout) holder.getView(R.id.rl_operate);
        tvCancel = (TextView) holder.getView(R.id.tv_cancel);

        // Recycled views move between orders. The first check detaches any timer still writing
        // into this row's countdown view, and the second reattaches the timer belonging to the
        // order now shown. Detaching first matters: if one timer matches both checks, it ends up
        // attached rather than cleared.
        for (MyCountDownTimer timer : timers) {
            if (timer.tvTimer == tvTimeRemaining) {
                timer.tvTimer = null;
            }
            if (timer.bean == item) {
                timer.tvTimer = tvTimeRemaining;
            }
        }

        int status = item.getStatus();
        // Must follow the view lookups above, since setRlOperate writes through the shared view
        // fields.
        setRlOperate(status,position,item);
        switch (status) {
            case 1://待支付
                // endTime is compared with the current epoch milliseconds. An order whose deadline
                // has already passed shows "00:00" and gets no timer, and its status stays 1 until
                // the data changes.
                if (item.getEndTime() - System.currentTimeMillis() > 0) {
                    // At most one timer per order. A rebind of the same order, for example
                    // while scrolling, keeps the running timer instead of starting a second one.
                    if (timers.size() > 0) {
                        // Set if any existing timer was built for this exact order object.
                        boolean isExit = false;
                        for (MyCountDownTimer timer : timers) {
                            if (timer.bean == item) {
                                isExit = true;
                            }
                        }
                        if (!isExit) {
                            // The timer's duration is the time left. With a deadline 90,000 ms
                            // away, it ticks every second and first shows "01:30".
                            MyCountDownTimer timer = new MyCountDownTimer(item.getEndTime() - System.currentTimeMillis(), 1000, tvTimeRemaining, realDatas, position,this);
                            timer.start();
                            timers.add(timers.size(), timer);
                        }
                    } else {
                        MyCountDownTimer timer = new MyCountDownTimer(item.getEndTime() - System.currentTimeMillis(), 1000, tvTimeRemaining, realDatas, position,this);
                        timer.start();
                        // With an empty list, index 0 is the same as appending.
                        timers.add(0, timer);
                    }
                } else {
                    tvTimeRemaining.setText("00:00");
                }
                // The countdown view is shown for every unpaid order, whether it is counting or
                // fixed at "00:00".
                tvTimeRemaining.setVisibility(View.VISIBLE);
                tvStatus.setText("  待付款  ");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
                break;
            case 2://已完成
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("  已完成  ");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 3://已支付
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("  已支付  ");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
                break;
            case 4://退款中
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("  退款中  ");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
                break;
            case 5://退款成功
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("退款成功");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                break;
            case 6://退款失败
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("退款失败");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                break;
            case -1://已取消
                tvTimeRemaining.setVisibility(View.GONE);
                tvStatus.setText("  已取消  ");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                break;

        }
    }

    /**
     * Chooses the action button for a row. The operate code passed to myOnClickListener is 0 to
     * pay, 1 to apply for a refund and 2 to view refund details. For a status outside these cases,
     * nothing here is changed.
     */
    private void setRlOperate(int status,final int position,final MyScenicOrderBean item){
        int refundStatus = item.getRefundStatus();
        switch (status){
            case 1://待支付
                rlOperate.setVisibility(View.VISIBLE);
                tvOperate.setText("  去付款  ");
                // The cancel link appears only for unpaid orders; every other branch that shows
                // the row hides it.
                tvCancel.setVisibility(View.VISIBLE);
                tvOperate.setTextColor(mContext.getResources().getColor(R.color.main_red));
                tvOperate.setBackground(mContext.getResources().getDrawable(R.drawable.shape_button_red_white_bg));
                // The listener keeps the list element found at bind time.
                tvOperate.setOnClickListener(new myOnClickListener(realDatas.get(position),0,position));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling goes through the confirmation dialog; position is read again
                        // from realDatas only when the user confirms.
                        alterDialog("确定取消订单?",position);
                    }
                });
                break;
            case -1://已取消
                if(refundStatus == -1){//无退款
                    // With no refund, the whole operate row is hidden, so a cancelled order has no
                    // buttons.
                    rlOperate.setVisibility(View.GONE);
                }else {
                    rlOperate.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvOperate.setText("退款详情");
                    tvOperate.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    tvOperate.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_grey_white_bg));
                    tvOperate.setOnClickListener(new myOnClickListener(realDatas.get(position),2,position));
                }
                break;

            case 2://已完成，已支付，退款中
            case 3:
            case 4:
            case 5:
            case 6:
                rlOperate.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvOperate.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_grey_white_bg));
                tvOperate.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                // A refund status of -1 offers a new refund application. Any other value means a
                // refund exists, so its details are offered instead.
                if (refundStatus == -1) {
                    tvOperate.setText("退款申请");
                    tvOperate.setOnClickListener(new myOnClickListener(realDatas.get(position),1,position));
                } else {
                    tvOperate.setText("退款详情");
                    tvOperate.setOnClickListener(new myOnClickListener(realDatas.get(position),2,position));
                }
                break;
        }
    }

    /**
     * Shows a confirmation dialog. The left button only closes it. The right button closes it and
     * sends sendScenicOrderApplyRefund for the order at position, with an empty string as the
     * second argument. Success posts MyEvent(5) on the default EventBus and does not change the
     * list here, and failure shows the error JSON as a toast.
     */
    private void alterDialog(String title,final int position) {
        // New animator objects are created for each dialog and stored in the fields, replacing the
        // previous ones.
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(title)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // realDatas.get(position) runs at click time, so it uses whatever order
                        // sits at that index when the user confirms.
                        ApiRequestHelper.getInstance().sendScenicOrderApplyRefund(mContext,realDatas.get(position).getOrderId(), "", new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject jsonObj) {
                                EventBus.getDefault().post(new MyEvent(5));

                            }

                            @Override
                            public void errorCallback(JSONObject jsonObj) {
                                YFToast.showToast(jsonObj);
                            }
                        });
                    }
                });

    }

    /**
     * Counts down the time left to pay for one order and writes it as mm:ss.
     * When it finishes, it marks that order cancelled locally.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private int position;
        /**
         * This initializer runs before the constructor body and copies the adapter's current
         * tvTimeRemaining field, which convert has just set to the row being bound. The
         * constructor's own view argument is not stored.
         */
        private TextView tvTimer = tvTimeRemaining;
        private List<MyScenicOrderBean> dataList;
        /**
         * The order this timer belongs to. convert and onFinish compare it by reference, never by
         * value.
         */
        private MyScenicOrderBean bean;

        private MyScenicOrderAdapter adapter;
        /**
         * Reads the order from the list at construction, so the timer stays tied to that object
         * even if positions shift later.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tvTimeRemaining, List<MyScenicOrderBean> realDatas, int pos,MyScenicOrderAdapter mAdapter) {
            super(millisInFuture, countDownInterval);
            this.dataList = realDatas;
            this.position = pos;
            this.bean = realDatas.get(pos);
            adapter = mAdapter;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into whole minutes and leftover seconds. For 754,321 ms,
            // minute is 12 and second is (754321 - 720000) / 1000 = 34, which shows "12:34".
            // Minutes are not capped, so two hours shows "120:00".
            long minute = millisUntilFinished / 60000;
            long second = (millisUntilFinished - minute * 60000) / 1000;
            String stringMinute;
            String stringSecond;
            // Pads single digits to two places, so 5 minutes and 7 seconds shows "05:07".
            if (minute < 10) {
                stringMinute = "0" + minute;
            } else {
                stringMinute = "" + minute;
            }

            if (second < 10) {
                stringSecond = "0" + second;
            } else {
                stringSecond = "" + second;
            }
            // tvTimer is null after the row view was taken by another order. The timer keeps
            // running and draws again once convert reattaches it.
            if (tvTimer != null) {
                tvTimer.setText(stringMinute + ":" + stringSecond );
            }
        }

        @Override
        public void onFinish() {//一定要记得刷新！！！！
            // Only the order this timer was started for is marked, and only while it is still in
            // dataList.
            if (dataList != null && dataList.contains(bean)) {
                // Status -1 is the cancelled case. The full notifyDataSetChanged rebinds every
                // row, so this one switches to the cancelled label and buttons.
                bean.setStatus(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs one of three row actions chosen by operate. It acts only when the clicked view is
     * tv_operate.
     */
    private class myOnClickListener implements View.OnClickListener{

        private MyScenicOrderBean bean;
        private int operate;
        private int position;
        public myOnClickListener(MyScenicOrderBean orderBean, int operate, int position) {
            bean = orderBean;
            this.operate = operate;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_operate:
                    switch (operate){
                        case 0://支付
                            // The pay order number is read from realDatas at click time, while the
                            // order id below comes from the bean stored at bind time. Both refer
                            // to the same order only while the list has not changed.
                            ApiRequestHelper.getInstance().sendPayInfo(mContext, realDatas.get(position).getPayOrderNo(), new NetConnectionHelper.CallBackResult() {
                                @Override
                                public void jsonCallback(JSONObject jsonObj) {
                                    // The parsed payment data arrives as an Object and is cast to
                                    // OrderCreate before it is put in the bundle for the merged
                                    // payment screen.
                                    ParseJsonUtils.parseOrderPayInfo(jsonObj, new EntityCallBackOj<OrderCreate>() {
                                        @Override
                                        public void getResult(Object result) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId", bean.getOrderId());
                                            bundle.putSerializable("pay", (OrderCreate) result);
                                            bundle.putBoolean("isScenicOrder",true);
                                            // mContext must be an Activity here, otherwise the
                                            // cast throws ClassCastException.
                                            IntentUtils.enterMergePayMainActivity((Activity) mContext,bundle);
                                        }
                                    });
                                }

                                @Override
                                public void errorCallback(JSONObject jsonObj) {
                                    YFToast.showToast(jsonObj);
                                }
                            });
                            break;
                        case 1://申请退款
                            // Copies the fields the refund screen needs into a fresh
                            // ScenicOrderDetailBean. Note that the bonus is taken from
                            // getBonusAmount.
                            ScenicOrderDetailBean orderDetailBean = new ScenicOrderDetailBean();
                            orderDetailBean.setId(bean.getOrderId());
                            orderDetailBean.setOrderNo(bean.getOrderNo());
                            orderDetailBean.setGoodsName(bean.getGoodsName());
                            orderDetailBean.setPaidAmount(bean.getPaidAmount());
                            orderDetailBean.setVoucherAmount(bean.getVoucherAmount());
                            orderDetailBean.setBonus(bean.getBonusAmount());

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderDetailBean", orderDetailBean);
                            IntentUtils.enterScenicApplyRefundActivity((Activity) mContext,bundle);
                            break;
                        case 2://退款详情
                            // The refund details screen receives only the order id.
                            Bundle bundleDetail = new Bundle();
                            bundleDetail.putString("orderId", bean.getOrderId());
                            IntentUtils.enterScenicApplyRefundDetailActivity((Activity) mContext,bundleDetail);
                            break;
                    }
                    break;

            }
        }
    }
}
