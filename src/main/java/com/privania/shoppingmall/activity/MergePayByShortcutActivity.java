/*
 * Lets the user pay an order with one or more bound prepaid cards. onCreate reads the order and
 * binds views, and onResume calls initData on every return to the screen, which shows the amounts,
 * rebuilds the card list and calls getBindCards. That call fills the list and then calls
 * getBalance, whose result feeds setData; with no bound cards a dialog offers to bind one or
 * leave. The list adapter sends what 1 messages to myHandler, which refills the amount field from
 * the selected cards' balances. Submitting checks the typed amount against the amount due, builds
 * an ordered list of card ids and opens PayPopupWindow.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.PayCardListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.MyListView;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 365收银台
 */
public class MergePayByShortcutActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private TextView tvCardAndAmount;
    private TextView tvSubmitPay;
    private TextView tvOrderAmount;
    private TextView tvNeedAmount;
    private EditText etAmount;

    private Context mContext;
    /**
     * Both amounts are in hundredths as parsed from the order, e.g. "1250" shows as ￥12.50.
     */
    private float orderAmount;
    private float needAmount;
    private DecimalFormat df;
    private PayCardListAdapter bindCardListAdapter;
    private List<CardBean> cards;
    private OrderCreate orderBean;
    private BalanceBean balance;
    private PayPopupWindow payPopupWindow;
    private MyListView myListView;
    /**
     * Dismissed by both the card-list and the balance callbacks; initData replaces it on every
     * resume.
     */
    private Dialog customProgressDialog;
    /**
     * Colon-joined card ids, reset at each submit and passed to the payment popup.
     */
    private String cardString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_shortcut_layout);
        mContext = this;

        ShoppingMallApp.getInstance().addActivity(this);
        orderBean = (OrderCreate) getIntent().getSerializableExtra("pay");
        initView();
    }

    private void initData() {
        df = new DecimalFormat("0.00");

        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载");

        orderAmount = Float.parseFloat(orderBean.getOrder_amount());
        tvOrderAmount.setText("￥" + df.format(orderAmount / 100));
        needAmount = Float.parseFloat(orderBean.getNeed_pay_amount());
        tvNeedAmount.setText("￥" + df.format(needAmount / 100));
        etAmount.setText("" + df.format(needAmount / 100));
        cards = new ArrayList<>();
        // The adapter gets myHandler so that card selection changes reach handleMessage.
        bindCardListAdapter = new PayCardListAdapter(this, cards, myHandler);
        myListView.setAdapter(bindCardListAdapter);
        getBindCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initData here rather than in onCreate means that coming back from the bind-card
        // screen reloads the cards and balance.
        initData();
    }

    private void initView() {
        setTitle("365收银台");
        setLeftMenuBack();
        myListView = (MyListView) findViewById(R.id.lv_cards);
        tvCardAndAmount = (TextView) findViewById(R.id.tv_card_and_amount);
        etAmount = getViewById(R.id.et_amount);
        tvOrderAmount = getViewById(R.id.tv_order_amount);
        tvNeedAmount = getViewById(R.id.tv_need_pay_amount);
        tvSubmitPay = getViewById(R.id.tv_submit_pay);

        tvSubmitPay.setOnClickListener(this);
        tvSubmitPay.setClickable(true);
    }

    private void getBindCards() {
        String type = "";
        String sign = type;
        ApiRequestHelper.getInstance().sendGetUserBindCards(mContext, sign, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObj) {
                ParseJsonUtils.parseUserBindCardsList(jsonObj, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> data) {
                        customProgressDialog.dismiss();
                        // The list object itself is kept and refilled, because the adapter was
                        // built around this same list.
                        cards.clear();
                        cards.addAll(data);
                        bindCardListAdapter.refreshAdapter(cards);
                        // The balance is only requested after a successful card-list reply; the
                        // error path just shows a toast.
                        getBalance();
                        // With no cards, "去绑卡" opens the bind-card screen, so onResume reloads
                        // everything on return, and "取消" finishes this screen.
                        if (cards.size() == 0) {
                            final NormalDialog dialog = new NormalDialog(mContext);
                            dialog.isTitleShow(false)//
                                    .bgColor(Color.parseColor("#ffffff"))//
                                    .cornerRadius(5)//
                                    .content("请先绑定预付卡")//
                                    .contentGravity(Gravity.CENTER)
                                    .contentTextColor(Color.parseColor("#000000"))//
                                    .dividerColor(Color.parseColor("#222222"))//
                                    .btnTextSize(15.5f, 15.5f)//
                                    .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))//
                                    .btnPressColor(Color.parseColor("#EAEAEA"))//
                                    .btnText("去绑卡", "取消")//
                                    .widthScale(0.85f)//
                                    .showAnim(new FlipTopEnter())//
                                    .dismissAnim(new FlipVerticalExit())
                                    .show();
                            // Touches outside are ignored, so the user has to choose one of the
                            // two buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                            IntentUtils.enterBindCardActivity((Activity) mContext);
                                        }
                                    },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                            );
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObj) {
                YFToast.showToast(jsonObj);
            }
        });

    }

    private void getBalance() {
        String token = MemberCache.getInstance().getToken();
        String type = "android";
        String id = GlobalUtils.getDeviceId(mContext);
        // The request signature is Md5.encode of the token, "android" and the device id joined in
        // that order.
        String sign = Md5.encode(token + type + id);
        ApiRequestHelper.getInstance().sendBalance(mContext, sign, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObj) {
                customProgressDialog.dismiss();
                ParseJsonUtils.parseBalance(jsonObj, new EntityCallBackOj<BalanceBean>() {
                    @Override
                    public void getResult(Object data) {
                        balance = (BalanceBean) data;
                        setData();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObj) {
                customProgressDialog.dismiss();
                YFToast.showToast(jsonObj);
            }
        });
    }

    private void setData() {
        // A positive balance gives the submit button its red style; it is already clickable from
        // initView.
        if (Float.parseFloat(balance.getPrepay_balance()) > 0) {
            tvSubmitPay.setClickable(true);
            tvSubmitPay.setBackground(mContext.getResources().getDrawable(R.drawable.common_red_btn_selector));
        }
        // The balance is in hundredths, e.g. "5000" is shown in red as 50.00 along with the count
        // of bound cards.
        tvCardAndAmount.setText(Html.fromHtml("您已绑定" + cards.size() + "张卡，余额共有：" + "<font color=\"red\">" + df.format((Float.parseFloat(balance.getPrepay_balance()) / 100)) + "</font>" + "元"));
        // When the balance covers the amount due, the field is set to the due amount without
        // formatting, e.g. 1250 becomes "12.5"; otherwise it keeps the formatted value from
        // initData.
        if (Float.parseFloat(balance.getPrepay_balance()) >= Float.parseFloat(orderBean.getNeed_pay_amount())) {
            etAmount.setText("" + Float.parseFloat(orderBean.getNeed_pay_amount()) / 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pay:
                if (GlobalUtils.isFastClick()) {
                    return;
                }

                // An empty amount makes the tap do nothing, with no message.
                if (etAmount.getText().toString().equals("")) {
                    return;
                }

                try {
                    // The typed amount is moved two places to hundredths and compared with
                    // needAmount, e.g. "12.51" gives 1251, which is more than 1250, so it is
                    // rejected; text that is not a number is caught and the tap simply returns.
                    if (BigDecimal.valueOf(Double.parseDouble(etAmount.getText().toString())).movePointRight(2)
                            .compareTo(BigDecimal.valueOf(needAmount)) > 0) {
                        YFToast.showToast("输入的金额超出需要支付金额，请重新输入");
                        return;
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                GlobalUtils.hideKeyboard(mContext, etAmount);
                cardString = "";
                // Selected card ids come first in the adapter's order, then every other bound card
                // in list order, e.g. cards A, B, C with only C selected give "C:A:B"; with
                // nothing selected the string stays empty.
                if (bindCardListAdapter.getmSelectedCard().size() > 0) {
                    for (CardBean selectedCard : bindCardListAdapter.getmSelectedCard()) {
                        if (cardString.equals("")) {
                            cardString = selectedCard.getCard_id();
                        } else {
                            cardString = cardString + ":" + selectedCard.getCard_id();
                        }
                    }

                    // Append the remaining bound cards after the selected ones
                    String[] web = cardString.split(":");
                    for (CardBean card : cards) {
                        Boolean isSelected = false;
                        // A card is left out of the appended part when its id matches any of the
                        // already selected ids.
                        for (int j = 0; j < web.length; j++) {
                            if (card.getCard_id().equals(web[j])) {
                                isSelected = true;
                            }
                        }
                        if (!isSelected) {
                            cardString = cardString + ":" + card.getCard_id();
                        }
                        isSelected = false;
                    }
                }

                // Converts the field back to hundredths as a float, e.g. "12.5" is passed as
                // "1250.0".
                float amount = Float.parseFloat(etAmount.getText().toString()) * 100;
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this,
                        "" + amount, orderBean.getPay_order_no(), orderBean.getMer_order_id(), cardString, 1);
                // The popup is anchored to the order amount label.
                payPopupWindow.show(tvOrderAmount);
                break;
        }
    }

    /**
     * Handles the adapter's selection messages; for what 1 it rebuilds the amount field from the
     * selected cards.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The total starts at "0", and each selected balance is added, with the sum capped
                // at the amount due after each addition, e.g. 800 and 700 against 1250 give 800,
                // then 1500 capped to 1250, so the field shows 12.5; no selection shows 0.0.
                String amount = "0";
                for (CardBean selectedCard : bindCardListAdapter.getmSelectedCard()) {
                    if (amount.equals("")) {
                        amount = selectedCard.getBalance();
                    } else {
                        amount = "" + (Float.parseFloat(amount) + Float.parseFloat(selectedCard.getBalance()));
                        if (Float.parseFloat(amount) > Float.parseFloat(orderBean.getNeed_pay_amount())) {
                            amount = orderBean.getNeed_pay_amount();
                        }
                    }
                }
                etAmount.setText("" + (Float.parseFloat(amount) / 100));
            }
            super.handleMessage(msg);
        }
    };
}
