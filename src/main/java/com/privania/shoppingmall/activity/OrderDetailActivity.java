/*
 * Shows the details of one order, named by the "orderId" intent extra. onResume calls getData each
 * time the screen comes to the front; it requests the order, keeps the first parsed
 * OrderDetailBean and its package list, and calls updateView. updateView fills the header and
 * summary views and builds a new OrderDetailAdapter for the package list. The adapter gets the
 * handler, so a message it sends with what 666 reloads the whole screen through getData. The
 * tvBack button uses the last loaded status: on 1 it fetches payment info and opens the payment
 * screen, and on any other value it closes the page.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.OrderDetailAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.OrderDetailBean;
import com.privania.shoppingmall.javaBeans.OrderDetailPackage;
import com.privania.shoppingmall.javaBeans.OrderDetailPayWay;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;

    private OrderDetailAdapter adapter;

    private XRecyclerView mRecyclerView;

    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvConsignee;
    private TextView tvAddress;
    private TextView tvMobile;
    private TextView tvStatus;

    private TextView tvGoodsAmount;
    private TextView tvTaxFeeTag;
    private TextView tvShippingFee;
    private TextView tvCouponAmount;
    private LinearLayout llPayWay;
    private LinearLayout llPayWayDetail;
    private LinearLayout llVirtualDetail;

    private TextView tvOrderAmount;
    private TextView tvNeedPayTag;

    private TextView tvCardNo;
    private TextView tvCardPwd;

    private TextView tvBack;
    /**
     * Saved in initView so updateView can restore the button's default text and background before
     * each status is applied; without this, a red "去付款" button from an earlier load would stay
     * after the status changes.
     */
    private CharSequence backDefaultText;
    private Drawable backDefaultBackground;

    private TextView tvRate;

    private String orderId;

    //订单状态 -1已取消 1待付款 2待发货 3待收货 4已完成
    private int status;

    /**
     * Starts as an empty bean from initData and is replaced by the first element of each parsed
     * result, so onClick and updateView never read a null bean.
     */
    private OrderDetailBean orderDetailBean;
    private List<OrderDetailPackage> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Read once and used both for the detail request and for the bundle handed to the payment
        // screen.
        orderId = getIntent().getStringExtra("orderId");
        initView();
        // Nothing is loaded here; onResume runs after onCreate and does the first fetch, and every
        // later return to this screen, such as coming back from payment, fetches again.
        initData();
    }

    private void initView() {
        setTitle("订单详情");
        setLeftMenuBack();

        mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_order_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        // The real content view is passed only so the header gets layout params, with attachToRoot
        // false, because XRecyclerView adds the header itself.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_activity_hearder_layout,
                (ViewGroup) findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headerView);

        // These views live in the header, so they are looked up on headerView; the views below
        // come from the activity layout through getViewById.
        tvOrderNo = (TextView) headerView.findViewById(R.id.tv_order_no);
        tvCreateTime = (TextView) headerView.findViewById(R.id.tv_order_create_time);
        tvStatus = (TextView) headerView.findViewById(R.id.tv_order_status);
        tvConsignee = (TextView) headerView.findViewById(R.id.tv_consignee);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
        tvMobile = (TextView) headerView.findViewById(R.id.tv_mobile);

        tvGoodsAmount = getViewById(R.id.tv_goods_amount);
        tvNeedPayTag = getViewById(R.id.tv_need_pay_tag);
        tvTaxFeeTag = getViewById(R.id.tv_tax_amount);
        tvShippingFee = getViewById(R.id.tv_shipping_fee);
        tvCouponAmount = getViewById(R.id.tv_coupon_amount);
        llPayWay = getViewById(R.id.ll_pay_way);
        llPayWayDetail = getViewById(R.id.ll_pay_way_detail);
        tvBack = getViewById(R.id.tv_back);
        tvOrderAmount = getViewById(R.id.tv_order_amount);
        llVirtualDetail = getViewById(R.id.ll_virtual_detail);
        tvCardNo = getViewById(R.id.tv_card_no);
        tvCardPwd = getViewById(R.id.tv_card_pwd);
        tvRate = getViewById(R.id.tv_rate);

        tvBack.setOnClickListener(this);
        backDefaultText = tvBack.getText();
        backDefaultBackground = tvBack.getBackground();
    }

    private void initData() {
        orderDetailBean = new OrderDetailBean();
        packages = new ArrayList<OrderDetailPackage>();
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendOrderDetail(
                mContext, orderId, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        ParseJsonUtils.parseOrderDetail(json, new EntityCallBack<OrderDetailBean>() {
                            @Override
                            public void getResult(ArrayList<OrderDetailBean> dataList) {
                                // A null or empty result leaves the previously shown data and
                                // adapter in place.
                                if (dataList != null && dataList.size() > 0) {
                                    orderDetailBean = dataList.get(0);
                                    // The old list is emptied and the reference is then pointed at
                                    // the bean's list, which updateView hands to a new adapter.
                                    packages.clear();
                                    packages = orderDetailBean.getPackageList();
                                    updateView();
                                }
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        YFToast.showToast(json);
                    }
                });
    }

    private void updateView() {
        // The rate amount is compared with 0 exactly; for example 0 hides the line, and 2.5 shows
        // it with the amount in yuan.
        if (orderDetailBean.getRateAmount() == 0) {
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setVisibility(View.VISIBLE);
            tvRate.setText("订单返现金额为" + orderDetailBean.getRateAmount() + "元");//订单返现金额显示
        }


        status = orderDetailBean.getStatus();

        // Reset first, so that only status 1 ends up with the pay text and red background.
        tvBack.setText(backDefaultText);
        tvBack.setBackgroundDrawable(backDefaultBackground);
        switch (status) {
            case -1:
                tvStatus.setText("已取消");
                // The need-pay amount and its tag are shown only for -1 and 1; statuses 2, 3 and 4
                // hide both.
                tvOrderAmount.setVisibility(View.VISIBLE);
                tvNeedPayTag.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("待付款");
                tvOrderAmount.setVisibility(View.VISIBLE);
                tvNeedPayTag.setVisibility(View.VISIBLE);
                tvBack.setText("去付款");
                tvBack.setBackgroundColor(mContext.getResources().getColor(R.color.main_red));
                break;
            case 2:
                tvStatus.setText("待发货");
                tvOrderAmount.setVisibility(View.GONE);
                tvNeedPayTag.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderAmount.setVisibility(View.GONE);
                tvNeedPayTag.setVisibility(View.GONE);
                tvStatus.setText("待收货");
                break;
            case 4:
                tvOrderAmount.setVisibility(View.GONE);
                tvNeedPayTag.setVisibility(View.GONE);
                tvStatus.setText("已完成");
                break;
            // Unknown status values change nothing else, so the other views keep the previous
            // load's or the layout's state.
            default:
                break;
        }

        tvOrderNo.setText(orderDetailBean.getOrderNO());
        tvCreateTime.setText(orderDetailBean.getCreateTime());

        tvConsignee.setText(orderDetailBean.getConsignee());
        tvAddress.setText(orderDetailBean.getAddress());
        tvMobile.setText(orderDetailBean.getMobile());

        tvGoodsAmount.setText("￥" + orderDetailBean.getGoodsAmount());
        tvTaxFeeTag.setText("￥" + orderDetailBean.getTaxFee());
        // The shipping fee is shown as the bean returns it, without the "￥" prefix the other
        // amounts get.
        tvShippingFee.setText(orderDetailBean.getShippingFee());
        tvCouponAmount.setText("- ￥" + orderDetailBean.getCouponAmount());

        List<OrderDetailPayWay> payWays = orderDetailBean.getPayWays();

        if (payWays != null && payWays.size() > 0) {
            llPayWay.setVisibility(View.VISIBLE);
            // Rows from the previous load are removed first; otherwise every reload would append
            // another set of pay-way rows.
            llPayWayDetail.removeAllViews();
            for (int i = 0; i < payWays.size(); i++) {
                OrderDetailPayWay payWay = payWays.get(i);
                // Inflated with a null parent, so each row gets the default layout params that
                // addView on llPayWayDetail gives it, not those of the item layout's root.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_payway_item_layout, null);
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                TextView tvAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
                tvName.setText(payWay.getName());
                tvAmount.setText("￥" + payWay.getAmount());
                llPayWayDetail.addView(itemView);
            }
        } else {
            llPayWay.setVisibility(View.GONE);
        }

        // For virtual orders the card number and card password lines are each shown only when
        // their value is non-null and non-empty.
        if (orderDetailBean.isVirtual()) {
            llVirtualDetail.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(orderDetailBean.getCardNo())) {
                tvCardNo.setText("卡号: " + orderDetailBean.getCardNo());
                tvCardNo.setVisibility(View.VISIBLE);
            } else {
                tvCardNo.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(orderDetailBean.getCardPwd())) {
                tvCardPwd.setText("卡密: " + orderDetailBean.getCardPwd());
                tvCardPwd.setVisibility(View.VISIBLE);
            } else {
                tvCardPwd.setVisibility(View.GONE);
            }
        } else {
            llVirtualDetail.setVisibility(View.GONE);
        }

        tvOrderAmount.setText("￥" + orderDetailBean.getNeedPayAmount());

        // A new adapter is built on every update, so the list always shows the packages from the
        // latest load.
        adapter = new OrderDetailAdapter(
                mRecyclerView, packages, orderDetailBean.getExchangeUrl(), orderDetailBean.getIsJifuGoods(), mContext, handler);
        mRecyclerView.setAdapter(adapter);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 666 triggers a reload; any other message is ignored.
            if (msg.what == 666) {
                getData();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: {
                // The click does nothing when GlobalUtils.isFastClick returns true.
                if (!GlobalUtils.isFastClick()) {
                    // 待付款时去支付，否则关闭页面
                    if (status == 1) {
                        // The payment request uses the bean's payOrderNO; the parsed OrderCreate
                        // is put under "pay" and the order id under "orderId" in the bundle for
                        // the merge-pay screen.
                        ApiRequestHelper.getInstance().sendPayInfo(
                                mContext, orderDetailBean.getPayOrderNO(),
                                new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject json) {
                                        ParseJsonUtils.parseOrderPayInfo(json, new EntityCallBackOj<OrderCreate>() {
                                            @Override
                                            public void getResult(Object t) {
                                                OrderCreate payInfo = (OrderCreate) t;
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("pay", payInfo);
                                                bundle.putString("orderId", orderId);
                                                // The cast holds because mContext is this activity,
                                                // set in onCreate.
                                                IntentUtils.enterMergePayMainActivity((Activity) mContext, bundle);
                                            }
                                        });
                                    }

                                    @Override
                                    public void errorCallback(JSONObject json) {
                                        YFToast.showToast(json);
                                    }
                                });
                    } else {
                        finish();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the order, so status, amounts and packages reflect any change made
        // on another screen.
        getData();
    }

}
