/*
 * Shows a vertical list of logistics messages built locally in initData, and shows a toast when an
 * item is tapped. onCreate must call initData before creating LogisiticsAdapter, because the
 * adapter is given the list that initData creates.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.LogisiticsAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.LogisticsMessageBean;

import java.util.ArrayList;

public class CheckLogisticsActivity extends ShoppingMallBaseActivity {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<LogisticsMessageBean> LogisticsMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title; requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_logistics);
        // Logs the "LogisticsID" extra; the list below does not use it.
        Log.e("CheckLogistics",getIntent().getStringExtra("LogisticsID"));
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initData();
        mRecyclerView = (RecyclerView) findViewById(R.id.Logistics_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LogisiticsAdapter logisiticsAdapter = new LogisiticsAdapter(mContext,LogisticsMessages);
        logisiticsAdapter.setOnItemClickLitener(new LogisiticsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row shows the same toast, whatever its position.
                Toast.makeText(mContext,"查看详情",Toast.LENGTH_SHORT).show();
            }
        });
        mRecyclerView.setAdapter(logisiticsAdapter);

    }
    private void initData() {
        // Sets the title bar's back action; it runs inside initData, after setContentView.
        setLeftMenuBack();
        LogisticsMessages = new ArrayList<>();
        LogisticsMessageBean
                logisticsMessageBean = new LogisticsMessageBean();
        logisticsMessageBean.setLogisticsID("111111111111111");
        logisticsMessageBean.setLogisticsMessage("您有未支付订单即将失效，再不去支付就要错过了，赶快去看看吧！");
        logisticsMessageBean.setLogisticsState("订单未支付");
        logisticsMessageBean.setLogisticsTime("2015年11月11日 15：40");
        // The same bean object is added four times, so the list shows four identical rows, and a
        // change to that object would show in all of them.
        LogisticsMessages.add(logisticsMessageBean);
        LogisticsMessages.add(logisticsMessageBean);
        LogisticsMessages.add(logisticsMessageBean);
        LogisticsMessages.add(logisticsMessageBean);
    }
}
