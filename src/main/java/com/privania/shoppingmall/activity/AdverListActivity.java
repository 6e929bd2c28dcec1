/*
 * Shows a paged news list with sticky section headers, loading 30 items per request and fetching
 * the next page when the user stops scrolling at the last row. page, isMore and isEnd are shared
 * between the scroll listener and the network callbacks: isMore blocks a second load while one is
 * pending, and isEnd stops paging once a later page comes back empty. Each page is appended to
 * dataList and handed to the adapter, while a footer view reports an empty first page or the end
 * of the data. Tapping an item opens its detail URL in the web view screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AdverListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AdverListBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdverListActivity extends ShoppingMallBaseActivity implements
        StickyListHeadersListView.OnStickyHeaderChangedListener, AbsListView.OnScrollListener {

    private StickyListHeadersListView stickyListHeadersListView;
    private AdverListAdapter adapter;
    private List<AdverListBean> dataList;
    /**
     * True from the moment a next-page load starts until its result or error arrives.
     */
    private Boolean isMore = false;
    /**
     * Set once a page after the first returns no items and never reset, so paging stops for the
     * life of this screen.
     */
    private Boolean isEnd = false;
    private Context mContext;

    /**
     * 1-based page number of the latest request; getMoreList increments it before requesting.
     */
    private int page = 1;
    private int pageSize = 30;

    private View nodataView;
    private TextView tvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adver_list_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        mContext = this;
        initView();
        initData();
        // The first page is requested straight away, with page still at 1.
        getData();
    }

    private void initData() {
        dataList = new ArrayList<>();
        adapter = new AdverListAdapter(dataList, mContext);
        stickyListHeadersListView.setAdapter(adapter);
    }

    private void initView() {
        setLeftMenuBack();
        setTitle("365快讯");
        stickyListHeadersListView = (StickyListHeadersListView) getViewById(R.id.adver_list);

        // Inflated once with no parent and reused as the footer for both the empty message and the
        // end-of-list message.
        nodataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        tvNodata = (TextView) nodataView.findViewById(R.id.nodata_text);

        stickyListHeadersListView.setOnStickyHeaderChangedListener(this);
        stickyListHeadersListView.setDrawingListUnderStickyHeader(true);
        stickyListHeadersListView.setAreHeadersSticky(true);
        stickyListHeadersListView.setOnScrollListener(this);
        stickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title","365快讯");
                // Opens the tapped item's detail URL under the fixed title.
                bundle.putString("url",dataList.get(position).getDetailUrl());
                IntentUtils.enterWebViewActivity((Activity) mContext,bundle);
            }
        });
    }

    /**
     * With isNo true the footer is shown with text s; with false it is only removed.
     */
    private void setNodataFootView(boolean isNo, String s) {
        try {
            if (stickyListHeadersListView != null) {
                // Any existing footer is removed first so the same view is never added twice;
                // exceptions raised by the list are swallowed.
                if (stickyListHeadersListView.getFooterViewsCount() > 0) {
                    stickyListHeadersListView.removeFooterView(nodataView);
                }
                if (isNo) {
                    tvNodata.setText(s);
                    // Added as not selectable, so the message row is not treated as a clickable
                    // item.
                    stickyListHeadersListView.addFooterView(nodataView, null, false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 从网络获取广告列表
     */
    private void getData() {
        ApiRequestHelper.getInstance().sendAdverList(mContext, page, pageSize, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject result) {

                ParseJsonUtils.parseAdverList(result, new EntityCallBack<AdverListBean>() {
                    @Override
                    public void getResult(ArrayList<AdverListBean> data) {
                        // Cleared on every success so the next scroll to the bottom can request
                        // again.
                        isMore = false;
                        // Example: an empty page 1 shows "当前没有数据" but leaves isEnd false; an empty
                        // page 4 shows "没有更多啦" and sets isEnd, so later scrolls do nothing.
                        if (data.size() == 0) {
                            if (page == 1) {
                                setNodataFootView(true, "当前没有数据");
                            } else {
                                setNodataFootView(true, "没有更多啦");
                                isEnd = true;
                            }
                        }
                        // Items are appended, so earlier pages stay in the list.
                        dataList.addAll(data);
                        adapter.refreshAdapter(dataList);
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject error) {
                YFToast.showToast(error);
                // Only a failed next-page load rolls page back; for example, a failed page 3
                // returns page to 2, so the next scroll to the bottom asks for page 3 again. A
                // failed first load leaves page at 1.
                if (isMore) {
                    page--;
                    isMore = false;
                }

            }
        });
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Checked only when scrolling settles, so one fling to the bottom triggers at most one
        // load.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // isEnd stops requests after the last page, and isMore prevents a second request
                // while one is in flight.
                if (isEnd || isMore) return;
                isMore = true;
                //获取更多数据
                getMoreList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 获取更多的列表数据
     */
    private void getMoreList() {
        // Incremented before the request; errorCallback undoes this if the load fails.
        page++;
        getData();

    }
}
