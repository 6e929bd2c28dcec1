/*
 * Shows a paged, pull-to-refresh list of scenic-spot orders for the integer type taken from the
 * fragment arguments. onCreateView builds the list and adapter, installs the loading listener and
 * then calls setRefreshing(true). EventBus events with codes 5 or 100 and handler messages with
 * what 666 make that same call. The listener's onRefresh and onLoadMore set page and isRefresh
 * before getData, and getData uses isRefresh to decide whether the parsed beans replace dataList
 * or are appended to it. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MyScenicOrderAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.MyScenicOrderBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @Description: 景点订单fragment
 */
public class ScenicOrderFragment extends BaseFargment {
    /**
     * Host activity, stored in onCreateView; item clicks cast it to Activity to open the order
     * detail screen.
     */
    private Context mContext;
    private View ret;
    /**
     * Order category read from the "type" argument and sent unchanged with every list request; a
     * missing key gives 0.
     */
    private int type;
    private XRecyclerView mRecyclerView;
    private MyScenicOrderAdapter adapter;
    private List<MyScenicOrderBean> dataList;
    /**
     * Tells getData's callbacks whether a result replaces the list (true) or is appended (false);
     * the loading listener sets it before each request.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.my_order_fragment_layout, null, false);
        mContext = getActivity();
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception, when the view is recreated but the fragment instance survives until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getArguments().getInt("type");
        // Order matters: initView creates mRecyclerView, which initData needs for the adapter and
        // setLoadingState needs for the listener.
        initView();
        initData();
        setLoadingState();
        return ret;
    }

    //EventBus 处理通知请刷新
    @Subscribe
    public void onEventMainThread(MyEvent myEvent) {
        int msg = myEvent.getMsg();
        if (msg == 5 || msg == 100) {
            mRecyclerView.setRefreshing(true);
        }
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dataList = new ArrayList<>();
        // The handler is passed to the adapter; a message with what 666 sent to it calls
        // setRefreshing(true) on the list.
        adapter = new MyScenicOrderAdapter(mRecyclerView, dataList, mContext,handler);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                //点击item，进入订单详情
                Bundle bundle = new Bundle();
                // Takes the order id from dataList at the clicked position, the same list the
                // adapter was given.
                bundle.putString("orderId", dataList.get(position).getOrderId());
                IntentUtils.enterScenicOrderDetailActivity((Activity) mContext, bundle);
            }
        });
    }
    /**
     * 设置加载状态
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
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
        // Called after the listener is installed; the EventBus and handler paths make this same
        // call later.
        mRecyclerView.setRefreshing(true);
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendScenicOrderList(mContext, page, PAGE_SIZE,type, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseScenicOrderList(jsonObject, new EntityCallBack<MyScenicOrderBean>() {
                    @Override
                    public void getResult(ArrayList<MyScenicOrderBean> beans) {
                        // On refresh the old rows are cleared only once new data has arrived, so
                        // the list keeps its content while the request is in flight; an empty page
                        // on load-more tells the list to stop loading further pages.
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else {
                            if (beans.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        dataList.addAll(beans);
                        adapter.notifyDataSetChanged();
                        // Shows the no-data view when the list is empty after the merge, for
                        // example when a refresh returns zero beans.
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(ret, false);
                        } else {
                            setNoData(ret, true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // The rows already loaded are left as they are on failure.
                YFToast.showToast(jsonObject);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Undoes the page++ from onLoadMore so the next attempt asks for the same
                    // page; if page 3 fails, page goes back to 2 and the next load-more requests 3
                    // again.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; this
     * instance is handed to the adapter in initData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                mRecyclerView.setRefreshing(true);
            }
        }
    };
}
