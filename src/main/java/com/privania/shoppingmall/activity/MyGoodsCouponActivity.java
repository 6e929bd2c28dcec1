/*
 * Lets the user pick single-item coupons for one product from a list the caller passes in, shown
 * in a RecyclerView. The title-bar back button and the hardware back key both call sendData.
 * sendData joins the selected coupon ids with commas, returns them with the product id under
 * result code 66 and finishes.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MyGoodsCouponOrderAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.GoodsYKQCouponBean;

import java.util.List;

public class MyGoodsCouponActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    private RecyclerView recyclerView;
    private List<GoodsYKQCouponBean> mList;
    private MyGoodsCouponOrderAdapter adapter;
    private String goodsId;//商品ID
    private int goodsNumber;//商品的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_goods_coupon_order_layout);

        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        // getParcelableArrayListExtra returns null when the extra is absent, and that null is
        // handed straight to the adapter.
        mList = intent.getParcelableArrayListExtra("goodsCouponList");//订单中已选的优惠券列表。
        // The quantity defaults to 1 when the caller omits it; the adapter receives it together
        // with the list.
        goodsNumber = intent.getIntExtra("goodsNumber", 1);

        initView();
    }

    private void initView() {
        setTitle("单品优惠券");
        recyclerView = (RecyclerView) getViewById(R.id.rcv_goods_coupon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyGoodsCouponOrderAdapter(recyclerView, mList, mContext, goodsNumber);
        recyclerView.setAdapter(adapter);

        TextView textView = (TextView) findViewById(R.id.titlebar_tv_left);
        if(textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    sendData();
                }
            });
        }
    }

    /**
     * The back key also runs sendData, which already finishes the activity; the default key
     * handling still runs through super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the ids with commas and drops the trailing one: ["12", "34"] becomes "12,34," and then
     * "12,34". A null or empty selection sends an empty string.
     */
    private void sendData() {
        Intent intent = new Intent();
        List<String> selectCouponIds = adapter.getSelectCouponIds();//获取已选中的优惠券的ID
        String selectIds = "";
        if(selectCouponIds != null && selectCouponIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for(String id : selectCouponIds) {
                sb.append(id + ",");
            }
            selectIds = sb.toString();
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }

        intent.putExtra("goodsId", goodsId);
        intent.putExtra("selectCouponIds", selectIds);
        // The caller must check result code 66 and read "goodsId" and "selectCouponIds" from the
        // returned intent.
        setResult(66, intent);

        finish();
    }
}
