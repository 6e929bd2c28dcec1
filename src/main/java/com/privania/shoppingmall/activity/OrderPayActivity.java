/*
 * Checkout screen for the OrderCreate passed in the intent under "pay". It shows the order number,
 * the amount due and a countdown of the remaining time, then fetches the account balance and
 * pre-fills the account-payment field with the smaller of balance and amount due. A text watcher
 * keeps the "still to pay" label in step with that field and clamps it to the amount due. Amounts
 * from the server are in cents and are divided by 100 for display, while the field holds currency
 * units and is multiplied by 100 before comparison. The pay button picks between the external
 * payment path and a notice dialog using the accountBalance and accountPaynum fields.
 */
package com.privania.shoppingmall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.EditInputFilter;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.PayResult;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderPayActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Message code that the handler matches; any other what value falls to default and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayPopupWindow payPopupWindow;
    /**
     * Started in initData and cancelled in onDestroy, so its ticks stop writing to tvTime once the
     * activity is gone.
     */
    private MyCount mc;
    private TextView tvOrderNo, tvTime, tvBalance, tvOtherPayNum, tvOrderAmount, tvPay;
    private EditText etAmount;
    private Context mContext;
    /**
     * Two-decimal format built in initView; initData needs it, so initView must run first.
     */
    private DecimalFormat df;
    private OrderCreate orderCreate;
    /**
     * All three are in cents: accountPaynum is the typed amount times 100 set on each pay click,
     * otherPaynum is the remainder set by the text watcher, and accountBalance is tested against
     * zero in onClick.
     */
    private double accountPaynum, accountBalance, otherPaynum;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result string in msg.obj is parsed by PayResult; only its status is
                    // used to pick the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        IntentUtils.enterSuccessActivity(OrderPayActivity.this);
                        // Finishing after the result screen opens keeps Back from returning to an
                        // order that is already settled.
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending status leaves this screen open and opens no result screen.
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            IntentUtils.enterErrorActivity(OrderPayActivity.this);
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ShoppingMallApp.getInstance().addActivity(this);
        // The intent must carry an OrderCreate under "pay"; initData dereferences it with no null
        // check.
        orderCreate = (OrderCreate) getIntent().getSerializableExtra("pay");
        mContext = this;
        // initView must come first, because initData writes to the views and to df that initView
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // time_remaining is whole seconds as a string, so "900" gives a 900000 ms countdown
        // ticking every second; a non-integer string throws NumberFormatException here.
        mc = new MyCount(Integer.parseInt(orderCreate.getTime_remaining()) * 1000, 1000);
        mc.start();
        tvOrderNo.setText("订单号：" + orderCreate.getMer_order_no() + "");
        // need_pay_amount is in cents, so "12345" becomes 123.45 and is shown as "123.45".
        tvOrderAmount.setText("￥" + df.format(Float.parseFloat(orderCreate.getNeed_pay_amount()) / 100) + "");
        String token = MemberCache.getInstance().getToken();
        String clienttype = "android";
        String deviceid = GlobalUtils.getDeviceId(mContext);
        // The balance request is keyed by the MD5 of token, "android" and device id joined with no
        // separator.
        String encode = Md5.encode(token + clienttype + deviceid);
        ApiRequestHelper.getInstance().sendBalance(mContext, encode, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jObject) {
                ParseJsonUtils.parseBalance(jObject, new EntityCallBackOj<BalanceBean>() {
                    @Override
                    public void getResult(Object object) {
                        BalanceBean bean = (BalanceBean) object;
                        // The balance comes back in cents, the same unit as need_pay_amount, so
                        // the two are compared directly below.
                        float balance = Float.parseFloat(bean.getAccount_balance());
                        tvBalance.setText(Html.fromHtml("账户余额：<font color=\"red\">￥" + StringUtils.getPriceDigitsStr(balance, 100) + "</font>"));
                        // Pre-fills the field with the smaller of balance and amount due. With
                        // balance 5000 and due 12345, the balance goes in, and the setText fires
                        // the watcher, which shows 7345 cents still to pay.
                        if (balance >= Float.valueOf(orderCreate.getNeed_pay_amount())) {
                            etAmount.setText(StringUtils.getPriceDigitsStr(Double.valueOf(orderCreate.getNeed_pay_amount()), 100) + "");
                            // Moves the caret to the end of the pre-filled text so that further
                            // typing appends.
                            Selection.setSelection(etAmount.getText(), etAmount.getText().length());
                        } else {
                            etAmount.setText(StringUtils.getPriceDigitsStr(balance, 100) + "");
                            Selection.setSelection(etAmount.getText(), etAmount.getText().length());
                        }
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject jObject) {

            }
        });

    }

    private void initView() {
        setTitle("收银台");
        setLeftMenuBack();
        df = new DecimalFormat("0.00");
        tvOrderNo = (TextView) findViewById(R.id.tv_orderno);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvOtherPayNum = (TextView) findViewById(R.id.tv_otherpay);
        tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        tvPay = (TextView) findViewById(R.id.tv_pay);

        etAmount = (EditText) findViewById(R.id.et_amount);
        // The filter runs before the watcher, so afterTextChanged only sees text the filter let
        // through.
        InputFilter[] filters = {new EditInputFilter()};
        etAmount.setFilters(filters);
        // Attached before initData runs, so the balance pre-fill also updates the remaining-amount
        // label.
        etAmount.addTextChangedListener(etAmountTextWatcher);


        tvPay.setOnClickListener(this);
    }

    /**
     * Non-static inner timer that writes the remaining time to tvTime every interval and shows
     * "finish" when it runs out.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvTime.setText("finish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(StringUtils.formatTime(millisUntilFinished));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // An empty field becomes "0" so the Float.valueOf below does not throw. The
                // setText also fires the watcher, which resets the remaining label to the full
                // amount.
                if (etAmount.getText().toString().equals("")) {
                    etAmount.setText("0");
                }
                // Converts the typed amount to cents; "12.34" gives about 1234, within float
                // rounding.
                accountPaynum = (Float.valueOf(etAmount.getText().toString())) * 100;

                // With a zero balance, an order flagged is_other_pay "1" goes to the external path
                // for the full amount; any other order gets an insufficient-balance notice.
                if (accountBalance == 0) {
                    if (orderCreate.getIs_other_pay().equals("1")) {
                        ailipay(orderCreate.getNeed_pay_amount(), orderCreate.getPay_order_no());
                    } else {
                        NormalDialog normalDialog = new NormalDialog(OrderPayActivity.this);
                        normalDialog.isTitleShow(false)//
                                .bgColor(Color.parseColor("#ffffff"))//
                                .cornerRadius(5)//
                                .content("余额不足请充值")//
                                .contentGravity(Gravity.CENTER)//
                                .contentTextColor(Color.parseColor("#000000"))//
                                .dividerColor(Color.parseColor("#222222"))//
                                .btnTextSize(15.5f, 15.5f)//
                                .btnNum(1)//
                                .btnText("确定")//
                                .btnTextColor(Color.parseColor("#cc2340"))//
                                .btnPressColor(Color.parseColor("#EAEAEA"))//
                                .widthScale(0.85f)//
                                .showAnim(new BounceEnter())//
                                .show();
                    }
                } else if (!(accountPaynum > 0)) {
                    if (orderCreate.getIs_other_pay().equals("1")) {
                        ailipay(orderCreate.getNeed_pay_amount(), orderCreate.getPay_order_no());
                    } else {
                        final NormalDialog dialog = new NormalDialog(OrderPayActivity.this);
                        dialog.isTitleShow(false)//
                                .bgColor(Color.parseColor("#ffffff"))//
                                .cornerRadius(5)//
                                .content("账户支付不能为0")//
                                .contentGravity(Gravity.CENTER)//
                                .contentTextColor(Color.parseColor("#000000"))//
                                .dividerColor(Color.parseColor("#222222"))//
                                .btnTextSize(15.5f, 15.5f)//
                                .btnNum(1)//
                                .btnText("确定")//
                                .btnTextColor(Color.parseColor("#cc2340"))//
                                .btnPressColor(Color.parseColor("#EAEAEA"))//
                                .widthScale(0.85f)//
                                .showAnim(new BounceEnter())//
                                .show();
                        // One listener is given per button slot; both only close the dialog.
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                }
                break;
        }
    }

    /**
     * Looks up the external payment app by package name and shows an install prompt when it cannot
     * be found.
     */
    private void ailipay(String price, String no) {
        PackageManager packageManager = null;
        try {
            packageManager = this.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the catch below is the usual not-installed path; the null check only covers a null
            // return.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0);
            if (packageInfo == null) {
                Toast.makeText(OrderPayActivity.this, "请先安装支付宝", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(OrderPayActivity.this, "请先安装支付宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes otherPaynum and the "still to pay" label after every edit, and caps the typed
     * amount at the amount due.
     */
    TextWatcher etAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // A lone "." becomes "0." so the parse below succeeds. This setText re-enters
            // afterTextChanged, where "0." parses as 0.
            if (etAmount.getText().toString().equals(".")) {
                etAmount.setText("0.");
                Selection.setSelection(etAmount.getText(), etAmount.getText().length());
            }

            if (etAmount.getText().toString().length() > 0) {
                // Compared in cents. Typing "200" against a due of 12345 gives 20000 > 12345, so
                // the field is reset to the full amount and nothing remains to pay.
                if (((Float.valueOf(etAmount.getText().toString())) * 100) > Float.valueOf(orderCreate.getNeed_pay_amount())) {
                    // This setText re-enters the watcher with the capped value, which takes the
                    // else branch and also works out a remainder of about zero.
                    etAmount.setText(StringUtils.getPriceDigitsStr(Double.valueOf(orderCreate.getNeed_pay_amount()), 100) + "");
                    otherPaynum = (Float.valueOf("0")).floatValue();

                    tvOtherPayNum.setText(Html.fromHtml("仍需支付金额：<font color=\"red\">￥0.00</font>"));

                    // Hides the keyboard once the input has been capped, since any higher value
                    // would be reset again.
                    hideKeyboard(mContext, etAmount);

                    Selection.setSelection(etAmount.getText(), etAmount.getText().length());

                } else {
                    // Remainder in cents: a due of 12345 with "50" typed gives 12345 - 5000 =
                    // 7345.
                    otherPaynum = ((Float.valueOf(orderCreate.getNeed_pay_amount())) - (Float.valueOf(etAmount.getText().toString()) * 100));

                    tvOtherPayNum.setText(Html.fromHtml("仍需支付金额：<font color=\"red\">￥" + StringUtils.getPriceDigitsStr(otherPaynum, 100) + "</font>"));
                }

            } else {
                // An empty field means nothing is paid from the account, so the whole amount due
                // remains.
                otherPaynum = (Float.valueOf(orderCreate.getNeed_pay_amount())).floatValue();

                tvOtherPayNum.setText(Html.fromHtml("仍需支付金额：<font color=\"red\">￥" + StringUtils.getPriceDigitsStr(otherPaynum, 100) + "</font>"));
            }
        }
    };

    /**
     * Closes the soft keyboard for the window that holds the view; the context must supply
     * INPUT_METHOD_SERVICE.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
