/*
 * Shows how an order is covered by the member's accounts and starts payment of the remaining
 * balance amount. The order's special_data entries fill a vertical list through AccountPayAdapter.
 * The order amount and balance amount are shown from cents divided by 100. The pay button opens
 * PayPopupWindow for order_balance_amount, and stays grey and disabled when that amount is zero.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AccountPayAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.wigdet.PayPopupWindow;

import java.text.DecimalFormat;

public class MergePayByAccountDetailActivity extends ShoppingMallBaseActivity {
    private Context mContext;
    private RecyclerView recyclerView;
    private AccountPayAdapter adapter;
    private OrderCreate orderCreate;
    private PayPopupWindow payPopupWindow;
    private TextView tvSubmitPay;
    private TextView tvNeedPayAmount;//本单需要使用的金额
    private TextView tvPayAmount;//付款金额
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_account_detail_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        orderCreate = (OrderCreate) getIntent().getSerializableExtra("pay");
        // df is created before initView because initView formats both amounts with it.
        df = new DecimalFormat("0.00");
        initView();
    }

    private void initView() {
        setTitle("收银台");
        setLeftMenuBack();
        recyclerView = (RecyclerView) getViewById(R.id.rcv_account);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvPayAmount = (TextView) getViewById(R.id.tv_pay_amount);
        tvSubmitPay = (TextView) getViewById(R.id.tv_submit_pay);
        tvSubmitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalUtils.isFastClick())
                    return;

                String charge_order_no = orderCreate.getPay_order_no();
                String order_no = orderCreate.getMer_order_id();
                //隐藏软键盘
                GlobalUtils.hideKeyboard(mContext, tvSubmitPay);
                // The order's balance amount string is passed through unchanged as the payment
                // amount, with no user input or conversion.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, MergePayByAccountDetailActivity.this,
                        orderCreate.getOrder_balance_amount(), charge_order_no, order_no, "", 2);
                payPopupWindow.show(tvSubmitPay);
            }
        });

        adapter = new AccountPayAdapter(recyclerView, orderCreate.getSpecial_data(), mContext);
        recyclerView.setAdapter(adapter);

        tvNeedPayAmount.setText("订单需使用: " + df.format(Float.parseFloat(orderCreate.getOrder_amount()) / 100f));
        tvPayAmount.setText(df.format(Float.parseFloat(orderCreate.getOrder_balance_amount()) / 100f));
        // The cents are divided by 100 before comparing with zero, so only a zero amount disables
        // the button; any other value, negative included, leaves it clickable.
        if (Float.parseFloat(orderCreate.getOrder_balance_amount()) / 100f == 0) {
            tvSubmitPay.setBackground(getResources().getDrawable(R.drawable.common_gray_corner_full));
            tvSubmitPay.setClickable(false);
        } else {
            tvSubmitPay.setClickable(true);
        }
    }
}
