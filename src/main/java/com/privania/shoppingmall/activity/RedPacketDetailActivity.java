/*
 * Shows the amount of a red packet passed in through the "amount" intent extra. The screen has one
 * link that opens the trade detail screen and one that closes it.
 */
package com.privania.shoppingmall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * 红包详情Activity
 */
public class RedPacketDetailActivity extends ShoppingMallBaseActivity {

    private TextView tvAmount, tvLink, tvClose;

    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.red_packet_detail_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        // The amount arrives as a string and is read before initView, which formats it.
        amount = getIntent().getExtras().getString("amount");
        initView();
    }

    private void initView() {

        tvAmount = (TextView) getViewById(R.id.tv_amount);
        tvLink = (TextView) getViewById(R.id.tv_link);
        tvClose = (TextView) getViewById(R.id.tv_close);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.enterTradeDetailActivity(RedPacketDetailActivity.this);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is divided by 100 and shown with two decimals; e.g. "1234" shows 12.34. An
        // empty amount leaves the label as the layout set it.
        if (!StringUtils.isEmptyString(amount)) {
            float money = Float.parseFloat(amount);
            DecimalFormat df = new DecimalFormat("0.00");
            tvAmount.setText(df.format(money/100) + "");
        }
    }

}
