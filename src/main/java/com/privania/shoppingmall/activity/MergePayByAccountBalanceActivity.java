/*
 * Collects part or all of an order's outstanding amount from the member's account balance. The
 * order's total and amount still owed arrive in cents in the "pay" extra and are shown divided by
 * 100. The account balance is then fetched, and the pay button is enabled only when that balance
 * is above zero. On tap, the entered amount is checked against the owed cents, then converted to
 * cents and handed to PayPopupWindow with the order's pay and merchant order numbers. onCreate
 * must read the extra before initData, which parses its amounts.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.utils.FloatCalculator;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class MergePayByAccountBalanceActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private OrderCreate orderBean;//订单信息
    /**
     * Both amounts hold cents parsed from the order strings; for example "12345" is displayed as
     * ￥123.45.
     */
    private float orderAmount;
    private float needAmount;
    private TextView tvOrderAmount;
    private TextView tvAccountBalance;
    private EditText etAmount;
    private TextView tvNeedAmount;
    private PayPopupWindow payPopupWindow;
    private DecimalFormat df;
    private BalanceBean balance;//账户余额信息
    private TextView tvSubmitPay;
    private Dialog customProgressDialog;//正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_account_balance_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        orderBean = (OrderCreate) getIntent().getSerializableExtra("pay");
        initView();
        initData();
    }

    private void initView() {
        setTitle("365收银台");
        setLeftMenuBack();
        etAmount = (EditText) getViewById(R.id.et_amount);
        tvOrderAmount = (TextView) getViewById(R.id.tv_order_amount);
        tvNeedAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvSubmitPay = (TextView) getViewById(R.id.tv_submit_pay);
        tvAccountBalance = (TextView) getViewById(R.id.tv_account_balance);

        tvSubmitPay.setOnClickListener(this);
        // The button starts unclickable, and only a balance above zero in the getBalance callback
        // turns it on.
        tvSubmitPay.setClickable(false);
    }

    private void initData() {
        df = new DecimalFormat("0.00");
        // The same dialog is dismissed in both network callbacks of getBalance.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载");

        orderAmount = Float.parseFloat(orderBean.getOrder_amount());
        tvOrderAmount.setText("￥" + this.df.format(orderAmount / 100f));

        needAmount = Float.parseFloat(orderBean.getNeed_pay_amount());
        tvNeedAmount.setText("￥" + this.df.format(needAmount / 100f));

        getBalance();
    }

    private void getBalance() {
        // The request is signed with the MD5 of token, the literal "android" and the device id,
        // joined in that order.
        String sign = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(mContext));
        ApiRequestHelper.getInstance().sendBalance(mContext, sign, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                customProgressDialog.dismiss();
                ParseJsonUtils.parseBalance(obj, new EntityCallBackOj<BalanceBean>() {
                    @Override
                    public void getResult(Object t) {
                        balance = (BalanceBean) t;
                        tvAccountBalance.setText(Html.fromHtml("您的账户余额中有<font color=\"red\">" +
                                df.format(Float.parseFloat(balance.getAccount_balance()) / 100f) + "</font>元"));

                        // The balance is compared in cents; a zero or negative balance leaves the
                        // button disabled with its default background.
                        if (Float.parseFloat(balance.getAccount_balance()) > 0f) {
                            tvSubmitPay.setClickable(true);
                            tvSubmitPay.setBackground(mContext.getResources().getDrawable(R.drawable.common_red_btn_selector));
                        }

                        //余额大于等于需支付金额时,默认输入需支付金额
                        if (Float.parseFloat(balance.getAccount_balance()) >= Float.parseFloat(orderBean.getNeed_pay_amount())) {
                            etAmount.setText("" + Float.parseFloat(orderBean.getNeed_pay_amount()) / 100f);
                        }
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject obj) {
                customProgressDialog.dismiss();
                YFToast.showToast(obj);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pay://立即支付
                //过滤快速点击
                if (GlobalUtils.isFastClick())
                    return;

                // Empty input is ignored without a message.
                if (etAmount.getText().toString().equals("")) return;
                try {
                    // The yuan text is shifted two places to cents, so "12.5" becomes 1250 and is
                    // compared with needAmount; unparseable text ends in the catch and returns
                    // silently.
                    if (BigDecimal.valueOf(Double.parseDouble(etAmount.getText().toString())).movePointRight(2)
                            .compareTo(BigDecimal.valueOf(needAmount)) > 0) {
                        YFToast.showToast("输入超出需要支付的金额，请重新输入");
                        return;
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                //隐藏软键盘
                GlobalUtils.hideKeyboard(mContext, etAmount);

                String charge_order_no = orderBean.getPay_order_no();
                String order_no = orderBean.getMer_order_id();
                // The amount handed on is cents, computed through FloatCalculator from the same
                // text that passed the check above.
                String amount = "" + FloatCalculator.multiply(Float.parseFloat(etAmount.getText().toString()), 100.0f);
                String platform_pay_info = "";
                // The popup receives an empty platform pay info and is anchored on the order
                // amount view.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this, amount, charge_order_no, order_no, platform_pay_info, 2);
                payPopupWindow.show(tvOrderAmount);
                break;
        }
    }
}
