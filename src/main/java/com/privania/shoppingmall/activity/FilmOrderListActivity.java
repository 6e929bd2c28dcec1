/*
 * Lists the user's film orders in a paged, pull-to-refresh recycler view. A refresh resets to page
 * 1 and replaces the list when the response arrives, while a load-more asks for the next page and
 * appends it. The shared flags isRefresh and page are set by the loading listener before each
 * getData call, and the response callbacks read them. Orders in status 2 or 3 open
 * FilmOrderDetailActivity for a result. A returned RESULT_OK, or a message 666 sent to the
 * handler, puts the list back into its refreshing state.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MyFilmOrderAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.MyFilmOrderBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表
 */
public class FilmOrderListActivity extends ShoppingMallBaseActivity {

    private XRecyclerView mRecyclerView;
    private MyFilmOrderAdapter adapter;
    private List<MyFilmOrderBean> dataList;
    private Context mContext;
    /**
     * Read by the response callbacks to choose between replacing the list and appending to it. It
     * holds whatever the last refresh or load-more gesture set.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index that is sent with each request. onLoadMore raises it and the error
     * callback lowers it again.
     */
    private int page = 1;//当前页 默认为第一页
    private final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_order_list_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        mContext = this;
        initView();
        initData();
        getData();
        // The loading listener is attached last, then setRefreshing shows the refresh indicator
        // for the first load.
        setLoadingState();
    }

    private void initView() {
        setTitle("电影订单");
        setLeftMenuBack();
        mRecyclerView = (XRecyclerView) getViewById(R.id.rcv_ticket_order);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);//VERTICAL竖向，
        mRecyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
    }

    private void initData() {
        dataList = new ArrayList<MyFilmOrderBean>();
        // The adapter shares dataList, so changes made here show up after notifyDataSetChanged. It
        // also gets the handler below so it can post messages back to this screen.
        adapter = new MyFilmOrderAdapter(mRecyclerView, dataList, mContext, handler);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object o, int position) {
                //仅状态为2或3的订单才进入查看详情
                int status = dataList.get(position).getStatus();
                // Orders in other statuses ignore taps. Request code 111 is matched in
                // onActivityResult to reload after returning.
                if (status==2||status==3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", dataList.get(position).getOrderId());
                    IntentUtils.enterFilmOrderDetailActivity((Activity)mContext,bundle,111);
                }
            }
        });
    }

    private void getData() {
        // Asks for PAGE_SIZE (20) orders of the current page. The callbacks use the current
        // isRefresh flag to know how the result should be merged.
        ApiRequestHelper.getInstance().sendFilmOrderList(mContext,0, page, PAGE_SIZE, new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject jObj) {
                ParseJsonUtils.parseFilmOrderList(jObj, new EntityCallBack<MyFilmOrderBean>() {

                    @Override
                    public void getResult(ArrayList<MyFilmOrderBean> objectList) {
                        if (isRefresh) {
                            // The old rows are cleared only when the new page arrives, so the list
                            // stays filled during a refresh.
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else {
                            // An empty page during load-more tells the view there is nothing
                            // further, e.g. 20 + 20 + 5 orders make page 4 come back empty.
                            if (objectList.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        dataList.addAll(objectList);
                        adapter.notifyDataSetChanged();
                        // Switches the empty-state view on when both the stored list and the new
                        // page are empty.
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(false);
                        } else {
                            setNoData(true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jObj) {
                YFToast.showToast(jObj);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Undoes the increment from onLoadMore, so a failed request for page 3 leaves
                    // page at 2 and the next load-more asks for page 3 again.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    // 上拉加载 下拉刷新
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resets to page 1 so that later load-mores count up from the start again.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true); // 初始化调用刷新，正在加载，刷新控件可见
    }


    /**
     * Created as a field with the no-argument constructor, so it is tied to the looper of the
     * thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 666 only puts the list into its refreshing state, and all other message
                // codes are ignored.
                case 666:
                    mRecyclerView.setRefreshing(true); // 调用刷新，正在加载，刷新控件可见
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful return from 111, the detail screen, or 222 triggers the refresh;
            // cancelled returns leave the list as it is.
            if (requestCode == 111 || requestCode == 222) {//返回后刷新列表
                mRecyclerView.setRefreshing(true); // 调用刷新，正在加载，刷新控件可见
            }
        }
    }
}
