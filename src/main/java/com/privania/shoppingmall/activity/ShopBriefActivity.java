/*
 * Shows a shop's description, phone number and working hours, with the shop's name as the title.
 * All of these are read from a ShopBean passed in the "shopBean" intent extra.
 */
package com.privania.shoppingmall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.ShopBean;

public class ShopBriefActivity extends ShoppingMallBaseActivity {
    private TextView tvShopBrief;
    private TextView tvTel;
    private TextView tvTime;
    private ShopBean shopBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_brief_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        // The starting intent must carry a ShopBean under "shopBean", because initView reads its
        // fields with no null check.
        shopBean = (ShopBean) getIntent().getSerializableExtra("shopBean");
        initView();
    }
    /**
     * 初始化view
     */
    private void initView() {
        // Sets up the title-bar back control before the title and fields are filled.
        setLeftMenuBack();
        setTitle(shopBean.getName());
        tvShopBrief = getViewById(R.id.tv_brief);
        tvTel = getViewById(R.id.tv_tele);
        tvTime = getViewById(R.id.tv_time);
        tvShopBrief.setText(shopBean.getDesc());
        tvTel.setText(shopBean.getPhone());
        tvTime.setText(shopBean.getWorkTime());

    }
}
