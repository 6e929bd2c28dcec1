/*
 * Builds a home screen as a pull-to-refresh product grid. The grid's header holds a banner pager,
 * a function-module grid, a paged horizontal voucher strip, a hot-shop grid, three special-goods
 * images, an ad image and a special-space list. A refresh resets page to 1 and sends one network
 * request per section, while load-more only increments page and fetches the next slice of the main
 * grid. Each success path parses the JSON into its section's list, updates that list in place,
 * notifies the adapter and stores the raw JSON in ACache under a per-section key; each error path
 * parses that cached JSON instead without writing it back. The isRefresh and page fields are
 * shared between the loading listener and the parse callbacks, and they decide whether main-list
 * results replace or extend mMainData.
 */
package com.privania.shoppingmall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.adapter.IndexFunctionModuleAdapter;
import com.privania.shoppingmall.adapter.IndexHotShopAdapter;
import com.privania.shoppingmall.adapter.IndexMainProductListAdapter;
import com.privania.shoppingmall.adapter.IndexSpecialSpaceListAdapter;
import com.privania.shoppingmall.adapter.IndexVoucherCenterAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.OnItemClickListenerForIndexModule;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.view.SmartImageView;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the header controls and the back-to-top button; views and
 * adapters are kept in fields so the asynchronous network callbacks can reach them.
 */
public class IndexMainFragmentThird extends BaseFargment implements View.OnClickListener{
    private RecyclerView rcvFunctionModule,rcvVoucherCenter,rcvHotShop,rcvSpecialSpace;

    /**
     * Root view inflated in onCreateView; initView looks up the back-to-top button and the main
     * list inside it.
     */
    private View ret;

    /**
     * True from a refresh until the next load-more; parseMain reads it to choose between clearing
     * mMainData and appending, and the banner callbacks read it to end the refresh indicator.
     */
    private boolean isRefresh;

    private IndexBannerViewPager indexBannerViewPager;

    private IndexFunctionModuleAdapter mFunctionAdapter;

    private IndexVoucherCenterAdapter mVoucherCenterAdapter;

    private IndexHotShopAdapter mHotShopAdapter;

    private IndexSpecialSpaceListAdapter mSpecialSpaceAdapter;

    private ShoppingMallApp app;

    private ACache mCache;

    private TextView tvArea;

    private LinearLayout llSearch,llHOtShop;

    private ImageView ivMessage,ivMessageDrop;

    private ImageView ivGoLeft, ivGoRight;

    private ImageView ivSpecialGoodsOne;
    private SmartImageView ivSpecialGoodsTwo,ivSpecialGoodsThree,sivAd;

    private RelativeLayout rlVoucherCenter;

    private Context mContext;

    /**
     * Backing lists handed to the adapters in initData; the parse methods change them with clear
     * and addAll rather than reassigning, so each adapter keeps seeing the same list object.
     */
    private List<IndexBannerBean> bannerData;

    private List<IndexModuleBean> functionModuleListData;

    /**
     * Each inner list is one page of the voucher strip holding two products, the second possibly
     * null; see parseVoucherCenterGoods.
     */
    private List<List<ProductBean>> voucherCenterData;

    private List<IndexHotShopBean> hotShopData;

    private List<IndexSpecialModuleBean> mSpecialSpaceListData;

    private ImageView toTopButton;

    private String TAG = "IndexMainFragment";

    // 主体列表数据
    private List<ProductBean> mMainData;

    private XRecyclerView mRecyclerView;

    private TextView tvMainTitle;

    // 适配器
    private IndexMainProductListAdapter mMainAdapter;

    /**
     * Running sum of vertical scroll deltas, floored at 0 after every scroll event.
     */
    private int mScrolledYDistance = 0;
    /**
     * Despite its name, a running sum of dy in pixels rather than an item index; onScrolled
     * compares it with the screen height to show or hide the back-to-top button, and it is not
     * floored.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Products per main-list request; with the three-column grid set in initView, one page fills
     * three rows.
     */
    private int pageSize = 9;
    /**
     * 1-based page of the main list; refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int page = 1;

    /**
     * Receives messages from IndexSpecialSpaceListAdapter, which is given this handler in
     * initData. What 11 carries an int id in obj and switches the hosting MainActivity to its shop
     * category view for that id; other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 11:
                    int id = (int) msg.obj;
                    MainActivity mActivity = (MainActivity) getActivity();
                    mActivity.enterCategoryFragmentShop(1,id);
                    break;
            }
        }
    };

    /**
     * Order matters: initView must find the views before initData attaches adapters to them, and
     * setLoadingState registers the refresh listener last, once every adapter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shopping_mall_main_activity_layout_third, null, false);
         // The hosting activity is kept as mContext and cast to Activity throughout for
         // navigation.
         mContext = getActivity();
        app = ShoppingMallApp.getInstance();
        initView();
        initData();
        setLoadingState();
        return ret;
    }

    /**
     * Looks up every header and list view; the header layout is inflated separately and added to
     * the XRecyclerView, so its widgets scroll away together with the product grid.
     */
    public void initView() {
        toTopButton = (ImageView) getViewById(ret, R.id.to_top_btn);
        toTopButton.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) getViewById(ret, R.id.rcv_index_main);
        // Three columns for the main product grid; with pageSize 9 each page fills three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // topView is only the parent used to resolve the header's layout params; attachToRoot is
        // false, so the header is not added to it.
        ViewGroup topView = (ViewGroup) ret.findViewById(android.R.id.content);
        View headerView = inflater.inflate(R.layout.index_recyclerview_header_third, topView, false);
        mRecyclerView.addHeaderView(headerView);
        tvMainTitle = (TextView) getViewById(headerView, R.id.tv_main_title);
        indexBannerViewPager = (IndexBannerViewPager) getViewById(headerView, R.id.index_banner);
        tvArea = (TextView) getViewById(headerView, R.id.tv_area_search);
        // Shows the city name held by the application at creation time; settvArea can replace it
        // later.
        tvArea.setText(app.getCityName());
        llSearch = (LinearLayout) getViewById(headerView, R.id.ll_search);
        llSearch.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        ivMessage = (ImageView) getViewById(headerView, R.id.iv_message);
        ivMessage.setOnClickListener(this);
        ivMessageDrop = (ImageView) getViewById(headerView, R.id.iv_message_drop);
        rcvFunctionModule = (RecyclerView) getViewById(headerView, R.id.rcv_function_module);
        rcvVoucherCenter = (RecyclerView) getViewById(headerView, R.id.rcv_voucher_goods);
        // The voucher strip scrolls horizontally; the left and right arrows step it with
        // smoothMoveToPosition.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvVoucherCenter.setLayoutManager(layoutManager);
        rlVoucherCenter = (RelativeLayout) getViewById(headerView, R.id.rl_voucher_center);
        ivGoLeft = (ImageView) getViewById(headerView, R.id.iv_go_left);
        ivGoRight = (ImageView) getViewById(headerView, R.id.iv_go_right);
        ivGoLeft.setOnClickListener(this);
        ivGoRight.setOnClickListener(this);
        rcvHotShop = (RecyclerView) getViewById(headerView, R.id.rcv_hot_shop);
        // Hot shops are laid out three per row.
        rcvHotShop.setLayoutManager(new GridLayoutManager(mContext, 3));
        llHOtShop = (LinearLayout) getViewById(headerView , R.id.ll_hot_shop);
        llHOtShop.setOnClickListener(this);
        ivSpecialGoodsOne = (ImageView) getViewById(headerView, R.id.iv_special_one);
        ivSpecialGoodsTwo = (SmartImageView) getViewById(headerView, R.id.iv_special_two);
        ivSpecialGoodsThree = (SmartImageView) getViewById(headerView, R.id.iv_special_three);
        rcvSpecialSpace = (RecyclerView) headerView.findViewById(R.id.rcv_special_space);
        // Fixed size lets RecyclerView skip re-measuring itself when the special-space adapter's
        // contents change.
        rcvSpecialSpace.setHasFixedSize(true);
        LinearLayoutManager specialSpaceLayoutManager = new LinearLayoutManager(mContext);
        specialSpaceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvSpecialSpace.setLayoutManager(specialSpaceLayoutManager);
        sivAd = (SmartImageView) getViewById(headerView, R.id.siv_ad);
    }

    /**
     * Creates the empty backing lists, binds each adapter to its list and RecyclerView, and
     * installs the click and scroll listeners. Adapters are created only while their field is
     * still null.
     */
    public void initData() {
        mMainData = new ArrayList<>();
        bannerData = new ArrayList<>();
        functionModuleListData = new ArrayList<>();
        voucherCenterData = new ArrayList<>();
        hotShopData = new ArrayList<>();
        mSpecialSpaceListData = new ArrayList<>();
        // Disk cache holding the last good JSON of each section, which the error callbacks read
        // back.
        mCache = ACache.get(mContext);
        if(mMainAdapter == null){
            mMainAdapter = new IndexMainProductListAdapter(mRecyclerView, mMainData, mContext);
        }
        mRecyclerView.setAdapter(mMainAdapter);
        if(mFunctionAdapter == null){
            mFunctionAdapter = new IndexFunctionModuleAdapter(rcvFunctionModule, functionModuleListData, mContext);
        }
        rcvFunctionModule.setAdapter(mFunctionAdapter);
        // Function-module taps are handled by OnItemClickListenerForIndexModule, which receives
        // the same list that parseFunctionModule later fills.
        mFunctionAdapter.setOnItemClickListener(new OnItemClickListenerForIndexModule(functionModuleListData , mContext));
        if(mVoucherCenterAdapter == null){
            mVoucherCenterAdapter = new IndexVoucherCenterAdapter(mRecyclerView, voucherCenterData, mContext);
        }
        rcvVoucherCenter.setAdapter(mVoucherCenterAdapter);
        if(mHotShopAdapter == null){
            mHotShopAdapter = new IndexHotShopAdapter(mRecyclerView, hotShopData, mContext);
        }
        rcvHotShop.setAdapter(mHotShopAdapter);
        if(mSpecialSpaceAdapter == null){
            mSpecialSpaceAdapter = new IndexSpecialSpaceListAdapter(rcvSpecialSpace, mSpecialSpaceListData, mContext,handler);
        }
        rcvSpecialSpace.setAdapter(mSpecialSpaceAdapter);
        // position indexes mMainData directly, so mMainData must stay in step with what the
        // adapter shows; the product id and the current address from StringUtils are passed on.
        mMainAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
              IntentUtils.enterProductActivity((Activity) mContext, mMainData.get(position).getId(), StringUtils.getAddress());
            }
        });
        mFunctionAdapter.setOnItemClickListener(new OnItemClickListenerForIndexModule(functionModuleListData, mContext));
        // Opens the tapped shop, passing its id under the shopId key; position indexes
        // hotShopData.
        mHotShopAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId" , hotShopData.get(position).getId());
                IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);
            }
        });
        // Shows the back-to-top button once the accumulated scroll exceeds one screen height and
        // hides it otherwise. Example: on a 1920 px tall screen, scrolling down 2000 px slides the
        // button in; scrolling back up 200 px leaves 1800 px and it slides out.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition += dy;
                LogUtil.i(TAG, lastVisibleItemPosition + "");
                // 累加y值
                mScrolledYDistance += dy;
                // Clamped so that upward scrolling cannot push the total below 0.
                mScrolledYDistance = (mScrolledYDistance < 0) ? 0 : mScrolledYDistance;
                if (lastVisibleItemPosition > ScreenUtil.getScreenHeight(mContext)){
                    showViews(toTopButton);
                }else{
                    hideViews(toTopButton);
                }
            }
        } );
    }

    /**
     * Public entry for a full reload, with the same steps as the loading listener's onRefresh:
     * page goes back to 1 and isRefresh is set first, so the main-list result replaces mMainData
     * instead of appending to it.
     */
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        // Every section is requested at once; the callbacks may arrive in any order, and each one
        // touches only its own section's views and list.
        initBannerData();
        initFunctionModuleData();
        initVoucherCenterData();
        getAd();
        initHotShopData();
        initSpecialGoodsData();
        initSpecialSpaceData();
        initMainListData();
    }

    /**
     * Registers pull-to-refresh and load-more handling on the main list, then puts the list into
     * its refreshing state; the listener is set before setRefreshing so that state reaches it.
     */
    public void setLoadingState(){
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                initBannerData();
                initFunctionModuleData();
                initVoucherCenterData();
                getAd();
                initHotShopData();
                initSpecialGoodsData();
                initSpecialSpaceData();
                initMainListData();
            }

            @Override
            public void onLoadMore() {
                // Load-more reloads only the main grid, one page further; the header sections keep
                // their data.
                isRefresh = false;
                page++;
                initMainListData();
            }
        });
        // Starts in the refreshing state on creation, so the list opens showing the refresh
        // indicator.
        mRecyclerView.setRefreshing(true);
    }

    /**
     * 首页获取广告图
     */
    private void initBannerData(){
        // If the pager's autoplay executor exists, autoplay is stopped and the indicator dots are
        // removed, so setData rebuilds them from an empty group.
        if(indexBannerViewPager.scheduledExecutorService != null){
            indexBannerViewPager.stopPlay();
            indexBannerViewPager.pointGroup.removeAllViews();
        }
        // Only this request ends the pull-to-refresh indicator, in both callbacks, so the spinner
        // stops when the banner answers, whatever state the other sections are in.
        ApiRequestHelper.getInstance().sendIndexBanner(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseBanner(response, false);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                // Falls back to the last banner JSON stored by parseBanner; isCache true keeps it
                // from being written back.
                JSONObject json = mCache.getAsJSONObject("index_banner_data_cache");
                parseBanner(json, true);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * 转文本转成为对象
     */
    private void parseBanner(final JSONObject object, final boolean isCache) {
        // An empty or null result leaves the current banners and the cache untouched. A non-empty
        // result replaces bannerData and passes it to the pager with a 28 dip bottom margin;
        // network data only is also stored so errorCallback can replay it.
        ParseJsonUtils.parseIndexBanner(object, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    bannerData.clear();
                    bannerData.addAll(entityData);
                    indexBannerViewPager.setMarginBottomDip(28);
                    indexBannerViewPager.setData(bannerData, true, (Activity) mContext);
                    if (!isCache) {
                        mCache.put("index_banner_data_cache", object);
                    }
                }
            }
        });
    }

    /** 首页顶部模块设置 **/
    private void initFunctionModuleData() {
        // Same success and cache-fallback pattern as the banner, keyed by
        // index_top_module_data_cache.
        ApiRequestHelper.getInstance().sendIndexFunctionModule(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseFunctionModule(response, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_top_module_data_cache");
                parseFunctionModule(json, true);
            }
        });
    }

    /**
     * Replaces functionModuleListData in place on a non-empty result, re-grids the module view for
     * the new count, and caches network JSON only.
     */
    public void parseFunctionModule(final JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexFunctionModuleData(object, new EntityCallBack<IndexModuleBean>() {
            @Override
            public void getResult(ArrayList<IndexModuleBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    functionModuleListData.clear();
                    functionModuleListData.addAll(entityData);
                    int span;
                    // Columns are half the module count, so the modules form about two rows, with
                    // at least one column. Example: 8 modules give 4 columns and 2 rows; 5 give 2
                    // columns and 3 rows; 1 gives 1 column.
                    span = Math.max(1, functionModuleListData.size() / 2);
                    // A new GridLayoutManager is set on each result because the column count
                    // depends on the size just received.
                    rcvFunctionModule.setLayoutManager(new GridLayoutManager(mContext,span));
                    mFunctionAdapter.notifyDataSetChanged();
                    if (!isCache) {
                        mCache.put("index_top_module_data_cache", object);
                    }
                }
            }
        });
    }

    public void initVoucherCenterData(){
        String pcrtcode = app.getPcrtcode();
        // The RSA value comes from RSAUtils.getRSA over the activity and the app's pcrtcode; it is
        // recomputed before each request that needs it.
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        // Voucher goods are requested with the shared page field and a fixed page size of 10.
        ApiRequestHelper.getInstance().sendIndexVoucherCenterGoods(mContext, page, 10, rsa, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseVoucherCenterGoods(response, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_voucher_center_goods_data_cache");
                parseVoucherCenterGoods(json, true);
            }
        });
    }

    /** 首页商品列表，每两个为一项 **/
    public void parseVoucherCenterGoods(final JSONObject object, final boolean isCache){
        ParseJsonUtils.parseIndexForecast(object, new EntityCallBack<ProductBean>() {
            @Override
            public void getResult(ArrayList<ProductBean> entityData) {
                if(entityData != null && entityData.size() > 0){
                    // Cleared only after a non-empty parse, so an empty or failed response keeps
                    // the previous strip.
                    voucherCenterData.clear();
                    int size = entityData.size();
                    // Products are grouped two per strip page; with an odd count the last page
                    // gets null as its second item, which the adapter has to handle. Example: 5
                    // products run the odd branch with i = 0, 2, 4 and yield [p0,p1], [p2,p3],
                    // [p4,null]; 4 products give [p0,p1], [p2,p3].
                    if(size%2 == 0){
                        for (int i = 0; i < size; i+=2 ){
                            List<ProductBean> temp = new ArrayList<>();
                            temp.add(entityData.get(i));
                            // In this even branch i + 1 never equals size, so the null case only
                            // applies in the odd branch below.
                            if(i+1 == size){
                                temp.add(null);
                            }else{
                                temp.add(entityData.get(i+1));
                            }
                            voucherCenterData.add(temp);
                        }
                    }else{
                        // size + 1 as the bound lets the loop reach the last, unpaired product at
                        // index size - 1.
                        for (int i = 0; i < size+1; i+=2 ){
                            List<ProductBean> temp = new ArrayList<>();
                            temp.add(entityData.get(i));
                            if(i+1 == size){
                                temp.add(null);
                            }else{
                                temp.add(entityData.get(i+1));
                            }
                            voucherCenterData.add(temp);
                        }
                    }
                    mVoucherCenterAdapter.notifyDataSetChanged();
                    // Shows the voucher section only when at least one page exists; after a
                    // non-empty parse, at least one pair has always been added by this point.
                    if (voucherCenterData == null || voucherCenterData.size() == 0){
                        rlVoucherCenter.setVisibility(View.GONE);
                    }else{
                        rlVoucherCenter.setVisibility(View.VISIBLE);
                    }
                    if(!isCache){
                        mCache.put("index_voucher_center_goods_data_cache",object);
                    }
                }
            }
        });
    }

    /**
     * Hot shops follow the same success and cache-fallback pattern, keyed by
     * index_hot_shop_data_cache.
     */
    private void initHotShopData(){
        ApiRequestHelper.getInstance().sendIndexHotShop(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseHotShop(response, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_hot_shop_data_cache");
                parseHotShop(json, true);
            }
        });
    }

    /**
     * Replaces hotShopData in place on a non-empty result, so the hot-shop click listener's
     * position lookups match the new data.
     */
    private void parseHotShop(final JSONObject object, final boolean isCache){
        ParseJsonUtils.parseIndexHotShop(object, new EntityCallBack<IndexHotShopBean>() {
            @Override
            public void getResult(ArrayList<IndexHotShopBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    hotShopData.clear();
                    hotShopData.addAll(entityData);
                    mHotShopAdapter.notifyDataSetChanged();
                    if (!isCache) {
                        mCache.put("index_hot_shop_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Three independent requests, one per special-goods image; each passes its slot number 1, 2 or
     * 3 to parseSpecialGoods and uses its own cache key.
     */
    private void    initSpecialGoodsData(){
        ApiRequestHelper.getInstance().sendIndexSpecialGoods1(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseSpecialGoods(response, 1, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_special_goods_1_module_data_cache");
                parseSpecialGoods(json, 1, true);
            }
        });
        ApiRequestHelper.getInstance().sendIndexSpecialGoods2(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseSpecialGoods(response, 2, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_special_goods_2_module_data_cache");
                parseSpecialGoods(json, 2, true);
            }
        });
        ApiRequestHelper.getInstance().sendIndexSpecialGoods3(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseSpecialGoods(response, 3, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_special_goods_3_module_data_cache");
                parseSpecialGoods(json, 3, true);
            }
        });
    }

    /**
     * Parses with the banner parser and uses only the first entry. Its image goes into the slot
     * chosen by index, and a MSpecialGoodsOnClick built from its type and link becomes that slot's
     * listener. Any index other than 1 or 2 is treated as slot 3, both for the image and for the
     * cache key.
     */
    public void parseSpecialGoods(final JSONObject object,final int index, final boolean isCache){
        ParseJsonUtils.parseIndexBanner(object, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    IndexBannerBean bean = entityData.get(0);
                    String url = bean.getImageUrl();
                    int type = bean.getType();
                    String link = bean.getLink();
                    if(index == 1){
                        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpecialGoodsOne, url);
                        ivSpecialGoodsOne.setOnClickListener(new MSpecialGoodsOnClick(type,link, (Activity) mContext));
                    }else if(index == 2){
                        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpecialGoodsTwo, url);
                        ivSpecialGoodsTwo.setOnClickListener(new MSpecialGoodsOnClick(type,link, (Activity) mContext));
                    }else{
                        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpecialGoodsThree, url);
                        ivSpecialGoodsThree.setOnClickListener(new MSpecialGoodsOnClick(type,link, (Activity) mContext));
                    }
                    // Network results are cached per slot; replays from cache are not written
                    // back.
                    if (!isCache) {
                        if(index == 1){
                            mCache.put("index_special_goods_1_module_data_cache", object);
                        }else if(index == 2){
                            mCache.put("index_special_goods_2_module_data_cache", object);
                        }else{
                            mCache.put("index_special_goods_3_module_data_cache", object);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the special-space list with the same RSA value as the voucher and main-list
     * requests; its adapter is the one given handler in initData.
     */
    private void initSpecialSpaceData(){
        String pcrtcode = app.getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndexSpecialModule(mContext, rsa, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseSpecialSpace(response, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                JSONObject json = mCache.getAsJSONObject("index_special_module_data_cache");
                parseSpecialSpace(json, true);
            }
        });
    }

    /**
     * Replaces mSpecialSpaceListData in place on a non-empty result and caches network JSON only.
     */
    private void parseSpecialSpace(final JSONObject object, final boolean isCache){
        ParseJsonUtils.parseIndexSpecialSpaceModule(object, new EntityCallBack<IndexSpecialModuleBean>() {
            @Override
            public void getResult(ArrayList<IndexSpecialModuleBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    mSpecialSpaceListData.clear();
                    mSpecialSpaceListData.addAll(entityData);
                    mSpecialSpaceAdapter.notifyDataSetChanged();
                    if (!isCache) {
                        mCache.put("index_special_module_data_cache", object);
                    }
                }
            }
        });
    }

    /** 首页底部列表* */
    public void initMainListData () {
        // Fetches page number page of the main grid with pageSize items; parseMain decides from
        // isRefresh whether to replace or append.
        String pcrtcode = app.getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndexForecast(mContext, page, pageSize, rsa, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                parseMain(response, false);
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
                // A failed refresh shows the cached first page. A failed load-more undoes the
                // page++ from onLoadMore and ends the loading indicator, so the next load-more
                // asks for the same page again. Example: page is 3 when the request fails, it
                // returns to 2, and the next attempt requests 3.
                if (isRefresh) {
                    JSONObject json = mCache.getAsJSONObject("index_forecast_data_cache");
                    parseMain(json, true);
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Loads the single ad image below the header. A failed request hides it; an empty successful
     * result leaves its visibility as it was.
     */
    public void getAd(){
        ApiRequestHelper.getInstance().sendIndexAD(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseIndexBanner(response, new EntityCallBack<IndexBannerBean>() {
                    @Override
                    public void getResult(ArrayList<IndexBannerBean> entityData) {
                        if(entityData != null && entityData.size() > 0){
                            // Only the first entry is used; it is final so the click listener
                            // below can read its link.
                            final IndexBannerBean indexBannerBean = entityData.get(0);
                            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext,sivAd,indexBannerBean.getImageUrl());
                            sivAd.setVisibility(View.VISIBLE);
                            sivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Logged-in members first fetch an H5 token, and the web view
                                    // opens only if that token is non-empty, with the link as url
                                    // and "token=<token>" as postData. Guests are sent to login
                                    // instead.
                                    if (MemberCache.getInstance().isLoginMember()) {
                                        ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
                                            @Override
                                            public void jsonCallback(JSONObject response) {
                                                // Reads the token from the response's data field,
                                                // defaulting to an empty string when it is absent.
                                                String token = JSONUtil.getString(response,"data","");
                                                if(!token.equals("")) {
                                                    token = "token=" + token;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", indexBannerBean.getLink());
                                                    bundle.putString("postData", token);
                                                    IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                                                }
                                            }

                                            @Override
                                            public void errorCallback(JSONObject errorResponse) {
                                                YFToast.showToast(errorResponse);
                                            }
                                        });
                                    }else{
                                        IntentUtils.enterLoginActivity((Activity) mContext);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject errorResponse) {
            sivAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 转文本转成为对象
    */
    public void parseMain(final JSONObject object, final boolean isCache){
        // On a non-empty result, a refresh clears mMainData and a load-more ends the loading
        // indicator; the new products are then appended and the adapter notified. Example: with
        // isRefresh false and 18 products shown, a page of 9 brings the grid to 27.
        ParseJsonUtils.parseIndexForecast(object, new EntityCallBack<ProductBean>() {
            @Override
            public void getResult(ArrayList<ProductBean> entityData) {
                if (entityData != null && entityData.size() > 0) {
                    if (isRefresh) {
                        mMainData.clear();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    mMainData.addAll(entityData);
                    if(mMainData != null && mMainData.size() > 0){
                        tvMainTitle.setVisibility(View.VISIBLE);
                    }else{
                        tvMainTitle.setVisibility(View.GONE);
                    }
                    mMainAdapter.notifyDataSetChanged();
                    // Only a network result for page 1 is cached, so the fallback used on a failed
                    // refresh is always a first page.
                    if (page == 1 && !isCache) {
                        mCache.put("index_forecast_data_cache", object);
                    }
                }else{
                    // An empty or unparsed result keeps the existing products, shows or hides the
                    // title by whether any remain, and tells the list there is nothing more to
                    // load.
                    if(mMainData != null && mMainData.size() > 0){
                        tvMainTitle.setVisibility(View.VISIBLE);
                    }else{
                        tvMainTitle.setVisibility(View.GONE);
                    }
                    mRecyclerView.noMoreLoading();
                }
            }
        });
    }

    /**
     * Drops taps that GlobalUtils.isFastClick reports as too quick, then dispatches on the view
     * id.
     */
    @Override
    public void onClick(View v){
        if(GlobalUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.ll_search:
                // Records a search event with the Umeng MobclickAgent analytics before opening
                // search.
                MobclickAgent.onEvent(mContext, "search");
                IntentUtils.enterSearchMainActivity((Activity) mContext);
                break;
            case R.id.tv_area_search:
                // Passes the current area label on to the area screen.
                IntentUtils.enterAreaActivity((Activity) mContext, tvArea.getText().toString());
                break;
            case R.id.iv_message:
                // Messages require a logged-in member; guests go to login.
                if(MemberCache.getInstance().isLoginMember()) {
                    IntentUtils.enterMessageListActivity((Activity) mContext);
                }else{
                    IntentUtils.enterLoginActivity((Activity) mContext);
                }
                break;
            case R.id.rl_notice:
                IntentUtils.enterAdverListActivity((Activity) mContext);
                break;
            case R.id.to_top_btn:
                scrollToListViewTop(mRecyclerView);
                break;
            case R.id.iv_go_left:
                // The arrows step the voucher strip one item left (type 0) or right (type 1)
                // through smoothMoveToPosition.
                smoothMoveToPosition(rcvVoucherCenter,voucherCenterData.size(),1,0);
                break;
            case R.id.iv_go_right:
                smoothMoveToPosition(rcvVoucherCenter,voucherCenterData.size(),1,1);
                break;
            case R.id.ll_hot_shop:
                // Switches the hosting MainActivity to its shop category view; the cast requires
                // the host to be a MainActivity.
                MainActivity mActivity = (MainActivity) getActivity();
                mActivity.enterCategoryFragmentShop(1);
                break;
            case R.id.rl_recommend_header:
                Bundle bundle = new Bundle();
                bundle.putInt("enterType", 1);
                IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                break;
        }
    }

    /**
     * Sets the area label; onClick later passes this text to the area screen.
     */
    public void settvArea(String s){
        tvArea.setText(s);
    }

    /**
     * Click listener for the three special-goods images; type picks the destination, and link is
     * its argument, whose meaning depends on the type. Types outside 1 to 7 and views other than
     * the three images do nothing.
     */
    private class MSpecialGoodsOnClick implements View.OnClickListener{
        private String link;
        private int type;
        private Activity activity;

        public MSpecialGoodsOnClick(int type,String link, Activity activity){
            this.link = link;
            this.type = type;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_special_one:
                case R.id.iv_special_two:
                case R.id.iv_special_three:
                    // The link argument by type: 1 is a product id, 2 search keywords (enterType
                    // 3), 3 a plain web url, 4 a shop id, 5 a category id (enterType 2), 6 a named
                    // screen, and 7 a web url opened with a member token.
                    switch (type){
                        case 1:
                            IntentUtils.enterProductActivity(activity, link, StringUtils.getAddress());
                            break;
                        case 2:
                            Bundle bundle = new Bundle();
                            bundle.putString("keyWords",link);
                            bundle.putInt("enterType",3);
                            IntentUtils.enterGoodsCategoryListActivity(activity,bundle);
                            break;
                        case 3:
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url",link);
                            IntentUtils.enterWebViewActivity(activity,bundle2);
                            break;
                        case 4:
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("shopId",link);
                            IntentUtils.enterShopFragmentActivity(activity,bundle3);
                            break;
                        case 5:
                            Bundle bundle4 = new Bundle();
                            bundle4.putInt("enterType",2);
                            bundle4.putString("categoryId",link);
                            IntentUtils.enterGoodsCategoryListActivity(activity,bundle4);
                            break;
                        case 6:
                            // link names the screen: shoplist, voucher (members only), filmlist or
                            // scene; any other value does nothing.
                            if(link.equals("shoplist")){
                                IntentUtils.enterShopLocatedActivity(activity);
                            }else if(link.equals("voucher")){
                                if(MemberCache.getInstance().isLoginMember()) {
                                    IntentUtils.enterMyCouponActivity(activity);
                                }else{
                                    IntentUtils.enterLoginActivity(activity);
                                }
                            }else if(link.equals("filmlist")){
                                IntentUtils.enterFilmCinemaMainFragmentActivity(activity);
                            }else if(link.equals("scene")){
                                IntentUtils.enterLMMIndexActivity(activity);
                            }
                            break;
                        case 7:
                            // Same token flow as the ad: members get an H5 token posted as
                            // "token=<token>" with link as the url, an empty token opens nothing,
                            // and a failed request shows a toast.
                            if(MemberCache.getInstance().isLoginMember()) {
                                ApiRequestHelper.getInstance().sendH5Token(activity, new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject response) {
                                        String token = JSONUtil.getString(response,"data","");
                                        if(!token.equals("")) {
                                            token = "token=" + token;
                                            Bundle b = new Bundle();
                                            b.putString("postData", token);
                                            b.putString("url", link);
                                            IntentUtils.enterWebViewActivity(activity,b);
                                        }
                                    }

                                    @Override
                                    public void errorCallback(JSONObject errorResponse) {
                                        YFToast.showToast(errorResponse);
                                    }
                                });
                            }else{
                                IntentUtils.enterLoginActivity(activity);
                            }
                            break;
                    }
                    break;
            }
        }
    }
    /**
     * Steps a horizontal list by view items relative to what is on screen, using the first and
     * last attached children as the visible range. Type 0 scrolls toward lastItem - view and does
     * nothing when the last visible item is 0; type 1 scrolls toward firstItem + view; other types
     * do nothing. Example: with items 2 and 3 visible and view 1, left targets 2 and right targets
     * 3.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position,int view,int type) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if(type == 0){
            if(lastItem == 0){return;}
            mRecyclerView.smoothScrollToPosition(lastItem - view);
        }else if(type == 1){
            mRecyclerView.smoothScrollToPosition(firstItem + view);
        }
    }

    /**
     * Scrolls the main list back to the top 100 ms later through a Handler on the calling thread's
     * looper.
     */
    public void scrollToListViewTop(final XRecyclerView listView){
        Handler uiHandler = new Handler();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(0);
            }
        },100);
    }

    /**
     * Slides the back-to-top button back to its laid-out position and makes it visible.
     */
    private void showViews(View view) {
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        toTopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the button down by its height plus its bottom margin, so it moves fully past that
     * margin. The view's layout params must be RelativeLayout.LayoutParams, or the cast throws.
     * Visibility is not changed, so the button stays VISIBLE once shown.
     */
    private void hideViews(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        view.animate()
                .translationY(view.getHeight()+bottomMargin)
                .setInterpolator(new AccelerateInterpolator(2.0f))
                .start();
    }

    /**
     * Shows the unread dot when messageCount is positive; zero or a negative count hides it.
     */
    public void changeMessageState(int messageCount){
        if(messageCount>0){
            ivMessageDrop.setVisibility(View.VISIBLE);
        }else{
            ivMessageDrop.setVisibility(View.GONE);
        }
    }
}
