/*
 * Builds the order confirmation screen. onCreate reads the goods id, quantity, buy-now flag and
 * virtual flag from the Intent, then fetches the address list and takes the default address. It
 * then posts an order-confirm request whose response fills the package list, the price breakdown
 * and the coupon labels. getData sends that request and rebuilds the screen through updataView,
 * while getDatas resends it after a coupon or package change and refreshes only the totals, plus
 * the packages when asked. The chosen address, the coupons and the goods coupon map are fields
 * shared by every request, and onClick reads them again to create the order. The pay button gets
 * its click listener only in updataView, so paying is possible only after the first full confirm
 * response has arrived.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.OrderConfirmAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.IdentityInfoBean;
import com.privania.shoppingmall.javaBeans.OrderConfirmBean;
import com.privania.shoppingmall.javaBeans.OrderConfirmGoodsInfo;
import com.privania.shoppingmall.javaBeans.OrderConfirmPackage;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends ShoppingMallBaseActivity implements View.OnClickListener {


    private Context mContext;

    /**
     * List holding the address header and the shop packages; initView turns off paging and
     * pull-to-refresh, so it changes only when a confirm response arrives.
     */
    private XRecyclerView mRecyclerView;

    private TextView tvConsignee;
    private TextView tvAddress;
    private TextView tvMobile;
    /**
     * Shown instead of llAddress when the selected address has a null name, which is how an empty
     * AddressBean from getAddress is recognised.
     */
    private TextView tvNoaddress;
    private LinearLayout llAddress;

    private TextView tvGoodsAmount;
    private TextView tvTaxAmount;
    private TextView tvShippingFee;
    private TextView tvCouponAmount;
    private LinearLayout llCopon;
    private LinearLayout llCashCoupon;
    private TextView tvCopon;
    private TextView tvCashCoupon;

    /**
     * Packages shown in the list. getData points this field at the server's package list, and
     * getDatas later clears and refills that same list object in place.
     */
    private List<OrderConfirmPackage> orderConfirmPackage;
    /**
     * Replaced by a new adapter on every updataView call; getData, getDatas and onClick read
     * per-shop coupons and messages from whichever adapter is current.
     */
    private OrderConfirmAdapter orderconfirmAdapter;
    private LinearLayout llPayWay;
    private LinearLayout llPayWayDetail;
    private TextView tvPay;
    /**
     * Taken from the Intent in onCreate and passed unchanged to the confirm, coupon list, coupon
     * picker and order create requests.
     */
    private String goodsId, goodsNum;
    private String isBuyNow;
    /**
     * Selected delivery address, or an empty AddressBean when none is marked default; a null name
     * blocks payment in onClick.
     */
    private AddressBean addressBean;
    /**
     * orderId, orderNo and payOrderNo are filled from the create-order response; orderNo is what
     * the handler's status query uses.
     */
    private String orderNo;
    private String orderId;
    private String payOrderNo;
    /**
     * Platform coupon; every request sends it under shop key 0, e.g. coupon id 88 gives "0=88;".
     */
    private CounponBean counponBean = null;
    /**
     * Cash coupon, chosen through the cash coupon picker; its id travels in the separate
     * cashCouponId parameter, not in voucher_list.
     */
    private CounponBean cashCouponBean = null;
    private String cashCouponId;
    /**
     * Semicolon-terminated "shopId=couponId;" pairs. For platform coupon 88 and coupon 501 on shop
     * 12 it becomes "0=88;12=501;".
     */
    private String voucher_list;
    private DecimalFormat df;
    /**
     * Last response from getData, kept so updataView can read amounts and voucher ids; getDatas
     * uses a local copy and leaves this field alone.
     */
    private OrderConfirmBean orderConfirmBean;
    private PayPopupWindow payPopupWindow;
    private TextView tvOrderAmount;
    private TextView tvGoodsRate;

    /**
     * Payable amount in cents as sent by the server; the labels divide it by 100, so 12345 shows
     * as ￥123.45.
     */
    private float payAmount;
    private Dialog customProgressDialog;
    /**
     * Set when the confirm response contains a package with shop_id "32"; from then on payment
     * needs the identity name to equal the consignee name.
     */
    private Boolean iscard = false;
    /**
     * Null until getIdentity succeeds; onClick counts a null value as a name mismatch whenever
     * iscard is set.
     */
    private IdentityInfoBean identityInfoBean;

    private double rate;//返现比例
    private String rateAmount;//返现金额
    /**
     * Sent as 1 on the first confirm request only. getData and getDatas set it to 0 right after
     * issuing a request, so every later request sends 0.
     */
    private int autoDeduction = 1;
    /**
     * Goods id mapped to that item's selected coupon id string. putGoodsCouponIds rebuilds it from
     * a response, resultCode 66 edits one entry, and getGoodsYkqList serialises it.
     */
    private Map<String, String> goodsCouponIds;
    /**
     * JSON text of goodsCouponIds sent with confirm and create requests; it is refreshed only
     * while goodsCouponIds is non-null.
     */
    private String goodsYKQList;
    /**
     * Once true, every getDatas(true) response rebuilds goodsCouponIds from the server's package
     * list.
     */
    private boolean isUpdateYkq;
    /**
     * Number of available platform coupons in the last shop voucher list; the label shows "无可用"
     * for 0 and "N张可用" otherwise.
     */
    private int counponSize;
    private int cashCouponSize;
    /**
     * Amounts in cents of the chosen platform and cash coupons; they are added to payAmount when
     * the coupon picker or coupon list is asked for.
     */
    private float tempCouponAmount = 0;
    private float tempCashCouponAmount = 0;
    /**
     * Voucher id proposed by the confirm response; updataView selects the listed coupon whose id
     * matches it.
     */
    private String tempCouponUseId = "";
    private String tempCashCouponUseId = "0";
    /**
     * Enter and exit animations of the bad-address dialog, created fresh on each alterAddress
     * call.
     */
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    /**
     * Intent extra that defaults to false when absent; it is forwarded to both the confirm and the
     * create requests.
     */
    private boolean isVirtual;

    /**
     * The extras have to be read before initData runs, because initData builds the first adapter
     * from goodsId, goodsNum and isBuyNow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Created once here and shown only while an order is being created; each callback of the
        // create and status requests dismisses it.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载");
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        Intent getintent = getIntent();
        goodsId = getintent.getStringExtra("goodsId");
        goodsNum = getintent.getStringExtra("goodsNum");
        isBuyNow = getintent.getStringExtra("isBuyNow");
        isVirtual = getintent.getBooleanExtra("isVirtual", false);

        initView();
        initData();
    }

    private void initView() {

        setTitle("订单详情");
        setLeftMenuBack();
        // Two-decimal pattern used for every money label, e.g. 123.4 becomes "123.40"; the
        // zero-total check in onClick depends on this format.
        df = new DecimalFormat("0.00");
        mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_order_detail);
        LinearLayoutManager layoutManage = new LinearLayoutManager(mContext);
        layoutManage.setOrientation(OrientationHelper.VERTICAL); // 设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(layoutManage);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        // Inflated with the content view as parent for layout params but not attached, since the
        // list adds it as its header.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.order_confirm_activity_hearder_layout, (ViewGroup) findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headerView);

        tvConsignee = (TextView) headerView.findViewById(R.id.tv_consignee);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
        tvMobile = (TextView) headerView.findViewById(R.id.tv_mobile);
        tvNoaddress = (TextView) headerView.findViewById(R.id.tv_noaddress);
        llAddress = (LinearLayout) headerView.findViewById(R.id.ll_address);
        // Tapping anywhere on the header opens address management; onActivityResult reads a
        // returned address under resultCode 19.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.enterAddressManageActivity(OrderConfirmActivity.this, "1");
            }
        });

        tvGoodsAmount = (TextView) getViewById(R.id.tv_goods_amount);
        tvTaxAmount = (TextView) getViewById(R.id.tv_tax_amount);
        tvShippingFee = (TextView) getViewById(R.id.tv_shipping_fee);
        tvCouponAmount = (TextView) getViewById(R.id.tv_coupon_amount);

        llCopon = (LinearLayout) findViewById(R.id.ll_order_coupon);
        llCashCoupon = (LinearLayout) findViewById(R.id.ll_order_cash_coupon);
        tvCopon = (TextView) findViewById(R.id.tv_order_coupon);
        tvCashCoupon = (TextView) findViewById(R.id.tv_order_cash_coupon);
        // Both coupon rows share this activity's onClick with the pay button and are told apart by
        // view id.
        llCopon.setOnClickListener(this);
        llCashCoupon.setOnClickListener(this);
        llPayWay = (LinearLayout) getViewById(R.id.ll_pay_way);
        llPayWayDetail = (LinearLayout) getViewById(R.id.ll_pay_way_detail);
        tvPay = (TextView) getViewById(R.id.tv_pay);

        tvOrderAmount = (TextView) getViewById(R.id.tv_order_amount);
        tvGoodsRate = (TextView) getViewById(R.id.tv_goods_rate);
    }

    /**
     * The first adapter starts with an empty list and a payAmount of 0, since nothing has loaded
     * yet; updataView replaces it once the first response arrives.
     */
    private void initData() {
        orderConfirmPackage = new ArrayList<>();
        orderconfirmAdapter = new OrderConfirmAdapter(mRecyclerView, orderConfirmPackage, mContext, new QOnMyItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // An item click resends the confirm request and replaces the packages with the
                // server's new list.
                getDatas(true);
            }
        }, isBuyNow, goodsId, goodsNum, payAmount);
        mRecyclerView.setAdapter(orderconfirmAdapter);

        // Everything else starts here: getData is first reached only through this success path, so
        // when the address request fails the screen keeps no packages and no totals.
        ApiRequestHelper.getInstance().sendAddressList(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseAddressList(json, new EntityCallBack<AddressBean>() {
                    @Override
                    public void getResult(ArrayList<AddressBean> datas) {
                        addressBean = getAddress(datas);
                        updataheadview();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {

            }
        });
    }

    /**
     * Redraws the address header and then always calls getData, so every address change reprices
     * the whole order.
     */
    private void updataheadview() {

        if (addressBean.getName() == null) {
            tvNoaddress.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        } else {
            tvNoaddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
        }
        tvConsignee.setText(addressBean.getName());
        tvAddress.setText(addressBean.getAddressDetail());
        tvMobile.setText(addressBean.getPhone());
        getData();
        // An unusable address shows the warning and the edit dialog, but the confirm request from
        // getData has already been sent.
        if (!addressBean.isUsable()) {
            getViewById(R.id.tv_warn).setVisibility(View.VISIBLE);
            alterAddress();
        } else {
            getViewById(R.id.tv_warn).setVisibility(View.GONE);
        }
    }

    /**
     * Left button only closes the dialog; the right button closes it and opens address management,
     * as a header tap does.
     */
    private void alterAddress() {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("当前地址有误，是否立即修改?")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .btnRightText("立即修改")
                .rightBtnTextColor(Color.parseColor("#c8102e"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        IntentUtils.enterAddressManageActivity(OrderConfirmActivity.this, "1");
                    }
                });

    }

    /**
     * Returns the first address marked default, or a new empty AddressBean when there is none or
     * the list is empty.
     */
    private AddressBean getAddress(ArrayList<AddressBean> datas) {
        for (AddressBean addressBean : datas) {
            if (addressBean.isDefaultAddress())
                return addressBean;
        }
        return new AddressBean();
    }

    /**
     * Sends the full confirm request. On success it stores the response, rebuilds goodsCouponIds,
     * takes the server's packages, checks whether identity is needed, reads the rebate info and
     * hands off to updataView.
     */
    private void getData() {
        // Reset on every call so a coupon cleared since the last request is not sent again.
        voucher_list = "";
        cashCouponId = "";
        goodsYKQList = "";
        if (counponBean != null) {
            voucher_list = "0=" + counponBean.getCounpon_id() + ";";
        }
        if (cashCouponBean != null) {
            cashCouponId = cashCouponBean.getCounpon_id() + "";
        }
        if (goodsCouponIds != null) {
            goodsYKQList = getGoodsYkqList();
        }


        // Adds one pair per package that has a coupon with a non-empty id, e.g. shop 12 with
        // coupon 501 adds "12=501;"; other packages add nothing.
        for (OrderConfirmPackage orderConfirmPackage : orderconfirmAdapter.getRealDatas()) {
            if (orderConfirmPackage.getCounponBean() != null)
                if (orderConfirmPackage.getCounponBean().getId() != null &&
                        !orderConfirmPackage.getCounponBean().getId().equals(""))
                    voucher_list += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getCounponBean().getId() + ";";
        }

        // 省id&市id&区id&街道id
        String addressStr = addressBean.getProvinceId() + "&" + addressBean.getCityId() + "&" + addressBean.getRegionId() + "&" + addressBean.getTownId();
        // The id string is RSA-encrypted with the key in assets/pub.pem and Base64-encoded, and
        // each "+" becomes "%2B" so that it is not read as a space in a form value. Any failure is
        // caught below, and then no request is sent.
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
            String encryptedStr = Base64.encodeToString(RSAUtils.encryptData(addressStr.getBytes(), publicKey), Base64.DEFAULT);
            encryptedStr = encryptedStr.replace("+", "%2B");
            ApiRequestHelper.getInstance().sendOrderComfirm(mContext, encryptedStr, voucher_list, cashCouponId, goodsId, goodsNum, isBuyNow, autoDeduction, isVirtual, goodsYKQList, new NetConnectionHelper.CallBackResult() {

                @Override
                public void jsonCallback(JSONObject json) {
                    ParseJsonUtils.parseOrderConfirm(json, new EntityCallBackOj<OrderConfirmBean>() {
                        @Override
                        public void getResult(Object object) {
                            if (object == null)
                                return;
                            orderConfirmBean = (OrderConfirmBean) object;
                            putGoodsCouponIds(orderConfirmBean);
                            // The field now refers to the server's list, which updataView passes
                            // to a new adapter.
                            orderConfirmPackage = orderConfirmBean.getData().getPackage_list();
                            // Stops at the first matching package, so each response triggers at
                            // most one identity request.
                            for (OrderConfirmPackage orderConfirmPackage : orderConfirmPackage) {
                                if (orderConfirmPackage.getShop_id().equals("32")) {
                                    getIdentity();
                                    iscard = true;
                                    break;
                                }
                            }
                            // rate comes only from the first rebate_list entry and rateAmount from
                            // rebate_total; when rebate_info is missing, both keep their earlier
                            // values.
                            JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                            JSONObject rebate_info = JSONUtil.getJSONObject(data, "rebate_info", null);
                            if (rebate_info != null) {
                                JSONArray rebate_list = JSONUtil.getJSONArray(rebate_info, "rebate_list", null);
                                if (rebate_list != null && rebate_list.length() > 0) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = rebate_list.getJSONObject(0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    rate = JSONUtil.getDouble(jsonObject, "rate", 0);
                                }
                                rateAmount = JSONUtil.getString(rebate_info, "rebate_total", "");
                            }
                            // Notifies the adapter that was current before this response;
                            // updataView then installs a new one.
                            orderconfirmAdapter.notifyDataSetChanged();
                            updataView();
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject json) {
                    YFToast.showToast(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs right after the request is issued, before any response, so even a failed first
        // request turns auto deduction off for later ones.
        autoDeduction = 0;

    }

    /**
     * Resends the confirm request after a coupon or package change and refreshes only the price
     * labels and payAmount; packages are replaced only when isUpdate is true. cashCouponId and
     * goodsYKQList keep their old values unless a new one is set, and updataView is not called, so
     * the pay button, rebate text and coupon labels stay as they were.
     */
    private void getDatas(final boolean isUpdate) {
        voucher_list = "";
        if (counponBean != null) {
            voucher_list = "0=" + counponBean.getCounpon_id() + ";";
        }
        if (cashCouponBean != null) {
            cashCouponId = cashCouponBean.getCounpon_id();
        }
        if (goodsCouponIds != null) {
            goodsYKQList = getGoodsYkqList();
        }

        for (OrderConfirmPackage orderConfirmPackage : orderconfirmAdapter.getRealDatas()) {
            if (orderConfirmPackage.getCounponBean() != null)
                if (orderConfirmPackage.getCounponBean().getId() != null &&
                        !orderConfirmPackage.getCounponBean().getId().equals(""))
                    voucher_list += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getCounponBean().getId() + ";";
        }

        // Uses the same provinceId&cityId&regionId&townId layout as getData, e.g.
        // "11&1101&110101&0", RSA-encrypted with the key in assets/pub.pem.
        String addressStr = addressBean.getProvinceId() + "&" + addressBean.getCityId() + "&" + addressBean.getRegionId() + "&" + addressBean.getTownId();
        // Same encryption as getData; failures are caught and printed, and then no request goes
        // out.
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
            String encryptedStr = Base64.encodeToString(RSAUtils.encryptData(addressStr.getBytes(), publicKey), Base64.DEFAULT);
            encryptedStr = encryptedStr.replace("+", "%2B");
            ApiRequestHelper.getInstance().sendOrderComfirm(mContext, encryptedStr, voucher_list, cashCouponId, goodsId, goodsNum, isBuyNow, autoDeduction, isVirtual, goodsYKQList, new NetConnectionHelper.CallBackResult() {

                @Override
                public void jsonCallback(JSONObject json) {
                    ParseJsonUtils.parseOrderConfirm(json, new EntityCallBackOj<OrderConfirmBean>() {
                        @Override
                        public void getResult(Object object) {
                            if (object == null)
                                return;
                            // This local variable shadows the field, so the full response that
                            // updataView reads is left unchanged.
                            OrderConfirmBean orderConfirmBean = (OrderConfirmBean) object;
                            // Server amounts are strings in cents, e.g. a grace amount of "1050"
                            // shows as "-￥10.50".
                            tvCouponAmount.setText("-￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_grace_amount()) / 100));
                            tvGoodsAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_goods_amount()) / 100));
                            tvTaxAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_tax_amount()) / 100));
                            tvShippingFee.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_shipping_amount()) / 100));
                            tvOrderAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_pay_amount()) / 100));
                            payAmount = Float.parseFloat(orderConfirmBean.getData().getOrder_pay_amount());
                            // The adapter gets the pay amount with the cash coupon added, e.g.
                            // 9000 + 500 = 9500 cents.
                            orderconfirmAdapter.setPayAmount(payAmount + tempCashCouponAmount);
                            // isUpdate is false for the coupon results 18 and 34, which leaves the
                            // packages as they are; item clicks and result 66 pass true.
                            if (isUpdate) {
                                if (isUpdateYkq) {
                                    putGoodsCouponIds(orderConfirmBean);
                                }
                                // clear plus addAll keeps the same list object the current adapter
                                // was given, instead of reassigning the field as getData does.
                                orderConfirmPackage.clear();
                                orderConfirmPackage.addAll(orderConfirmBean.getData().getPackage_list());
                                orderconfirmAdapter.notifyDataSetChanged();

                            }

                        }
                    });

                }

                @Override
                public void errorCallback(JSONObject json) {
                    YFToast.showToast(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        autoDeduction = 0;

    }

    /**
     * Applies a full confirm response: it enables the pay button, shows or hides the rebate text,
     * takes the server's voucher choice, fills the totals, installs a new adapter and then loads
     * the platform coupon list to set the coupon label.
     */
    private void updataView() {
        // The pay button gets its red colour and click listener only here.
        tvPay.setBackgroundColor(mContext.getResources().getColor(R.color.main_red));
        tvPay.setOnClickListener(this);
        // rate is tested first, so rateAmount is not parsed when rate is 0. The cast truncates, so
        // a rebate_total of "12.9" shows 12 and "0.8" hides the label.
        if (rate == 0 || (int) Float.parseFloat(rateAmount) == 0) {
            tvGoodsRate.setVisibility(View.GONE);
        } else {
            tvGoodsRate.setVisibility(View.VISIBLE);
            tvGoodsRate.setText("预付卡支付可返现金额为" + (int) Float.parseFloat(rateAmount) + "元");
        }

        // The server's voucher choice replaces tempCouponAmount and tempCouponUseId only when its
        // amount is non-empty; otherwise the earlier values stay.
        if (!StringUtils.isNullOrEmpty(orderConfirmBean.getData().getVoucher_amount())) {
            tempCouponAmount = Float.parseFloat(orderConfirmBean.getData().getVoucher_amount());
            tempCouponUseId = orderConfirmBean.getData().getVoucher_id();
        }
        if (!StringUtils.isNullOrEmpty(orderConfirmBean.getData().getCash_coupon_amount())) {
            tempCashCouponUseId = orderConfirmBean.getData().getCash_coupon_id();
        }

        tvCouponAmount.setText("-￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_grace_amount()) / 100));
        tvGoodsAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_goods_amount()) / 100));
        tvTaxAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_tax_amount()) / 100));
        tvShippingFee.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_shipping_amount()) / 100));
        tvOrderAmount.setText("￥" + df.format(Float.parseFloat(orderConfirmBean.getData().getOrder_pay_amount()) / 100));
        payAmount = Float.parseFloat(orderConfirmBean.getData().getOrder_pay_amount());
        // A new adapter built with the payAmount just parsed; its item clicks call getDatas(true),
        // like the first adapter's.
        orderconfirmAdapter = new OrderConfirmAdapter(mRecyclerView, orderConfirmPackage, mContext, new QOnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getDatas(true);
            }
        }, isBuyNow, goodsId, goodsNum, payAmount);
        mRecyclerView.setAdapter(orderconfirmAdapter);
        ApiRequestHelper.getInstance().sendCouponShopList(mContext, "0", isBuyNow, goodsId, goodsNum, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                // The last argument is payAmount plus the current coupon amount, e.g. 9000 + 1000
                // = 10000 cents.
                ParseJsonUtils.parseShopVoucherlist(json, new EntityCallBack<CounponBean>() {
                    @Override
                    public void getResult(ArrayList<CounponBean> datas) {
                        List<CounponBean> shopVoucherList = new ArrayList<CounponBean>();
                        // Only available coupons are counted, and the one whose id matches
                        // tempCouponUseId becomes the selection; the loop variable shadows the
                        // field, hence the qualified assignment.
                        for (CounponBean counponBean : datas) {
                            if (counponBean.isAvailable()) {
                                shopVoucherList.add(counponBean);
                                if (counponBean.getCounpon_id().equals(tempCouponUseId)) {
                                    OrderConfirmActivity.this.counponBean = counponBean;
                                }
                            }
                        }

                        counponSize = shopVoucherList.size();
                        if (counponSize == 0) {
                            tvCopon.setText("无可用");
                            tvCopon.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                        } else {
                            // If no id matched, an earlier selection is kept, and only when there
                            // is none is the first available coupon taken.
                            if (counponBean == null) {
                                //确保第一次进来就有值
                                counponBean = shopVoucherList.get(0);
                            }

                            // The label shows the coupon amount in yuan, e.g. "1000" becomes
                            // "-￥10.00".
                            tempCouponAmount = Float.parseFloat(counponBean.getCounpon_amount());
                            tvCopon.setText("-￥" + df.format(tempCouponAmount / 100));
                            tvCopon.setTextColor(mContext.getResources().getColor(R.color.text_black));

                        }
                    }
                }, payAmount + tempCouponAmount);
            }

            @Override
            public void errorCallback(JSONObject json) {
                YFToast.showToast(json);
            }
        });

    }


    /**
     * On message 666 it queries the status of orderNo: is_cancel "0" opens the success screen with
     * orderId, any other value the error screen, and both close this screen. Other messages are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                ApiRequestHelper.getInstance().sendKaolaStatus(mContext, orderNo, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        try {
                            if (json.getJSONObject("data").getString("is_cancel").equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                IntentUtils.enterSuccessActivity(OrderConfirmActivity.this, bundle);
                                finish();
                            } else {
                                IntentUtils.enterErrorActivity(OrderConfirmActivity.this);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        YFToast.showToast(json);
                    }
                });
            }
        }
    };
    /**
     * Intent action broadcast as soon as an order is created, before the result is parsed.
     */
    private String ACTION_NAME= "RefreshShoppingCar";

    /**
     * Pay: checks stock, address and identity, builds the voucher and message lists, creates the
     * order, then either checks status straight away for a zero total or moves to payment. The two
     * coupon rows open their pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                MobclickAgent.onEvent(mContext, "goToPayBtn");
                // Orders that contain an item flagged without stock are refused before any request
                // is made.
                if (orderconfirmAdapter.isExistStockNull()) {
                    YFToast.showToast("订单含有无货商品，无法下单");
                    return;
                }
                // Local variables that shadow the fields and are rebuilt on every click;
                // goodsYKQList, by contrast, is stored back into the field.
                String voucher_list = "";
                String cashCouponId = "";
                if (counponBean != null) {
                    voucher_list = "0=" + counponBean.getCounpon_id() + ";";
                }
                if (cashCouponBean != null) {
                    cashCouponId = cashCouponBean.getCounpon_id();
                }
                if (goodsCouponIds != null) {
                    goodsYKQList = getGoodsYkqList();
                }
                // A null name means getAddress found no default address, so the user is only told
                // to add one; both dialog buttons just dismiss it.
                if (addressBean.getName() == null) {
                    final NormalDialog dialog1 = new NormalDialog(OrderConfirmActivity.this);
                    dialog1.isTitleShow(false)
                            .bgColor(Color.parseColor("#ffffff"))
                            .cornerRadius(5)
                            .content("请先添加收货地址")
                            .contentGravity(Gravity.CENTER)
                            .contentTextColor(Color.parseColor("#000000"))
                            .dividerColor(Color.parseColor("#222222"))
                            .btnTextSize(15.5f, 15.5f)
                            .btnNum(1)
                            .btnText("确定")
                            .btnTextColor(Color.parseColor("#cc2340"))
                            .btnPressColor(Color.parseColor("#EAEAEA"))
                            .widthScale(0.85f)
                            .showAnim(new BounceEnter())
                            .show();
                    dialog1.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog1.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog1.dismiss();
                                }
                            });
                    return;
                }

                // Applies only after a shop_id "32" package was seen; a missing identity counts as
                // a mismatch, like a different name.
                if (iscard && (identityInfoBean == null || !identityInfoBean.getName().equals(addressBean.getName()))) {
                    final NormalDialog dialog = new NormalDialog(mContext);
                    dialog.isTitleShow(false)
                            .bgColor(Color.parseColor("#ffffff"))
                            .cornerRadius(5)
                            .content("收货人信息与身份认证不符，请修改认证信息或收货信息后再下单购物！")
                            .contentGravity(Gravity.CENTER)
                            .contentTextColor(Color.parseColor("#000000"))
                            .dividerColor(Color.parseColor("#222222"))
                            .btnTextSize(15.5f, 15.5f)
                            .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                            .btnPressColor(Color.parseColor("#EAEAEA"))
                            .btnText("去认证", "修改收货信息")
                            .widthScale(0.85f)
                            .showAnim(new FlipTopEnter())
                            .dismissAnim(new FlipVerticalExit())
                            .show();
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    IntentUtils.enterCreateIdentityActivity(OrderConfirmActivity.this);
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                customProgressDialog.show();

                // Per-shop messages use the forms "12=<liuyan>;", "12=<liuyan> <peison> <riqi>
                // <shijian>;" or "12=<peison> <riqi> <shijian>;", chosen by which of liuyan and
                // riqi are non-empty; a shop with neither adds nothing.
                String olist = "";
                for (OrderConfirmPackage orderConfirmPackage : orderconfirmAdapter.getRealDatas()) {
                    if (orderConfirmPackage.getCounponBean() != null)
                        if (orderConfirmPackage.getCounponBean().getId() != null &&
                                !orderConfirmPackage.getCounponBean().getId().equals(""))
                            voucher_list += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getCounponBean().getId() + ";";
                    if (orderConfirmPackage.getLiuyan() != null && !orderConfirmPackage.getLiuyan().equals("")) {
                        if (orderConfirmPackage.getRiqi() != null && !orderConfirmPackage.getRiqi().equals("")) {
                            olist += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getLiuyan() + " " + orderConfirmPackage.getPeison() + " " + orderConfirmPackage.getRiqi() + " " + orderConfirmPackage.getShijian() + ";";
                        } else {
                            olist += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getLiuyan() + ";";
                        }
                    } else if (orderConfirmPackage.getRiqi() != null && !orderConfirmPackage.getRiqi().equals("")) {
                        olist += orderConfirmPackage.getShop_id() + "=" + orderConfirmPackage.getPeison() + " " + orderConfirmPackage.getRiqi() + " " + orderConfirmPackage.getShijian() + ";";
                    }
                }

                ApiRequestHelper.getInstance().sendOrderCreate(
                        mContext,
                        addressBean.getId() + "",
                        "",
                        olist,
                        voucher_list,
                        cashCouponId, goodsId, goodsNum, isBuyNow, isVirtual, goodsYKQList,
                        new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                //订单创立成功
                                ParseJsonUtils.parseOrderCreare(json, new EntityCallBackOj<OrderCreate>() {
                                    @Override
                                    public void getResult(Object result) {

                                        // Sent before the result is cast, so listeners hear about
                                        // every successful create response.
                                        Intent intent3 = new Intent(ACTION_NAME);
                                        sendBroadcast(intent3);

                                        OrderCreate bean = (OrderCreate) result;
                                        orderId = bean.getMer_order_id();
                                        orderNo = bean.getMer_order_no();
                                        payOrderNo = bean.getPay_order_no();

                                        // A zero total is detected from the displayed text, so
                                        // this depends on the "￥" prefix and the "0.00" format. In
                                        // that case no payment step follows and the order status
                                        // is queried at once.
                                        if (tvOrderAmount.getText().toString().equals("￥0.00")) {
                                            //先查询一次订单状态
                                            ApiRequestHelper.getInstance().sendKaolaStatus(mContext, bean.getMer_order_no(), new NetConnectionHelper.CallBackResult() {
                                                @Override
                                                public void jsonCallback(JSONObject json) {
                                                    customProgressDialog.dismiss();
                                                    try {
                                                        if (json.getJSONObject("data").getString("is_cancel").equals("0")) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("orderId", orderId);
                                                            IntentUtils.enterSuccessActivity(OrderConfirmActivity.this, bundle);
                                                            finish();
                                                        } else {
                                                            IntentUtils.enterErrorActivity(OrderConfirmActivity.this);
                                                            finish();
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void errorCallback(JSONObject json) {
                                                    customProgressDialog.dismiss();
                                                    YFToast.showToast(json);
                                                }
                                            });
                                        } else {
                                            // Otherwise the create result and orderId are passed
                                            // to the payment screen, and this screen closes.
                                            customProgressDialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("pay", bean);
                                            bundle.putString("orderId", orderId);
                                            IntentUtils.enterMergePayMainActivity(OrderConfirmActivity.this, bundle);
                                            finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                YFToast.showToast(json);
                                customProgressDialog.dismiss();

                            }
                        });
                break;
            // The picker gets the pay amount with both coupon amounts added, e.g. 9000 + 1000 +
            // 500 = 10500 cents.
            case R.id.ll_order_coupon:
                IntentUtils.enterMyCoupon2Activity(this, counponBean, isBuyNow, goodsId, goodsNum, payAmount + tempCouponAmount + tempCashCouponAmount);
                break;
            case R.id.ll_order_cash_coupon:
                IntentUtils.enterMyCashCoupon2Activity(this, cashCouponBean);
                break;

            default:
                break;

        }
    }

    /**
     * Branches on resultCode only, not requestCode, and reads its extras from data for each code
     * handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 18) {//选择优惠券后的回调
            counponBean = (CounponBean) data.getExtras().getSerializable("couponBean");
            // A null amount means no coupon was chosen, yet counponBean still holds the returned
            // object, so later requests still build a "0=" entry from its id.
            if (counponBean.getCounpon_amount() == null) {
                tempCouponAmount = 0;
                if (counponSize == 0) {
                    tvCopon.setText("无可用");
                    tvCopon.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                } else {
                    tvCopon.setText(counponSize + "张可用");
                    tvCopon.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }

            } else {
                tempCouponAmount = Float.parseFloat(counponBean.getCounpon_amount());
                tvCopon.setText("-￥" + df.format(tempCouponAmount / 100));
                tvCopon.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
            // Refreshes totals only; the packages stay as they are.
            getDatas(false);
        } else if (resultCode == 19) {//选择地址后的回调
            // Goes through updataheadview, so a new address triggers a full getData and a new
            // adapter.
            addressBean = (AddressBean) data.getExtras().getSerializable("address");
            updataheadview();
        } else if (resultCode == 34) {//选择现金券后的回调
            cashCouponBean = (CounponBean) data.getExtras().getSerializable("cashCouponBean");
            if (cashCouponBean.getCounpon_amount() == null) {
                tempCashCouponAmount = 0;
                if (cashCouponSize == 0) {
                    tvCashCoupon.setText("无可用");
                } else {
                    tvCashCoupon.setText(cashCouponSize + "张可用");
                }
            } else {
                tempCashCouponAmount = Float.parseFloat(cashCouponBean.getCounpon_amount());
                tvCashCoupon.setText("-￥" + df.format(tempCashCouponAmount / 100));
            }
            getDatas(false);
        } else if (resultCode == 66) {//选择商品优惠券后的回调
            String selectCouponIds = data.getStringExtra("selectCouponIds");
            String goodsIds = data.getStringExtra("goodsId");
            // Needs goodsCouponIds to have been built by putGoodsCouponIds from an earlier confirm
            // response.
            goodsCouponIds.put(goodsIds, selectCouponIds);
            isUpdateYkq = true;
            // With isUpdateYkq set, this and every later getDatas(true) response rebuild the map
            // from the server.
            getDatas(true);
        }

    }

    /**
     * Fetches the identity record and, if its name differs from the consignee's, shows the same
     * mismatch dialog that onClick uses. A failed request sends the user to identity creation and
     * closes this screen.
     */
    public void getIdentity() {
        ApiRequestHelper.getInstance().sendGetIdentityInfo(OrderConfirmActivity.this, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                try {
                    ParseJsonUtils.parseIdentityInfo(json.getJSONObject("data"), new EntityCallBackOj<IdentityInfoBean>() {
                        @Override
                        public void getResult(Object result) {
                            identityInfoBean = (IdentityInfoBean) result;
                            // Compares with the address at the time the response arrives; onClick
                            // checks again before creating the order.
                            if (!identityInfoBean.getName().equals(addressBean.getName())) {
                                final NormalDialog dialog = new NormalDialog(mContext);
                                dialog.isTitleShow(false)
                                        .bgColor(Color.parseColor("#ffffff"))
                                        .cornerRadius(5)
                                        .content("收货人信息与身份认证不符，请修改认证信息或收货信息后再下单购物！")
                                        .contentGravity(Gravity.CENTER)
                                        .contentTextColor(Color.parseColor("#000000"))
                                        .dividerColor(Color.parseColor("#222222"))
                                        .btnTextSize(15.5f, 15.5f)
                                        .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                                        .btnPressColor(Color.parseColor("#EAEAEA"))
                                        .btnText("去认证", "修改收货信息")
                                        .widthScale(0.85f)
                                        .showAnim(new FlipTopEnter())
                                        .dismissAnim(new FlipVerticalExit())
                                        .show();
                                dialog.setOnBtnClickL(
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                IntentUtils.enterCreateIdentityActivity(OrderConfirmActivity.this);
                                                dialog.dismiss();
                                            }
                                        },
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                IntentUtils.enterCreateIdentityActivity(OrderConfirmActivity.this);
                finish();
            }
        });
    }

    /**
     * Rebuilds the map from every package's goods; a goods id that appears twice keeps the last
     * value. A null package list leaves the old map untouched.
     */
    public void putGoodsCouponIds(OrderConfirmBean orderConfirmBean) {
        List<OrderConfirmPackage> packageLists = orderConfirmBean.getData().getPackage_list();
        if (packageLists == null)
            return;
        goodsCouponIds = new HashMap<String, String>();
        for (OrderConfirmPackage packageList : packageLists) {
            List<OrderConfirmGoodsInfo> goodsInfos = packageList.getGoods_info();
            for (OrderConfirmGoodsInfo orderConfirmGoodsInfo : goodsInfos) {
                goodsCouponIds.put(orderConfirmGoodsInfo.getGoods_id(), orderConfirmGoodsInfo.getGoods_ykq_coupon_ids());
            }
        }
    }

    /**
     * Serialises the map as a JSON object, e.g. {"1001":"55"}, or "{}" when it is null or empty;
     * Android's JSONObject.put drops an entry whose value is null.
     */
    public String getGoodsYkqList() {
        JSONObject jsonObject = new JSONObject();
        if (goodsCouponIds != null) {
            Set<String> goodsIds = goodsCouponIds.keySet();
            for (String goodsId : goodsIds) {
                try {
                    jsonObject.put(goodsId, goodsCouponIds.get(goodsId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }
}
