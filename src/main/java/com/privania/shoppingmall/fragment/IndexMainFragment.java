/*
 * Builds the shopping mall home screen: a pull-to-refresh, three-column product grid whose header
 * holds a banner pager, a top module grid, a rotating news ticker, six bottom module images,
 * special product blocks and a recommend grid. Each section is fetched by an init…Data method
 * through ApiRequestHelper. Its success callback passes the JSON to a matching parse method, which
 * fills a shared list, updates the views and stores the raw JSON in ACache under that section's
 * key. Its error callback parses the last cached JSON for that key instead. onCreateView runs
 * initView before initData, because initData binds adapters and listeners to the views that
 * initView finds. The shared isRefresh and page fields decide whether results replace or extend
 * the lists, and MyThread reposts itself on a Handler to rotate the ticker text every 3 seconds.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.IndexMainProductListAdapter;
import com.privania.shoppingmall.adapter.IndexModuleAdapter;
import com.privania.shoppingmall.adapter.ProductRcvListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.AdverBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.xrecyclerview.XRecyclerViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that the search bar, ticker row, back-to-top button and recommend
 * header registered in initView all route their taps through onClick, which switches on the view
 * id.
 */
public class IndexMainFragment extends BaseFargment implements View.OnClickListener {
    private String TAG = "IndexMainFragment";
    private ImageView ivSearch, ivMessage;
    private IndexMainProductListAdapter mMainAdapter;
    private RecyclerView mRecommendRecyclerView, mModuleRecyclerView;
    private ProductRcvListAdapter mRecommendAdapter;// 热卖商品
    private IndexModuleAdapter mModuleAdapter;// 首页顶部模块功能栏
    /**
     * Filled by parseBottom, which picks the slot for each bean by its position id. A slot that no
     * bean matches keeps no click listener.
     */
    private ImageView ivBmOne, ivBmTwo, ivBmThree, ivBmFour, ivBmFive, ivBmSix;// 首页底部模块
    private View ret;
    private ShoppingMallApp app;
    List<IndexBannerBean> bottomModuleListData;
    private List<ProductBean> mRecommendData;
    private List<IndexBannerBean> topModuleListData;
    /**
     * One inner list per special block. addSpecialLayout shows at most the first six entries of
     * each inner list.
     */
    private List<List<IndexSpecialModuleBean>> mSpecialListData;
    /**
     * Backs the main grid adapter. It is created only when null, so its contents survive a second
     * initData call. Only a refresh clears it, so load-more pages append to it.
     */
    private List<ProductBean> mForecastData;
    private TextView tvSearch;
    private TextSwitcher tsAdverContentTop;
    private LinearLayout llSpecialModule;
    private RelativeLayout rlRecommendMore;
    private RelativeLayout rlSearch, rlAdver, rlMainListTitle;
    private LinearLayout llSearch;
    private ACache mCache;
    private Context mContext;
    private TextView tvArea;
    private TextView tvadverTag;
    private XRecyclerViewPlus mRecyclerView;
    private ImageView toTopButton;
    /**
     * Running sum of vertical scroll deltas, clamped at 0. It is compared with the banner height
     * to fade the search bar.
     */
    private int mScrolledYDistance = 0;
    private boolean scrollFlag = false;
    /**
     * Holds the unclamped running sum of dy, not an adapter position. The back-to-top button shows
     * once this sum passes the screen height.
     */
    private int lastVisibleItemPosition = 0;
    private IndexBannerViewPager indexBannerViewPager;// 首页轮播控件
    /**
     * Sent with page on every main list request made by initMainListData.
     */
    private int pageSize = 30;
    private List<IndexBannerBean> bannerData;
    /**
     * Set to true by a refresh and to false by load more. The parse callbacks read it to choose
     * between clearing and appending, and between refreshComplete and loadMoreComplete.
     */
    private boolean isRefresh;
    /**
     * Carries the ticker loop posted by parseAdver. onDestroyView removes that loop from it.
     */
    private Handler handler = new Handler();
    /**
     * limit, page and type are sent as strings with the recommend request. page is also the main
     * list page number: a refresh resets it to 1 and load more increments it.
     */
    private int limit = 6;
    private int page = 1;
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shopping_mall_main_activity_layout, null, false);
        mContext = getActivity();
        app = ShoppingMallApp.getInstance();
        // Order matters: initData sets adapters on the RecyclerViews and a factory on the
        // TextSwitcher, and initView is what looks these views up.
        initView();
        initData();
        // Registers the refresh and load-more listener that reloads the sections, then puts the
        // list into its refreshing state.
        setLoadingState();
        return ret;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker loop. Without this, MyThread would keep reposting every 3 seconds and
        // setting text on a switcher whose view is gone.
        handler.removeCallbacks(myThread);
        super.onDestroyView();
    }

    public void initView() {
        toTopButton = (ImageView) ret.findViewById(R.id.to_top_btn);
        toTopButton.setOnClickListener(this);
        tvArea = (TextView) ret.findViewById(R.id.tv_area_search);
        // The area label starts with the city name held by the application object.
        tvArea.setText(app.getCityName());
        rlSearch = (RelativeLayout) ret.findViewById(R.id.rl_search);
        // mutate() gives this view its own copy of the background drawable, so the alpha changes
        // made while scrolling do not leak to other views sharing that drawable. Alpha 0 makes the
        // bar transparent over the banner.
        rlSearch.getBackground().mutate().setAlpha(0);
        tvSearch = (TextView) ret.findViewById(R.id.tv_search);
        tvSearch.setFocusable(false);
        llSearch = (LinearLayout) ret.findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        ivSearch = (ImageView) ret.findViewById(R.id.iv_search);
        ivMessage = (ImageView) ret.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);
        mRecyclerView = (XRecyclerViewPlus) ret.findViewById(R.id.index_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        // The header is inflated with attachToRoot false and then added as a header of the main
        // list, so every section looked up below scrolls together with the product grid.
        View headViewView = LayoutInflater.from(mContext).inflate(
                R.layout.index_recyclerview_header,
                (ViewGroup) ret.findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headViewView);
        rlMainListTitle = (RelativeLayout) headViewView.findViewById(R.id.rl_main_list_title);
        indexBannerViewPager = (IndexBannerViewPager) headViewView.findViewById(R.id.index_banner);
        mModuleRecyclerView = (RecyclerView) headViewView.findViewById(R.id.rcv_top_module);
        mModuleRecyclerView.setHasFixedSize(true);
        // Top modules use four columns; the recommend grid further down uses three.
        mModuleRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        tvadverTag = (TextView) headViewView.findViewById(R.id.tv_adver_tag);
        tsAdverContentTop = (TextSwitcher) headViewView
                .findViewById(R.id.ts_adver_content_top);
        rlAdver = (RelativeLayout) headViewView
                .findViewById(R.id.rl_adver);
        rlAdver.setOnClickListener(this);
        ivBmOne = (ImageView) headViewView.findViewById(R.id.iv_bm_one);
        ivBmTwo = (ImageView) headViewView.findViewById(R.id.iv_bm_two);
        ivBmThree = (ImageView) headViewView.findViewById(R.id.iv_bm_three);
        ivBmFour = (ImageView) headViewView.findViewById(R.id.iv_bm_four);
        ivBmFive = (ImageView) headViewView.findViewById(R.id.iv_bm_five);
        ivBmSix = (ImageView) headViewView.findViewById(R.id.iv_bm_six);
        llSpecialModule = (LinearLayout) headViewView.findViewById(R.id.ll_special_module);
        rlRecommendMore = (RelativeLayout) headViewView.findViewById(R.id.rl_recommend_header);
        rlRecommendMore.setOnClickListener(this);
        mRecommendRecyclerView = (RecyclerView) headViewView.findViewById(R.id.rcv_recommend);
        mRecommendRecyclerView.setHasFixedSize(true);
        GridLayoutManager recommgGridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecommendRecyclerView.setLayoutManager(recommgGridLayoutManager);
    }


    /**
     * Creates the section lists, binds each adapter to its list, starts the top module request and
     * installs the ticker factory, the scroll listener and three item-click handlers. The parse
     * methods later fill these same list objects in place and then notify the adapters.
     */
    public void initData() {
        mRecommendData = new ArrayList<>();
        topModuleListData = new ArrayList<>();
        bottomModuleListData = new ArrayList<>();
        if (null == mForecastData) {
            mForecastData = new ArrayList<>();
        }
        bannerData = new ArrayList<>();
        mSpecialListData = new ArrayList<>();
        mCache = ACache.get(mContext);
        mRecommendAdapter = new ProductRcvListAdapter(mRecommendRecyclerView, mRecommendData, mContext);
        mRecommendRecyclerView.setAdapter(mRecommendAdapter);
        mModuleAdapter = new IndexModuleAdapter(mModuleRecyclerView, topModuleListData, mContext);
        mModuleRecyclerView.setAdapter(mModuleAdapter);
        if (null == mMainAdapter) {
            mMainAdapter = new IndexMainProductListAdapter(mRecyclerView, mForecastData, mContext);
        }
        mRecyclerView.setAdapter(mMainAdapter);
        // Only the top module request starts here. The banner, ticker, bottom, special, recommend
        // and main list requests start from a refresh.
        initTopModuleData();
        // Html.fromHtml turns the font colour, line break and big tags into styled text for the
        // fixed ticker label.
        tvadverTag.setText(Html.fromHtml("预付365<br><font color=\"#cc2340\" ><big>快&nbsp;&nbsp;&nbsp;&nbsp;讯</big></font></br>"));
        // The ticker list is created before any request can reach parseAdver or MyThread, both of
        // which read it.
        if (topAdverData == null) {
            topAdverData = new ArrayList<>();
        }
        // A TextSwitcher needs a factory before its first setText call. Each TextView it creates
        // is single-line, 16 sp and transparent.
        tsAdverContentTop.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView tvNoticeTop = new TextView(mContext);
                tvNoticeTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvNoticeTop.setMaxLines(1);
                tvNoticeTop.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                return tvNoticeTop;
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition += dy;
                LogUtil.i(TAG, lastVisibleItemPosition + "");
                mScrolledYDistance += dy;
                // Clamping at 0 stops an overscroll upward from driving the sum negative, which
                // would delay the fade on the next scroll down.
                mScrolledYDistance = mScrolledYDistance < 0 ? 0 : mScrolledYDistance;
                // The banner height is 0 until it has been laid out. Skipping that case avoids a
                // division by zero in the alpha formula.
                if (indexBannerViewPager.getHeight() > 0) {
                    int viewPagerLenght = indexBannerViewPager.getHeight();
                    if (mScrolledYDistance < 0) {
                        rlSearch.getBackground().mutate().setAlpha(0);
                    } else if (mScrolledYDistance < viewPagerLenght) {
                        // Alpha grows linearly from 0 to 225 across the banner height. For
                        // example, 300 px scrolled of a 600 px banner gives 0.5 × 225 = 112.
                        int alpha = (int) ((new Float(mScrolledYDistance) / new Float(viewPagerLenght)) * 225);
                        // Alpha 0 only occurs at the top of the list, and the bar is made visible
                        // there.
                        if (alpha == 0) {
                            rlSearch.setVisibility(View.VISIBLE);
                        }
                        rlSearch.getBackground().mutate().setAlpha(alpha);
                        // Above 150 the bar is mostly opaque, so grey text and icons replace the
                        // white ones. For example, 500 of 600 px gives 187 and selects the grey
                        // set, while 112 keeps the white set. These resources are set again on
                        // every scroll event in this range.
                        if (alpha > 150) {

                            tvArea.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                            tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down_grey, 0);
                            llSearch.setBackgroundResource(R.drawable.border_shape_search_greybg);
                            tvSearch.setHintTextColor(mContext.getResources().getColor(R.color.white_bg));
                            ivSearch.setImageResource(R.mipmap.ic_search);
                            ivMessage.setImageResource(R.mipmap.icon_message_top);
                        } else {
                            tvArea.setTextColor(mContext.getResources().getColor(R.color.white_bg));
                            tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down, 0);
                            llSearch.setBackgroundResource(R.drawable.border_shape_search_whitebg);
                            tvSearch.setHintTextColor(mContext.getResources().getColor(R.color.text_grey));
                            ivSearch.setImageResource(R.mipmap.ic_search_grey);
                            ivMessage.setImageResource(R.mipmap.icon_message);
                        }
                    } else {
                        // Past the banner the bar stays at alpha 225. The text and icon colours
                        // keep whatever the last in-range event set.
                        rlSearch.getBackground().mutate().setAlpha(225);
                    }
                }

                // For example, on a 1920 px tall screen the button appears once the summed scroll
                // exceeds 1920 px, and it hides again below that.
                if (lastVisibleItemPosition > ScreenUtil.getScreenHeight(mContext)) {
                    showViews(toTopButton);
                } else {
                    hideViews(toTopButton);
                }
            }

        });

        // Routes a top module tap by the bean's type, reading the bean from topModuleListData at
        // the clicked position rather than from the data argument. Types 1 to 5 open a product, a
        // keyword category list (enterType 3), a web page, a shop, or a category list with
        // enterType 10. Type 6 compares the link with fixed keys, and the coupon key opens login
        // when no member is logged in. Any other type does nothing.
        mModuleAdapter.setOnItemClickListener(//模块点击
                new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        IndexBannerBean bean = topModuleListData.get(position);
                        switch (bean.getType()) {
                            case 1://商品详情
                                IntentUtils.enterProductActivity((Activity) mContext, bean.getLink(), StringUtils.getAddress());
                                break;
                            case 2://  分类页
                                Bundle bundle = new Bundle();
                                bundle.putString("keyWords", bean.getLink());
                                bundle.putInt("enterType", 3);//搜索商品，进入分类详情
                                IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                                break;
                            case 3://专题页

                                Bundle bundleTopic = new Bundle();
                                bundleTopic.putString("url", bean.getLink());
                                IntentUtils.enterWebViewActivity((Activity) mContext, bundleTopic);
                                break;
                            case 4://商铺详情
                                Bundle bundleShop = new Bundle();
                                bundleShop.putString("shopId", bean.getLink());
                                IntentUtils.enterShopFragmentActivity((Activity) mContext, bundleShop);
                                break;
                            case 5://首页主精品
                                Bundle bundleProduct = new Bundle();
                                bundleProduct.putInt("enterType", 10);//主精品
                                bundleProduct.putString("categoryId", bean.getLink());
                                IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundleProduct);
                                break;
                            case 6://APP内功能页面，给个标识
                                if (bean.getLink().equals("shoplist")) {
                                    IntentUtils.enterShopLocatedActivity((Activity) mContext);
                                } else if (bean.getLink().equals("voucher")) {
                                    if (MemberCache.getInstance().isLoginMember())
                                        IntentUtils.enterMyCouponActivity((Activity) mContext);
                                    else
                                        IntentUtils.enterLoginActivity((Activity) mContext);

                                } else if (bean.getLink().equals("filmlist")) {
                                    IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
                                }

                                break;
                            default:
                                break;
                        }

                    }
                });
        mRecommendAdapter.setOnItemClickListener(
                new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        // Uses the position as an index into mRecommendData, the list this adapter
                        // was built with.
                        IntentUtils.enterProductActivity((Activity) mContext, mRecommendData.get(position).getId(), StringUtils.getAddress());
                    }
                });
        mMainAdapter.setOnItemClickListener(
                new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        // Uses the position as an index into mForecastData, the list the main
                        // adapter was built with.
                        IntentUtils.enterProductActivity((Activity) mContext, mForecastData.get(position).getId(), StringUtils.getAddress());

                    }
                });
    }



    /**
     * Ticker entries shown by MyThread. parseAdver replaces their contents in place.
     */
    private List<AdverBean> topAdverData;
    /**
     * Created on the first non-empty ticker result and reused afterwards, so removeCallbacks can
     * always find the posted instance.
     */
    private MyThread myThread;
    /**
     * Counter that MyThread turns into a list index with a modulo. It is reset to 0 whenever new
     * entries arrive.
     */
    private int curStrTop;

    /**
     * 初始化轮播广告数据
     */

    private void parseAdver(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexAdver(object, new EntityCallBack<AdverBean>() {
            @Override
            public void getResult(ArrayList<AdverBean> adverList) {
                // Only a non-empty result replaces the entries and restarts the rotation from the
                // first one. An empty or missing result keeps the old entries.
                if (null != adverList && adverList.size() > 0) {
                    curStrTop = 0;
                    topAdverData.clear();
                    topAdverData.addAll(adverList);
                    if (null == myThread) {

                        myThread = new MyThread();
                    }
                    // Removing before posting keeps a single loop running. A second post would
                    // start another chain, and the text would switch twice every 3 seconds.
                    handler.removeCallbacks(myThread);
                    handler.post(myThread);
                    rlAdver.setClickable(true);
                    // Only network JSON is written to the cache. Cached input passes isCache true
                    // so it is not stored again.
                    if (!isCache) {
                        mCache.put("index_notice_data_cache", object);
                    }
                } else {
                    // With no entries, taps on the ticker row no longer open the list page.
                    rlAdver.setClickable(false);
                }
            }
        });
    }

    /**
     * Requests the ticker items. On error it parses the JSON last stored under
     * index_notice_data_cache instead, which restores the previous ticker without the network.
     */
    private void initAdverdData() {
        ApiRequestHelper.getInstance().sendIndexNotice(mContext,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseAdver(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_notice_data_cache");
                        parseAdver(cacheObject, true);
                    }
                });
    }

    /**
     * 初始化首页顶部模块数据
     */
    private void initTopModuleData() {
        // Same network-then-cache pattern as the ticker, using the index_top_module_data_cache
        // key.
        ApiRequestHelper.getInstance().sendIndexFunctionModule(mContext,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseTopModule(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_top_module_data_cache");
                        parseTopModule(cacheObject, true);
                    }
                });
    }

    /**
     * An empty result leaves the current modules and the cache untouched. A non-empty result
     * replaces the whole list before notifying the adapter.
     */
    public void parseTopModule(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexTopModule(object, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> List) {
                if (null != List && List.size() > 0) {
                    topModuleListData.clear();
                    topModuleListData.addAll(List);
                    mModuleAdapter.notifyDataSetChanged();
                    if (!isCache) {
                        mCache.put("index_top_module_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Each bean goes to the image slot matching its position id, and beans with any other id are
     * skipped. A later bean with the same id overwrites the earlier one's image and listener.
     * Slots that no bean matches keep their previous content.
     */
    public void parseBottom(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexBottomModule(object, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> List) {
                if (null != List && List.size() > 0) {
                    bottomModuleListData.clear();
                    bottomModuleListData.addAll(List);
                    for (IndexBannerBean bean : bottomModuleListData) {
                        switch (bean.getPositionId()) {
                            case 78:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmOne, bean.getImageUrl());
                                ivBmOne.setOnClickListener(new mBottomModuleOnClickListener(bean));
                                break;
                            case 79:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmTwo, bean.getImageUrl());
                                ivBmTwo.setOnClickListener(new mBottomModuleOnClickListener(bean));
                                break;
                            case 74:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmThree, bean.getImageUrl());
                                ivBmThree.setOnClickListener(new mBottomModuleOnClickListener(bean));
                                break;
                            case 75:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmFour, bean.getImageUrl());
                                ivBmFour.setOnClickListener(new mBottomModuleOnClickListener(bean));

                                break;
                            case 77:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmFive, bean.getImageUrl());
                                ivBmFive.setOnClickListener(new mBottomModuleOnClickListener(bean));

                                break;
                            case 76:
                                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBmSix, bean.getImageUrl());
                                ivBmSix.setOnClickListener(new mBottomModuleOnClickListener(bean));

                                break;

                            default:
                                break;
                        }
                    }

                    // The raw JSON is cached only after a non-empty network result has been
                    // applied.
                    if (!isCache) {
                        mCache.put("index_bottom_module_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Same network-then-cache pattern, using the index_bottom_module_data_cache key.
     */
    private void initBottomModuleData() {
        ApiRequestHelper.getInstance().sendIndexBottomModule(mContext,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseBottom(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_bottom_module_data_cache");
                        parseBottom(cacheObject, true);
                    }
                });
    }

    /**
     * 专题
     *
     * @param object
     * @param isCache
     */

    private void parseSpecial(JSONObject object, final boolean isCache) {
        // A non-empty result replaces mSpecialListData and rebuilds every block through
        // addSpecialLayout. An empty result keeps the blocks already shown.
        ParseJsonUtils.parseIndexSpecialModule(object, new EntityCallBack<List<IndexSpecialModuleBean>>() {
            @Override
            public void getResult(ArrayList<List<IndexSpecialModuleBean>> List) {
                if (null != List && List.size() > 0) {
                    mSpecialListData.clear();
                    mSpecialListData.addAll(List);
                    addSpecialLayout(mSpecialListData);
                    if (!isCache) {
                        mCache.put("index_special_module_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Sends a value that RSAUtils.getRSA builds from the application's pcrtcode. The cast needs
     * the fragment to be attached to an Activity.
     */
    private void initSpecialModuleData() {
        String pcrtcode = app.getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndexSpecialModule(mContext, rsa,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseSpecial(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_special_module_data_cache");
                        parseSpecial(cacheObject, true);
                    }
                });
    }

    /**
     * A non-empty result replaces bannerData and hands it to the pager together with the Activity.
     * The JSON is cached only when it came from the network.
     */
    private void pasreBanner(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexBanner(object, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> List) {
                if (null != List && List.size() > 0) {
                    bannerData.clear();
                    bannerData.addAll(List);
                    indexBannerViewPager.setData(bannerData, true, (Activity) mContext);
                    if (!isCache) {
                        mCache.put("index_banner_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Stops the running autoplay and empties the indicator group before the request, so the old
     * indicators are cleared before the new data is set.
     */
    private void initBannerData() {
        if (null != indexBannerViewPager.scheduledExecutorService) {
            indexBannerViewPager.stopPlay();
            indexBannerViewPager.pointGroup.removeAllViews();
        }
        ApiRequestHelper.getInstance().sendIndexBanner(mContext,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        pasreBanner(object, false);
                        // Only the banner callbacks end the refresh indicator. It therefore stops
                        // when the banner request returns, whether or not the other sections have
                        // finished.
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_banner_data_cache");
                        pasreBanner(cacheObject, true);
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Clears the recommend list only on a refresh and otherwise appends. An empty result changes
     * nothing.
     */
    public void parseRecommend(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexRecommend(object, new EntityCallBack<ProductBean>() {
            @Override
            public void getResult(ArrayList<ProductBean> List) {
                if (null != List && List.size() > 0) {
                    if (isRefresh) {
                        mRecommendData.clear();
                    }
                    mRecommendData.addAll(List);
                    mRecommendAdapter.notifyDataSetChanged();
                    if (!isCache) {
                        mCache.put("index_recommend_data_cache", object);
                    }
                }
            }
        });
    }

    /**
     * Sends limit 6, the shared page and type 1 as strings, together with the value built from
     * pcrtcode. The cache key is index_recommend_data_cache.
     */
    private void initRecommendData() {
        String pcrtcode = app.getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndex365Recommend(mContext, limit + "", page + "", type + "", rsa,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseRecommend(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        JSONObject cacheObject = mCache.getAsJSONObject("index_recommend_data_cache");
                        parseRecommend(cacheObject, true);
                    }
                });
    }

    /**
     * Fills the main grid. On a refresh, a non-empty result replaces the list; on load more it
     * appends and ends the loading footer first. The title row is shown only while the list holds
     * items.
     */
    public void parseMain(JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseIndexForecast(object, new EntityCallBack<ProductBean>() {
            @Override
            public void getResult(ArrayList<ProductBean> List) {
                if (null != List && List.size() > 0) {
                    if (isRefresh) {
                        mForecastData.clear();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }

                    mForecastData.addAll(List);
                    if (null != mForecastData && mForecastData.size() > 0) {
                        rlMainListTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlMainListTitle.setVisibility(View.GONE);
                    }
                    mMainAdapter.notifyDataSetChanged();
                    // Only page 1 from the network is cached, so the cached copy always holds the
                    // first page used by the refresh fallback.
                    if (page == 1 && !isCache) {
                        mCache.put("index_forecast_data_cache", object);
                    }

                } else {
                    // On an empty result the list keeps its items, and noMoreLoading marks the
                    // end. This happens on a refresh as well as on load more.
                    if (null != mForecastData && mForecastData.size() > 0) {
                        rlMainListTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlMainListTitle.setVisibility(View.GONE);
                    }
                    mRecyclerView.noMoreLoading();

                }
            }
        });
    }

    /**
     * Requests one page of pageSize products for the current page value. The caller must set page
     * and isRefresh first, as onRefresh and onLoadMore do.
     */
    public void initMainListData() {
        String pcrtcode = app.getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndexForecast(mContext, page, pageSize, rsa,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        parseMain(object, false);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        // A failed refresh falls back to the cached first page. A failed load more
                        // shows nothing from the cache.
                        if (isRefresh) {
                            JSONObject cacheObject = mCache.getAsJSONObject("index_forecast_data_cache");
                            parseMain(cacheObject, true);
                        }
                        if (!isRefresh) {
                            // Undoes the increment made by onLoadMore so the next attempt asks for
                            // the same page. For example, page goes 1 to 2, the request fails, and
                            // page returns to 1.
                            page--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Registers the listener with rlSearch passed as a second argument to XRecyclerViewPlus, then
     * switches the list to its refreshing state.
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerViewPlus.LoadingListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting page to 1 makes both the recommend request and the main list start
                // from their first page. Together with isRefresh true, this makes the parse
                // methods replace rather than append.
                page = 1;

                initBannerData();
                initAdverdData();
                initBottomModuleData();
                initSpecialModuleData();
                initRecommendData();
                initMainListData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // page is increased before the request and is reduced again if the request fails.
                page++;
                initMainListData();
            }

        }, rlSearch);

        // Called after the listener is set, as the last step of onCreateView.
        mRecyclerView.setRefreshing(true);

    }

    // 去到上面
    public void scrollToListviewTop(final XRecyclerViewPlus recyclerView) {
        // Posts on a new Handler with a 100 ms delay, then scrolls smoothly back to adapter
        // position 0, which is the header.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);
    }

    /**
     * Slides the view back to its laid-out position with a decelerating motion and makes it
     * visible.
     */
    private void showViews(View view) {
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();
        toTopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view down by its height plus its bottom margin, so it ends fully below its
     * resting spot. The cast needs RelativeLayout parameters. Visibility is left unchanged; only
     * the translation hides the view.
     */
    private void hideViews(View view) {
        RelativeLayout.LayoutParams title = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int fabBottomMargin = title.bottomMargin;
        view.animate().translationY(view.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2))
                .start();

    }

    /**
     * Rebuilds the special area with one inflated block per inner list, each holding a title image
     * and six product slots.
     */
    public void addSpecialLayout(List<List<IndexSpecialModuleBean>> specialListData) {
        // A null or empty argument returns before removeAllViews, so the blocks already shown stay
        // in place.
        if (specialListData == null || specialListData.size() == 0) return;
        int parent_item_count = specialListData.size();//需要填充几个专题
        // Clearing first keeps a refresh from stacking new blocks under the old ones.
        llSpecialModule.removeAllViews();
        for (int i = 0; i < parent_item_count; i++) {
            List<IndexSpecialModuleBean> dataChild = specialListData.get(i);
            View viewParent = LayoutInflater.from(mContext).inflate(R.layout.index_specail_module_item_layout, null);
            ImageView iv_sm_title = (ImageView) viewParent.findViewById(R.id.iv_sm_title);
            ImageView iv_sm_one = (ImageView) viewParent.findViewById(R.id.iv_sm_one);
            ImageView iv_sm_two = (ImageView) viewParent.findViewById(R.id.iv_sm_two);
            ImageView iv_sm_three = (ImageView) viewParent.findViewById(R.id.iv_sm_three);
            ImageView iv_sm_four = (ImageView) viewParent.findViewById(R.id.iv_sm_four);
            ImageView iv_sm_five = (ImageView) viewParent.findViewById(R.id.iv_sm_five);
            ImageView iv_sm_six = (ImageView) viewParent.findViewById(R.id.iv_sm_six);
            TextView tv_sm_one_title = (TextView) viewParent.findViewById(R.id.tv_sm_one_title);
            TextView tv_sm_two_title = (TextView) viewParent.findViewById(R.id.tv_sm_two_title);
            TextView tv_sm_three_title = (TextView) viewParent.findViewById(R.id.tv_sm_three_title);
            TextView tv_sm_four_title = (TextView) viewParent.findViewById(R.id.tv_sm_four_title);
            TextView tv_sm_five_title = (TextView) viewParent.findViewById(R.id.tv_sm_five_title);
            TextView tv_sm_six_title = (TextView) viewParent.findViewById(R.id.tv_sm_six_title);
            TextView tv_sm_one_price = (TextView) viewParent.findViewById(R.id.tv_sm_one_price);
            TextView tv_sm_two_price = (TextView) viewParent.findViewById(R.id.tv_sm_two_price);
            TextView tv_sm_three_price = (TextView) viewParent.findViewById(R.id.tv_sm_three_price);
            TextView tv_sm_four_price = (TextView) viewParent.findViewById(R.id.tv_sm_four_price);
            TextView tv_sm_five_price = (TextView) viewParent.findViewById(R.id.tv_sm_five_price);
            TextView tv_sm_six_price = (TextView) viewParent.findViewById(R.id.tv_sm_six_price);
            TextView tv_stoke1 = (TextView) viewParent.findViewById(R.id.tv_stoke1);
            TextView tv_stoke2 = (TextView) viewParent.findViewById(R.id.tv_stoke2);
            TextView tv_stoke3 = (TextView) viewParent.findViewById(R.id.tv_stoke3);
            TextView tv_stoke4 = (TextView) viewParent.findViewById(R.id.tv_stoke4);
            TextView tv_stoke5 = (TextView) viewParent.findViewById(R.id.tv_stoke5);
            TextView tv_stoke6 = (TextView) viewParent.findViewById(R.id.tv_stoke6);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Three square slots per row from the display width minus 4 px. For example, a 1080 px
            // wide display gives (1080 − 4) / 3 = 358 px per side.
            int itemsize = (width - 4) / 3;
            RelativeLayout.LayoutParams layoutParams_one = (RelativeLayout.LayoutParams) iv_sm_one.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams_two = (RelativeLayout.LayoutParams) iv_sm_two.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams_three = (RelativeLayout.LayoutParams) iv_sm_three.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams_four = (RelativeLayout.LayoutParams) iv_sm_four.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams_five = (RelativeLayout.LayoutParams) iv_sm_five.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams_six = (RelativeLayout.LayoutParams) iv_sm_six.getLayoutParams();
            layoutParams_one.width = itemsize;
            layoutParams_one.height = itemsize;
            layoutParams_two.width = itemsize;
            layoutParams_two.height = itemsize;
            layoutParams_three.width = itemsize;
            layoutParams_three.height = itemsize;
            layoutParams_four.width = itemsize;
            layoutParams_four.height = itemsize;
            layoutParams_five.width = itemsize;
            layoutParams_five.height = itemsize;
            layoutParams_six.width = itemsize;
            layoutParams_six.height = itemsize;
            iv_sm_one.setLayoutParams(layoutParams_one);
            iv_sm_two.setLayoutParams(layoutParams_two);
            iv_sm_three.setLayoutParams(layoutParams_three);
            iv_sm_four.setLayoutParams(layoutParams_four);
            iv_sm_five.setLayoutParams(layoutParams_five);
            iv_sm_six.setLayoutParams(layoutParams_six);
            // The title background comes from the first entry of each block, so each inner list
            // needs at least one entry.
            ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(mContext, iv_sm_title, dataChild.get(0).getModuleTitleBg());
            // Slots 0 to 5 map to the six views. Entries past the sixth are ignored, and missing
            // entries leave their slots as inflated.
            addSpecialChildItem(dataChild, 0, iv_sm_one, tv_sm_one_title, tv_sm_one_price, tv_stoke1);
            addSpecialChildItem(dataChild, 1, iv_sm_two, tv_sm_two_title, tv_sm_two_price, tv_stoke2);
            addSpecialChildItem(dataChild, 2, iv_sm_three, tv_sm_three_title, tv_sm_three_price, tv_stoke3);
            addSpecialChildItem(dataChild, 3, iv_sm_four, tv_sm_four_title, tv_sm_four_price, tv_stoke4);
            addSpecialChildItem(dataChild, 4, iv_sm_five, tv_sm_five_title, tv_sm_five_price, tv_stoke5);
            addSpecialChildItem(dataChild, 5, iv_sm_six, tv_sm_six_title, tv_sm_six_price, tv_stoke6);
            llSpecialModule.addView(viewParent);
        }
    }

    /**
     * Fills one slot. It returns early when the index is past the end of the list or the entry is
     * null, leaving the slot's views untouched.
     */
    private void addSpecialChildItem(List<IndexSpecialModuleBean> child, int index, ImageView imageView, TextView titleView, TextView priceView, final TextView tv_stoke) {
        if (child.size() <= index) return;
        final IndexSpecialModuleBean bean = child.get(index);
        if (null == bean) return;
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, imageView, bean.getImageUrl());
        titleView.setText(bean.getGoodsName());
        priceView.setText("￥" + bean.getPrice());
        // The out-of-stock label reads the current city name plus a fixed suffix. It is set only
        // when the item is out of stock and hidden otherwise.
        if (!bean.isStock()) {
            tv_stoke.setText(ShoppingMallApp.getInstance().getCityName() + "无货");
        }
        tv_stoke.setVisibility(bean.isStock() ? View.GONE : View.VISIBLE);
        // The listener captures this slot's bean, so each image opens its own product with the
        // current address.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.enterProductActivity((Activity) mContext, bean.getId(), StringUtils.getAddress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.to_top_btn:
                scrollToListviewTop(mRecyclerView);
                break;
            case R.id.tv_area_search:
                // The area page receives the label's current text as the city to start from.
                IntentUtils.enterAreaActivity((Activity) mContext, tvArea.getText().toString());
                break;
            case R.id.rl_adver:
                IntentUtils.enterAdverListActivity((Activity) mContext);
                break;

            case R.id.titlebar_tv_left:
                IntentUtils.enterLoginActivity((Activity) mContext);
                break;
            case R.id.ll_search:
                //首页搜索
                MobclickAgent.onEvent(mContext, "search");
                IntentUtils.enterSearchMainActivity((Activity) mContext);
                break;
            case R.id.iv_message:
                //首页消息
                IntentUtils.enterMessageListActivity((Activity) mContext);
                break;
            case R.id.rl_recommend_header:
                Bundle bundle = new Bundle();
                bundle.putInt("enterType", 1);//热销商品，进入分类详情
                IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                break;


        }
    }


    /**
     * Routes a bottom image tap by the bean captured when parseBottom built the slot. It uses the
     * same type table as the top modules, except that type 5 sends enterType 2 instead of 10.
     */
    private class mBottomModuleOnClickListener implements View.OnClickListener {
        private IndexBannerBean bean;

        public mBottomModuleOnClickListener(IndexBannerBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            switch (bean.getType()) {
                case 1://商品详情
                    IntentUtils.enterProductActivity((Activity) mContext, bean.getLink(), StringUtils.getAddress());
                    break;
                case 2:// 分类页
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWords", bean.getLink());
                    bundle.putInt("enterType", 3);//搜索商品，进入分类详情
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                    break;
                case 3:// 专题页

                    Bundle bundleTopic = new Bundle();
                    bundleTopic.putString("url", bean.getLink());
                    IntentUtils.enterWebViewActivity((Activity) mContext, bundleTopic);
                    break;
                case 4:// 商铺详情
                    Bundle bundleShop = new Bundle();
                    bundleShop.putString("shopId", bean.getLink());
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundleShop);
                    break;
                case 5:// 首页主精品
                    Bundle bundleProduct = new Bundle();
                    bundleProduct.putInt("enterType", 2);//除主精品以外
                    bundleProduct.putString("categoryId", bean.getLink());
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundleProduct);
                    break;
                case 6:// APP 内功能页面，给个标识
                    if (bean.getLink().equals("shoplist")) {
                        //签约商铺
                        IntentUtils.enterShopLocatedActivity((Activity) mContext);
                    } else if (bean.getLink().equals("voucher")) {
                        //优惠券,需要判断是否登录
                        if (MemberCache.getInstance().isLoginMember())
                            IntentUtils.enterMyCouponActivity((Activity) mContext);
                        else
                            IntentUtils.enterLoginActivity((Activity) mContext);
                    } else if (bean.getLink().equals("filmlist")) {
                        // 电影
                        IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
                    }


                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Only changes the label text. No request is started.
     */
    public void settvArea(String city) {
        tvArea.setText(city);
    }

    /**
     * Runs the same reload as the list's refresh listener: it resets page and isRefresh, then
     * fires all six section requests.
     */
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        initBannerData();
        initAdverdData();
        initBottomModuleData();
        initSpecialModuleData();
        initRecommendData();
        initMainListData();
    }

    // 每 3 秒切换一条快讯
    class MyThread implements Runnable {

        @Override
        public void run() {

            // curStrTop++ yields the old value, so the counter advances on every tick and the
            // modulo wraps it. For example, with 3 entries and curStrTop 5, index 2 is shown and
            // curStrTop becomes 6. Entries whose isShow is 2 show their title as coloured HTML;
            // others show it as plain text.
            if (topAdverData.size() > 0) {
                int i1 = curStrTop++;
                int indext = i1 % topAdverData.size();
                if (topAdverData.get(indext).getIsShow() == 2) {
                    String ReceiverContent = "<h5><font color=\"#cc2340\" >"
                            + topAdverData.get(indext).getTitle() + "</font></h5>";
                    tsAdverContentTop.setText(Html.fromHtml(ReceiverContent));
                } else {
                    tsAdverContentTop
                            .setText(topAdverData.get(i1 % topAdverData.size())
                                    .getTitle());
                }

            }
            // Reposts itself on every run, even with no entries, so the loop continues until
            // parseAdver or onDestroyView removes it.
            handler.postDelayed(this, 3000);
        }
    }

}
