/*
 * Shows a paged order list for the order type given in the arguments, filtered by a search
 * keyword. XRecyclerView's refresh and load-more callbacks set isRefresh and page, and getData
 * sends them with PAGE_SIZE, type and keyword. getData captures the refresh flag and page for each
 * request, and the callbacks compare them with the current page when the answer arrives. An
 * EventBus subscription and a Handler passed to the adapter both trigger a refresh, and search
 * changes the keyword before refreshing. Clicking an order opens its detail screen with the order
 * id and pay order number.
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
import com.privania.shoppingmall.adapter.MyOrderAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.MyOrderBean;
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

public class MyOrderFragment extends BaseFargment {
    private Context mContext;
    private View ret;
    private XRecyclerView mRecyclerView;
    /**
     * Passed unchanged to sendOrderList with every request.
     */
    private int type;

    private List<MyOrderBean> dataList;
    private MyOrderAdapter adapter;
    private String orderNo;

    private boolean isRefresh = true;
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Starts empty and keeps the last search, so later refreshes and load-mores use the same
     * filter.
     */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.my_order_fragment_layout,
                null, false);
        mContext = getActivity();
        // The fragment must be created with arguments that hold "type".
        type = getArguments().getInt("type");
        initView();
        initData();
        setLoadingState();
        return ret;
    }

    private void initView() {

        // Registered when the view is first created, and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // progress style ids of the refresh header and load-more footer
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
    }

    private void initData() {
        dataList = new ArrayList<>();
        // handler is a field initializer, so it already exists when onCreateView reaches this
        // line.
        adapter = new MyOrderAdapter(mRecyclerView, dataList, mContext,handler);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // Both ids come from the row at the clicked position in the displayed list.
                bundle.putString("orderId", dataList.get(position).getOrderId());
                bundle.putString("payOrderNo",dataList.get(position).getPayOrderNO());
                IntentUtils.enterOrderDetailActivity((Activity) mContext, bundle);

            }
        });
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Paging restarts at 1, and the first response clears the old rows.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // page is incremented before sending, so a failed load-more must undo this step.
                page++;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    private void getData() {
        // These are captured because isRefresh and page may change before the answer arrives.
        // Example: a load-more for page 3 is sent, then a refresh sets page to 1, so the page 3
        // answer finds page 1 and is dropped.
        final boolean refresh = isRefresh;
        final int requestPage = page;
        ApiRequestHelper.getInstance().sendOrderList(mContext, page, PAGE_SIZE, type, keyword, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseOrderList(jsonObject, new EntityCallBack<MyOrderBean>() {
                    @Override
                    public void getResult(ArrayList<MyOrderBean> dataList) {
                        // The parameter dataList shadows the field. MyOrderFragment.this.dataList
                        // is the displayed list, and dataList here is the newly parsed page.
                        // A load-more answered after a refresh restarted paging is dropped.
                        if (!refresh && page != requestPage) {
                            return;
                        }
                        if (refresh) {
                            mRecyclerView.refreshComplete();
                            MyOrderFragment.this.dataList.clear();
                        } else {
                            // An empty load-more page means there is nothing more to load.
                            if (dataList.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        MyOrderFragment.this.dataList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        // The empty-state view follows the whole displayed list, not just this
                        // page.
                        if (MyOrderFragment.this.dataList != null && MyOrderFragment.this.dataList.size() > 0) {
                            setNoData(ret, false);
                        } else {
                            setNoData(ret, true);
                        }
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
                // Stops whichever indicator is running. The list contents are left as they are, and
                // a failed load-more steps the page number back.
                if (refresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    // page is only stepped back if nothing has moved it since. Example: page 2
                    // becomes 3, the request fails and page returns to 2.
                    if (page == requestPage) {
                        page--;
                    }
                }
            }
        });
    }
    @Subscribe
    public void onEventMainThread(MyEvent event) {
        switch (event.getMsg()) {
            // Code 3 carries the new keyword in the event object and sets it before refreshing.
            // Codes 5 and 100 refresh with the keyword unchanged, and other codes are ignored.
            case 3:
                search(event.getObj().toString());
                mRecyclerView.setRefreshing(true);
                break;
            case 5:
            case 100:
                mRecyclerView.setRefreshing(true);
                break;
        }
    }

    /**
     * 搜索
     *
     * @param searchKey 关键字
     */
    public void search(String searchKey) {
        // The new keyword takes effect with the refresh that follows, which starts again at page
        // 1.
        keyword = searchKey;
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message whose what is 666 starts a refresh; any other message is ignored.
            if(msg.what==666){
                mRecyclerView.setRefreshing(true);
            }
        }
    };
}
