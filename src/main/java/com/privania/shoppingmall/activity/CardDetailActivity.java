/*
 * Shows one bound card's logo, background, name, number and balance, all taken from intent extras,
 * and offers an unbind action. The extras use the same keys that CardPackageActivity puts in the
 * bundle it sends when a bound card is tapped.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.wigdet.UnBindCardDialog;

import java.text.DecimalFormat;

public class CardDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView logoIv, bgIv;
    private TextView nameTv, noTv, priceTv;
    private RelativeLayout cardLayout;
    private DecimalFormat df;

    // 公共
    private String balance, card_id, card_logo, card_name, card_no, card_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetail);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("卡详情");
        setLeftMenuBack();
        // Two fixed decimals, so 5 fen shows as 0.05 and 12345 fen as 123.45.
        df = new DecimalFormat("0.00");
        card_id = getIntent().getStringExtra("card_id");
        card_logo = getIntent().getStringExtra("card_logo");
        card_name = getIntent().getStringExtra("card_name");
        card_no = getIntent().getStringExtra("card_no");
        card_bg = getIntent().getStringExtra("card_bg");
        balance = getIntent().getStringExtra("balance");
        logoIv = (ImageView)findViewById(R.id.carddetail_iv_logo);
        bgIv = (ImageView)findViewById(R.id.carddetail_iv_bg);
        nameTv = (TextView)findViewById(R.id.carddetail_tv_name);
        noTv = (TextView)findViewById(R.id.carddetail_tv_no);
        priceTv = (TextView)findViewById(R.id.carddetail_tv_price);
        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(mContext, logoIv, card_logo);
        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(mContext, bgIv, card_bg);
        nameTv.setText(card_name);
        noTv.setText(card_no);
        // 余额以分为单位，换算成元
        priceTv.setText("余额："+ df.format(Long.parseLong(balance)/100.0)+"元");
        findViewById(R.id.carddetail_tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carddetail_tv_next:
                // Only the card id is handed to the unbind dialog; this screen does not close
                // here.
                new UnBindCardDialog(this, card_id).show();
                break;
        }
    }
}
