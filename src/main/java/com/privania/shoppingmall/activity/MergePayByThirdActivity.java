/*
 * Cashier screen that pays an existing order through one of Alipay, WeChat Pay or Allinpay, chosen
 * by the "bankType" intent extra (1, 2 or 3), with the serialized order under "pay". onCreate
 * shows only the matching payment row and the amount. Tapping submit runs preThirdPay, which
 * checks that the needed app is installed, and then sendThirdPay, which asks the server for
 * channel data and hands it to that channel's SDK. Results come back three ways: the Alipay result
 * through mHandler, MyEvent codes on the default EventBus, and a "result" extra in
 * onActivityResult. A successful result closes the screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.allinpay.appayassistex.APPayAssistEx;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.ThridpayBean;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.PayResult;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台界面
 */

public class MergePayByThirdActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Order passed in under "pay"; its need_pay_amount, pay_order_no and mer_order_id feed both
     * the shown amount and the payment request.
     */
    private OrderCreate orderBean;
    private RelativeLayout alipay, appay, weipay;
    private Context mContext;
    private IWXAPI api;//微信支付

    private DecimalFormat df;
    private TextView tvNeedPayAmount;
    /**
     * Parsed from need_pay_amount, which is in hundredths, so the display divides it by 100.
     */
    private float needAmount;

    /**
     * Tag that marks Alipay result messages so handleMessage ignores any other message.
     */
    private static final int SDK_PAY_FLAG = 100000;

    /**
     * Defaults to 0 when the extra is absent; then no payment row is shown and submit does
     * nothing.
     */
    private int bankType;//支付方式：1 支付宝，2 微信，3 通联

    //支付宝支付结果回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the raw result string from PayTask.pay, posted by the worker thread
                // in sendThirdPay.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                // Success and definite failure both close the screen; only the pending 8000 case
                // keeps it open.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    finish();

                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // 如果resultStatus 为8000，代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        YFToast.showToast("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        YFToast.showToast("支付失败");
                        finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_third_layout);
        mContext = this;
        // Paired with the unregister in onDestroy; without it onEventMainThread would receive no
        // MyEvent results.
        EventBus.getDefault().register(mContext);
        ShoppingMallApp.getInstance().addActivity(MergePayByThirdActivity.this);
        // Must be non-null, because initData reads it right away and throws if the extra is
        // missing.
        orderBean = (OrderCreate) getIntent().getSerializableExtra("pay");
        //微信客户端
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        bankType = getIntent().getIntExtra("bankType",0);

        // initView must run first because initData writes into tvNeedPayAmount, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        df = new DecimalFormat("0.00");
        // Example: "12345" parses to 12345.0 and displays as "123.45"; a null or non-numeric
        // string throws here and stops onCreate.
        needAmount = Float.parseFloat(orderBean.getNeed_pay_amount());
        tvNeedPayAmount.setText(df.format(needAmount / 100f));
    }

    private void initView() {
        setTitle("收银台");
        setLeftMenuBack();
        tvNeedPayAmount = getViewById(R.id.tv_need_pay_amount);
        weipay = (RelativeLayout) findViewById(R.id.pay_weipay);
        appay = (RelativeLayout) findViewById(R.id.pay_ap_pay);
        alipay = (RelativeLayout) findViewById(R.id.pay_alipay);
        findViewById(R.id.tv_submit_pay).setOnClickListener(this);

        // Only the row for the chosen method is made visible; the other rows keep their layout
        // visibility.
        if (bankType == 2) {
            weipay.setVisibility(View.VISIBLE);
        } else if (bankType == 1) {
            alipay.setVisibility(View.VISIBLE);
        } else if(bankType == 3){
            appay.setVisibility(View.VISIBLE);
        }

    }

    //检查  then  发起 微信  或者  支付宝  or  通联支付
    private void preThirdPay(int bankType) {
        // The two checks have opposite polarity: checkUnAlipayApp returns true when Alipay is
        // missing, and confirmWeiXinInstalled returns true when WeChat is present. Allinpay has no
        // check, and a bankType outside 1-3 matches no case, so nothing is sent.
        switch (bankType) {
            case 1:
                //支付宝
                if (checkUnAlipayApp()) {
                    return;
                }
                sendThirdPay(bankType);
                break;
            case 2:
                //微信
                if (!confirmWeiXinInstalled()) {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendThirdPay(bankType);
                break;
            case 3:
                //AP
                sendThirdPay(bankType);
                break;
        }
    }

    private void sendThirdPay(final int bankType) {

        // Channel code sent to the server; it stays empty only for a bankType outside 1-3, which
        // preThirdPay never passes.
        String bank_type = "";

        switch (bankType) {
            case 1:
                //支付宝
                bank_type = "9";
                break;
            case 2:
                //微信
                bank_type = "15";
                break;
            case 3:
                //通联
                bank_type = "31";
                break;
        }
        //发送请求
        String need_pay = orderBean.getNeed_pay_amount();
        String pay_orderNo = orderBean.getPay_order_no();
        String morderId = orderBean.getMer_order_id();

        ApiRequestHelper.getInstance().sendThirdPay(mContext, need_pay, bank_type, pay_orderNo, morderId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseThridpay(jsonObject, new EntityCallBackOj<ThridpayBean>() {
                    @Override
                    public void getResult(Object object) {
                        //成功
                        final String data = ((ThridpayBean) object).getData();


                        if(bankType == 1){

                            // PayTask.pay blocks while the Alipay flow runs, so it is called on a
                            // new thread. Its result is posted to mHandler, which was created with
                            // the activity on the main thread and handles it there.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask((Activity) MergePayByThirdActivity.this.mContext);
                                    String result = alipay.pay(data, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }else if(bankType == 2){

                            // Seconds since the epoch; the same value goes into timeStamp, the
                            // nonce and the signed string, so all three must use this one
                            // variable.
                            Long timeStamp = System.currentTimeMillis() / 1000;
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            request.prepayId= data;
                            request.packageValue = "Sign=WXPay";
                            String nonce = Md5.encode(timeStamp+ "");
                            request.nonceStr= nonce;
                            request.timeStamp= timeStamp+ "";
                            // The sign is the uppercase MD5 of the fields in ascending key order
                            // (appid, noncestr, package, partnerid, prepayid, timestamp) followed
                            // by the key. Any change to a request field must be mirrored in this
                            // string, or the sign will not match.
                            request.sign= Md5.encode("appid=YOUR_WECHAT_APP_ID&noncestr="+nonce+"&package=Sign=WXPay&partnerid=YOUR_WECHAT_PARTNER_ID&prepayid="+data+"&timestamp="+timeStamp+"&key=YOUR_WECHAT_PAY_KEY").toUpperCase();
                            api.sendReq(request);

                        }else if(bankType == 3){
                            APPayAssistEx.startPay(MergePayByThirdActivity.this, data, "00","com.privania.shoppingmall");
                        }

                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // Server errors only show a toast; the screen stays open so the user can tap
                // submit again.
                YFToast.showToast(jsonObject);
            }
        });


    }

    /**
     * 检查支付宝app
     *
     * @return 未安装时返回 true
     */
    private boolean checkUnAlipayApp() {
        try {
            PackageInfo info = this.mContext
                    .getPackageManager()
                    .getPackageInfo("com.eg.android.AlipayGphone", 0);
            if (info == null) {
                //未安装
                YFToast.showToast("请先安装支付宝");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is absent, so this
            // catch is the usual not-installed path.
            e.printStackTrace();
            YFToast.showToast("请先安装支付宝");
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pay:
                preThirdPay(bankType);
                break;
        }
    }


    /**
     * Codes 0, 1 and 2 mean success, failure and cancel. Only success closes the screen, and any
     * other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(MyEvent event) {
        switch (event.getMsg()) {
            case 0:
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 1:
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns true when the WeChat package is found; unlike checkUnAlipayApp it shows no toast
     * itself, because preThirdPay does.
     */
    private boolean confirmWeiXinInstalled() {
        PackageInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getPackageInfo(
                    "com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1356 with non-null data is handled; everything else just goes to
        // super.
        if (1356 == requestCode && data != null) {
            String resultstr = null;
            JSONObject resulejson = null;
            try {
                resulejson = new JSONObject(data.getExtras().getString("result"));
                resultstr = resulejson.getString("allinpay_pay_res"); // 支付成功还是失败
                // resultstr is assigned before these reads. If one of these keys is missing, the
                // JSONException is caught, but the success check below still sees the status.
                resulejson.getString("payAmount");
                resulejson.getString("payTime");
                resulejson.getString("payOrderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A malformed result leaves resultstr null and counts as failure, and failure keeps
            // the screen open.
            if (resultstr != null && resultstr.equals("allinpay_pay_success")) {
                YFToast.showToast("支付成功！");
                MergePayByThirdActivity.this.finish();
            } else {
                YFToast.showToast("支付失败！");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same object registered in onCreate, so no event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(mContext);
    }
}
