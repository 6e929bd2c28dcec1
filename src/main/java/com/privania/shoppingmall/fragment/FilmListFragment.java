/*
 * Shows a paged, pull-to-refresh list of films for the type read from the "type" argument, and
 * adds a banner header when that type is 1. onCreateView builds the views, adapter and city-change
 * receiver, then setLoadingState attaches the loading listener and starts the first refresh. Every
 * load goes through getData, which appends into the shared dataList and adjusts page. Each request
 * records whether it was a refresh and the refresh count when it was sent, so a response is
 * handled as the request it answers and stale load-more results are dropped. The "RefreshCinema"
 * broadcast restarts the refresh; its receiver is registered in initData and unregistered in
 * onDestroy.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.FilmListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 影片列表页fragment
 * <p/>
 * 类型1为正在上映，其余都是即将上映fragment
 */
public class FilmListFragment extends BaseFargment {

    private View ret;
    private Context mContext;
    /**
     * Page numbers start at 1: onRefresh resets page to 1, onLoadMore increments it before
     * sending, and a failed load-more from the current refresh generation decrements it again.
     */
    private int page = 1;
    /**
     * Captured when a request is sent, so each response is handled as the kind of request it
     * answers.
     */
    private boolean isRefresh;
    /**
     * Counts refreshes so that a load-more response from before the latest refresh is ignored.
     */
    private int refreshCount;

    private final int PAGE_SIZE = 20;
    /**
     * 类型为1的时候是正在上映
     */
    private int type;
    private XRecyclerView mRecyclerView;
    private FilmListAdapter adapter;
    private List<FilmBean> dataList;
    private List<IndexBannerBean> bannerData;


    private IndexBannerViewPager bannerViewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.film_list_fragment_layout, null, false);
        mContext = getActivity();
        // Arguments must be set before the view is created; a Bundle without "type" yields 0,
        // which takes the non-1 path (no banner).
        type = getArguments().getInt("type");
        initView();
        // initView must run first, because the adapter is built on mRecyclerView; getBannerData
        // needs bannerViewPager, which only exists for type 1; setLoadingState comes last so the
        // first refresh finds the adapter ready.
        initData();
        if (type == 1) {
            getBannerData();
        }
        setLoadingState();
        return ret;
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_film);
        LinearLayoutManager lin = new LinearLayoutManager(mContext);
        lin.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lin);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);

        if (type == 1) {
            // Only type 1 gets the header, so bannerViewPager stays null for other types and
            // getBannerData must not be called for them.
            View rcvHeaderView = LayoutInflater.from(mContext).inflate(R.layout.film_index_rcv_header, (ViewGroup) ret.findViewById(android.R.id.content), false);
            mRecyclerView.addHeaderView(rcvHeaderView);
            bannerViewPager = (IndexBannerViewPager) rcvHeaderView.findViewById(R.id.index_banner);
        }
    }

    private void initData() {
        dataList = new ArrayList<>();
        bannerData = new ArrayList<>();
        adapter = new FilmListAdapter(mRecyclerView, dataList, mContext, type);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the film id at this position together with the list
                // type.
                bundle.putInt("id", dataList.get(position).getId());
                bundle.putInt("type", type);
                IntentUtils.enterFilmDetailActivity((Activity) mContext, bundle);
            }
        });

        //注册影院城市切换的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RefreshCinema");
        // Registered on the activity context; this must stay paired with the unregisterReceiver
        // call in onDestroy, or the receiver outlives the fragment.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 影院城市切换的广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same call setLoadingState uses to start loading; getData reads the cinema city from
            // the application when each request is sent, so a reload picks up the new city.
            mRecyclerView.setRefreshing(true);
        }
    };

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 获取影片轮播图片
     */
    public void getBannerData() {
        //初始化加载页面时，判断数据是否已经加载
        if (bannerViewPager.scheduledExecutorService != null) {
            // A running executor means a banner was already shown, so its autoplay is stopped and
            // its dots removed before new data is set.
            bannerViewPager.stopPlay();
            bannerViewPager.pointGroup.removeAllViews();
        }
        ApiRequestHelper.getInstance().sendFilmBanner(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseFilmBanner(jsonObject, new EntityCallBack<IndexBannerBean>() {
                    @Override
                    public void getResult(ArrayList<IndexBannerBean> entityList) {
                        // A null or empty result hides the banner instead of leaving old items
                        // visible; otherwise bannerData is replaced as a whole.
                        if (entityList != null && entityList.size() > 0) {
                            bannerData.clear();
                            bannerData.addAll(entityList);
                            bannerViewPager.setData(bannerData, true, (Activity) mContext);
                            bannerViewPager.setVisibility(View.VISIBLE);
                        } else {
                            bannerViewPager.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                bannerViewPager.setVisibility(View.GONE);
            }
        });
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                refreshCount++;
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
        mRecyclerView.setRefreshing(true);
    }

    private void getData() {
        ShoppingMallApp app = ShoppingMallApp.getInstance();
        final String currentCityName = app.getCinemaCityName();
        final String currentCityCode = app.getCinemaCityCode();
        // Copied at send time because isRefresh and refreshCount can change before the response
        // arrives.
        final boolean refresh = isRefresh;
        final int requestRefresh = refreshCount;
        ApiRequestHelper.getInstance().sendFilmList(mContext,
                page, PAGE_SIZE, type, currentCityName, currentCityCode, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseFilmList(jsonObject, new EntityCallBack<FilmBean>() {
                    @Override
                    public void getResult(ArrayList<FilmBean> entityList) {
                        // Example: refreshCount is 3 and a load-more for page 2 is sent; the user
                        // then refreshes (count 4, page 1). When the page-2 response arrives, 3 !=
                        // 4, so it is discarded and only the load-more indicator is closed.
                        if (!refresh && requestRefresh != refreshCount) {
                            mRecyclerView.loadMoreComplete();
                            return;
                        }
                        // The old items are cleared only when the refresh response arrives, so the
                        // list stays filled while the request is pending.
                        if (refresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else {
                            // An empty page during load-more marks the end of the list; entityList
                            // is assumed non-null here.
                            if (entityList.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        dataList.addAll(entityList);
                        adapter.notifyDataSetChanged();
                        // dataList is never null at this point, so only the empty check decides
                        // whether the no-data view is shown.
                        if (dataList == null || dataList.size() <= 0) {

                            setNoData(ret, true);
                        } else {
                            setNoData(ret, false);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
                // Only the progress indicator is closed and a failed load-more gives its page
                // back; the list keeps its current items.
                if (refresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    // Example: a load-more for page 3 fails, so page goes back to 2 and the next
                    // load-more asks for page 3 again. If a refresh happened in between, page was
                    // already reset to 1 and is left alone.
                    if (requestRefresh == refreshCount) {
                        page--;
                    }
                }
            }
        });
    }
}
