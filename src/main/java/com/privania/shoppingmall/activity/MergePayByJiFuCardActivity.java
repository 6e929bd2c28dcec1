/*
 * Shows the amount due on an order passed in the intent and pays it with a card number and
 * password typed by the user. onCreate reads the order and two order-type flags, then initView
 * binds the labels and click handlers before initData shows the amount, which writes into a label
 * that initView looked up. Submitting builds a query string whose partner and terminal values
 * depend on the order type, passes it through RSAUtils.getRSA, and sends it with the card fields
 * through ApiRequestHelper. The reply's message appears in a one-button dialog that closes the
 * screen only on success, and the balance label opens a web page.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  集福卡支付
 */
public class MergePayByJiFuCardActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private OrderCreate orderBean;
    private EditText etCardNo, etCardPwd;
    private DecimalFormat df;
    private TextView tvNeedPayAmount, tvBalanceInquiry, tvSubmitPay;
    /**
     * Amount due in hundredths as parsed from the order, e.g. "1250" is shown as 12.50 and paid as
     * 12.5.
     */
    private float needAmount;
    /**
     * Both flags come from intent extras and default to false; if both are true the film branch in
     * onClick wins.
     */
    private boolean isFilmOrder;
    private boolean isScenicOrder;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_jifucard_layout);
        mContext = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ShoppingMallApp.getInstance().addActivity(this);
        // The "pay" extra is required, since initData reads the order's amount from it straight
        // away.
        orderBean = (OrderCreate) getIntent().getSerializableExtra("pay");
        isFilmOrder = getIntent().getBooleanExtra("isFilmOrder", false);
        isScenicOrder = getIntent().getBooleanExtra("isScenicOrder", false);

        // initView has to run first because initData writes into tvNeedPayAmount, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        df = new DecimalFormat("0.00");
        etCardNo = getViewById(R.id.et_card_no);
        etCardPwd = getViewById(R.id.et_card_pwd);

        // Float.parseFloat throws if the amount text is not a number, so the screen cannot open
        // with a malformed order.
        needAmount = Float.parseFloat(orderBean.getNeed_pay_amount());
        tvNeedPayAmount.setText(df.format(needAmount / 100));
    }

    private void initView() {
        setTitle("收银台");
        setLeftMenuBack();
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvBalanceInquiry = (TextView) getViewById(R.id.tv_balance_inquiry);
        tvSubmitPay = (TextView) getViewById(R.id.tv_submit_pay);

        tvSubmitPay.setOnClickListener(this);
        tvBalanceInquiry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pay:
                // A tap is dropped whenever GlobalUtils.isFastClick returns true, so no request is
                // sent for it.
                if (GlobalUtils.isFastClick()) {
                    return;
                }

                String card_no = etCardNo.getText().toString();
                String card_pwd = etCardPwd.getText().toString();
                // Only emptiness is checked; the card number and password formats are left for the
                // server to reject.
                if (StringUtils.isNullOrEmpty(card_no)) {
                    YFToast.showToast("请正确输入卡号");
                    return;
                }
                if (StringUtils.isNullOrEmpty(card_pwd)) {
                    YFToast.showToast("请正确输入密码");
                    return;
                }
                // Converts hundredths to the paid unit, e.g. 1250 becomes 12.5; it is sent
                // unformatted through string concatenation.
                float amount = needAmount / 100;
                String partner_no = "1234";
                String terminal_no = "yufu365001";
                // The first pair is the default; a film order takes the second pair and a scenic
                // order the third, checked in that order.
                if (isFilmOrder) {
                    partner_no = "5678";
                    terminal_no = "yufu365002";
                } else if (isScenicOrder) {
                    partner_no = "8765";
                    terminal_no = "yufu365004";
                }
                String token = MemberCache.getInstance().getToken();
                // The token and both order identifiers travel only inside this string, which
                // becomes the encrypted "data" parameter, while the card number and password are
                // sent as separate entries.
                String json = "token=" + token + "&third_order_no=" + orderBean.getPay_order_no() + "&third_order_id=" + orderBean.getMer_order_id() + "&device=android&partner_no=" + partner_no + "&terminal_no=" + terminal_no + "&secret_key=YOUR_SECRET_KEY";
                String data = RSAUtils.getRSA(this, json);
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                params.put("pay_corporation_id", "34");
                params.put("pay_amount", "" + amount);
                params.put("card_no", card_no);
                params.put("card_passwd", card_pwd);
                ApiRequestHelper.getInstance().sendJiFuCardPay(mContext, params, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObj) {
                        // A missing "msg" falls back to an empty string, so the dialog can show no
                        // text.
                        String msg = JSONUtil.getString(jsonObj, "msg", "");
                        alter(1, msg);
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObj) {
                        String msg = JSONUtil.getString(jsonObj, "msg", "");
                        alter(0, msg);
                    }
                });
                break;

            // Opens the shared web view screen, passing the page address and title under the "url"
            // and "title" bundle keys.
            case R.id.tv_balance_inquiry:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://gateway.example/index.php/home/card/index.html?type=app");
                bundle.putString("title", "集福卡");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                break;
        }
    }

    /**
     * Type 1 marks success: its button dismisses the dialog and finishes the activity, while any
     * other type only dismisses it so the user can retry.
     */
    public void alter(final int type, String content) {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext, false);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content(content)//
                .btnNum(1)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(12f, 12f)//
                .btnText("确定")//
                .btnTextColor(Color.parseColor("#33B5E5"))//
                .btnPressColor(Color.parseColor("#EAEAEA"))//
                .widthScale(0.85f)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (type == 1) {
                            finish();
                        }
                    }
                }
        );
    }
}
