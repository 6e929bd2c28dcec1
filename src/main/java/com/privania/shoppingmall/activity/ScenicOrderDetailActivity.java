/*
 * Shows one scenic-spot order, fetched by the id passed in the "orderId" extra, and lets the user
 * pay for it or move on to its refund screens. onCreate binds the views and then starts the
 * request. When the parsed ScenicOrderDetailBean arrives, setView fills the labels, stores the
 * three status codes and builds the payment-method rows. onClick reads those stored statuses and
 * the bean, so its branches act on whatever the last successful load left there. Most money values
 * from the server are in hundredths and are shown with two decimals after a ￥ sign.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.OrderDetailPayWay;
import com.privania.shoppingmall.javaBeans.ScenicOrderDetailBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class ScenicOrderDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context context;

    /**
     * Read once in onCreate, sent unchanged with the detail request and passed on to the payment
     * screen.
     */
    private String orderId;
    private TextView tvGoodsName, tvGoodsAmount, tvGoodsNum, tvVisitDate, tvWays, tvVoucherAmount, tvBonusAmount,
            tvOrderAmount, tvOrderNo, tvCreateTime, tvPay, tvNeedPayAmount;
    private RelativeLayout rlBottom;
    /**
     * The pattern "0.00" always prints two decimal places, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df;
    /**
     * Null until the detail request succeeds; setView and both click branches read it.
     */
    private ScenicOrderDetailBean orderDetailBean;
    /**
     * Copied from the bean in setView; onClick decides on these values without asking the server
     * again.
     */
    private int orderStatus, payStatus, refundStatus;
    private LinearLayout llPayWay, llPayWayDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_order_detail_layout);
        context = this;
        orderId = getIntent().getStringExtra("orderId");
        df = new DecimalFormat("0.00");
        initView();
        // Views must be bound before the request starts, because the success callback goes
        // straight into setView, which writes to them.
        getDate();
    }

    private void initView() {
        setTitle("订单详情");
        setLeftMenuBack();
        tvGoodsName = (TextView) getViewById(R.id.tv_goods_name);
        tvGoodsAmount = (TextView) getViewById(R.id.tv_goods_amount);
        tvGoodsNum = (TextView) getViewById(R.id.tv_goods_num);
        tvVisitDate = (TextView) getViewById(R.id.tv_visit_date);
        tvWays = (TextView) getViewById(R.id.tv_ways);
        tvVoucherAmount = (TextView) getViewById(R.id.tv_voucher_amount);
        tvBonusAmount = (TextView) getViewById(R.id.tv_bonus_amount);
        tvOrderAmount = (TextView) getViewById(R.id.tv_order_amount);
        tvOrderNo = (TextView) getViewById(R.id.tv_order_no);
        tvCreateTime = (TextView) getViewById(R.id.tv_create_time);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvPay = (TextView) getViewById(R.id.tv_pay);
        rlBottom = (RelativeLayout) getViewById(R.id.rl_bottom);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        llPayWay = (LinearLayout) getViewById(R.id.ll_pay_way);
        llPayWayDetail = (LinearLayout) getViewById(R.id.ll_pay_way_detail);
        tvPay.setOnClickListener(this);
    }

    private void getDate() {
        // The JSON parse runs inside the network response. A null parse result leaves the screen
        // as laid out, and a server error only shows a toast built from the response.
        ApiRequestHelper.getInstance().sendScenicOrderDetail(context, orderId, new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseScenicOrderDetail(response, new EntityCallBackOj<ScenicOrderDetailBean>() {

                    @Override
                    public void getResult(Object t) {
                        if (t != null) {
                            orderDetailBean = (ScenicOrderDetailBean) t;
                            setView();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject response) {
                YFToast.showToast(response);
            }
        });
    }

    private void setView() {
        tvGoodsName.setText(orderDetailBean.getGoodsName());
        // The sell price is formatted as received, without the division by 100 used for the
        // amounts below; e.g. "8" shows as ￥8.00.
        tvGoodsAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getSellPrice())));
        tvGoodsNum.setText("*" + orderDetailBean.getGoodsNum());
        tvVisitDate.setText("游玩时间：" + orderDetailBean.getVisitDate());
        tvWays.setText(orderDetailBean.getWays());
        // Voucher, bonus and order amounts are divided by 100 before formatting, e.g. "1250" shows
        // as ￥12.50; a value that is not a number makes parseFloat throw.
        tvVoucherAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getVoucherAmount()) / 100));
        tvBonusAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getBonus()) / 100));
        tvOrderAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getGoodsAmount()) / 100));
        tvOrderNo.setText("订单号：" + orderDetailBean.getOrderNo());
        tvCreateTime.setText("下单时间：" + orderDetailBean.getCreateTime());

        orderStatus = orderDetailBean.getOrderStatus();
        payStatus = orderDetailBean.getPayStatus();
        refundStatus = orderDetailBean.getRefundStatus();
        // With order status -1, the bottom pay bar is hidden only when refund status is also -1;
        // any other refund status leaves its visibility as it was. Otherwise the bar shows exactly
        // when pay status is 0, together with the amount still due, in hundredths.
        if (orderStatus == -1) {
            if (refundStatus == -1) {
                rlBottom.setVisibility(View.GONE);
            }
        } else if (payStatus == 0) {
            rlBottom.setVisibility(View.VISIBLE);
            tvNeedPayAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getNeedPayAmount()) / 100));
        } else {
            rlBottom.setVisibility(View.GONE);
        }

        List<OrderDetailPayWay> payWays = orderDetailBean.getPayWays();
        // The section appears only for a non-empty list, and existing rows are removed first so a
        // repeated load does not duplicate them.
        if (payWays != null && payWays.size() > 0) {
            llPayWay.setVisibility(View.VISIBLE);
            llPayWayDetail.removeAllViews();
            for (int i = 0; i < payWays.size(); i++) {
                OrderDetailPayWay pay = payWays.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.order_detail_payway_item_layout, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvAmount = (TextView) view.findViewById(R.id.tv_order_amount);
                tvName.setText(pay.getName());
                // This amount is printed as received, with no scaling by 100 and no two-decimal
                // formatting.
                tvAmount.setText("￥" + pay.getAmount());
                llPayWayDetail.addView(view);
            }
        } else {
            llPayWay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // Taps that isFastClick flags are dropped before any request is sent.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // Only an unpaid order (pay status 0) asks the server for payment info, keyed by
                // the bean's pay order number rather than orderId.
                if (payStatus == 0) {
                    ApiRequestHelper.getInstance().sendPayInfo(context, orderDetailBean.getPayOrderNo(), new NetConnectionHelper.CallBackResult() {

                        @Override
                        public void jsonCallback(JSONObject response) {
                            ParseJsonUtils.parseOrderPayInfo(response, new EntityCallBackOj<OrderCreate>() {

                                @Override
                                public void getResult(Object t) {
                                    // The payment screen gets the parsed pay info, orderId and the
                                    // isScenicOrder flag set to true.
                                    Bundle b = new Bundle();
                                    b.putSerializable("pay", (OrderCreate) t);
                                    b.putString("orderId", orderId);
                                    b.putBoolean("isScenicOrder", true);
                                    IntentUtils.enterMergePayMainActivity((Activity) context, b);
                                }
                            });

                        }

                        @Override
                        public void errorCallback(JSONObject response) {
                            YFToast.showToast(response);
                        }
                    });
                }
                break;
            case R.id.tv_refund:
                // Refund status -1 opens the refund application with the whole bean serialized;
                // any other value opens the refund detail screen, keyed by the bean's own id.
                if (refundStatus == -1) {
                    Bundle b = new Bundle();
                    b.putSerializable("orderDetailBean", orderDetailBean);
                    IntentUtils.enterScenicApplyRefundActivity((Activity) context, b);
                } else {
                    Bundle b = new Bundle();
                    b.putString("orderId", orderDetailBean.getId());
                    IntentUtils.enterScenicApplyRefundDetailActivity((Activity) context, b);
                }
                break;

            default:
                break;
        }
    }
}
