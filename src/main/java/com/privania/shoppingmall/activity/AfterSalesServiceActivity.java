/*
 * Lists after-sales return orders six at a time, with pull-to-refresh reloading page 1 and
 * load-more appending the next page. The isRefresh flag is set by the loading listener before each
 * getData call. It tells the shared callback whether to replace the list or append to it, and
 * which progress indicator to stop. The first load is triggered through setRefreshing at the end
 * of onCreate, and a full reload also happens when a child screen returns request and result code
 * 10. Tapping an item opens the return detail screen for that order's ID.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AfterSalesGoodsAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AfterSalesGoodsBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 售后服务列表
 */
public class AfterSalesServiceActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    private int page = 1;
    private int pageSize = 6;
    /**
     * Status filter sent with every list request; it stays at 0 in this class.
     */
    private int orderStatus = 0;
    //刷新控制
    private boolean isRefresh = true;

    private XRecyclerView mRecyclerView;
    private RelativeLayout rl_no_data;
    private List<AfterSalesGoodsBean> beanList;
    private AfterSalesGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_service);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        initData();
        // Must follow initData, because loads started from here fill beanList and notify the
        // adapter created there.
        setLoadingState();

    }

    private void initView() {
        setTitle("售后服务");
        setLeftMenuBack();
        mRecyclerView = (XRecyclerView) getViewById(R.id.rcv_afterSalesService);
        rl_no_data = (RelativeLayout) getViewById(R.id.rl_no_data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
    }

    public void initData(){
        beanList = new ArrayList<>();
        // The adapter shares beanList; later loads change it in place and only notify.
        adapter = new AfterSalesGoodsAdapter(mRecyclerView,beanList,this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                AfterSalesGoodsBean bean = beanList.get(position);
                // The order ID is passed on as a string.
                IntentUtils.enterSalesReturnDetailActivity((Activity)mContext,String.valueOf(bean.getOrderID()));
            }
        });
    }

    public void getData(){
        ApiRequestHelper.getInstance().sendReturnList(mContext, page, pageSize, orderStatus, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject result) {
                ParseJsonUtils.parseReturnlist(result, new EntityCallBack<AfterSalesGoodsBean>() {
                    @Override
                    public void getResult(ArrayList<AfterSalesGoodsBean> data) {
                        // On refresh, old rows are dropped before the new page 1 is added, and the
                        // pull-down indicator is stopped.
                        if (isRefresh) {
                            beanList.clear();
                            mRecyclerView.refreshComplete();
                        }else{
                            // On load-more, an empty page tells the view there is nothing further;
                            // otherwise the load-more footer is reset for the next load.
                            if (data.size() == 0){
                                mRecyclerView.noMoreLoading();
                            }else{
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        beanList.addAll(data);
                        adapter.notifyDataSetChanged();
                        // Runs after every successful load, so the empty view follows the current
                        // size, including after a refresh that returns nothing.
                        setVisibleNoData();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject error) {
                // On failure the rows already shown stay unchanged.
                if (isRefresh){
                    mRecyclerView.refreshComplete();
                }else {
                    // Undoes the increment from onLoadMore so the same page is asked for again
                    // next time; for example, a failed page 3 leaves page at 2.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }

            }
        });
    }

    public void setVisibleNoData(){
        if (beanList.size() == 0){
            rl_no_data.setVisibility(View.VISIBLE);
        }else {
            rl_no_data.setVisibility(View.GONE);
        }
    }

    public void setLoadingState(){
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to the first page; the callback then clears beanList before adding the
                // result.
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; errorCallback steps it back if the load fails.
                page++;
                isRefresh = false;
                getData();
            }
        });
        // Called only after the listener above is registered; no other call in onCreate fetches
        // the list.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10：售后状态已修改，重新加载列表
        if (requestCode == 10 && resultCode == 10){
            // The rows only change when getData's callback completes; this call just notifies the
            // adapter of the current list.
            adapter.notifyDataSetChanged();
            page = 1;
            isRefresh = true;
            getData();
        }
    }
}
