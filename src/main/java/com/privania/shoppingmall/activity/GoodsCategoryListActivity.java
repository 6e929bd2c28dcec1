/*
 * Shows a paged three-column grid of products for a category, a keyword or a shop, with tabs that
 * change the sort order and a right-hand drawer that filters by price, brand and category.
 * onCreate reads the launch extras according to enterType. After that, the XRecyclerView loading
 * listener drives getData, which builds the request in getParam and replaces or extends the shared
 * data list from each response. A response that has products, arriving after a new search, also
 * refills the drawer's brand and category lists: the drawer grid shows at most six of each, and a
 * slide-in panel lists all of them, with brands sorted by pinyin first letter. Every filter choice
 * collects in filterBean, which getParam reads on the next reload. Tab clicks, search and the
 * drawer's submit button each call setRefreshing(true) on the list.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ProductRcvListAdapter;
import com.privania.shoppingmall.adapter.SearchFilterBrandAdapter;
import com.privania.shoppingmall.adapter.SearchFilterDrawerRightAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.javaBeans.SearchFilterBean;
import com.privania.shoppingmall.javaBeans.SearchFilterParamBean;
import com.privania.shoppingmall.popupwindow.SearchFilterBrandPopupWindow;
import com.privania.shoppingmall.popupwindow.SearchFilterCategoryPopupWindow;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.cinemaCityPicker.PinyinUtils;
import com.privania.shoppingmall.view.cinemaCityPicker.SideBar;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类列表
 */
public class GoodsCategoryListActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Product grid with pull-to-refresh and load-more. The LoadingListener set on it in
     * setLoadingState holds the only calls to getData.
     */
    private XRecyclerView mRecyclerView;
    private TextView tvSynthesis, tvPrice, tvTime;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerRight;
    private FrameLayout flPopupWindow;
    /**
     * Stays null unless onCreate reads it from the launch intent for enterType 10, 7, 5 or 2.
     */
    private String categoryId = null;
    /**
     * Chooses which launch extras onCreate reads, which endpoint and parameters getData uses, and
     * whether the filter tab and the shop search hint are shown. It is 0 when the extra is absent.
     */
    private int enterType;
    /**
     * Price direction toggle, 1 or 2, read only while filter is 2. It starts at 2, so the first
     * tap on the price tab sets it to 1.
     */
    private int sort = 2;
    /**
     * Active tab: 1 for the synthesis tab, 2 for price, 3 for time. getParam maps it to the sort
     * parameter and setTabSelection maps it to the highlight.
     */
    private int filter = 1;
    /**
     * Sent as the keyword parameter on every request. It is set from the intent, replaced by the
     * box text in search(), and cleared by the delete icon.
     */
    private String keyWords = "";
    private TextView tvFilter;
    private String grade;
    private EditText etSearch;
    /**
     * Merchant id read for enterType 4 and 5; getParam sends it as merchant_id for the shop entry
     * types.
     */
    private String shopId = "";
    /**
     * 1-based page number. onRefresh resets it to 1, onLoadMore increments it before the request,
     * and a failed load-more decrements it so the same page is asked for again.
     */
    private int page = 1;
    private int pageSize = 30;
    private ProductRcvListAdapter adapter;
    private List<ProductBean> data;
    //下拉刷新
    private boolean isRefresh = true;
    /**
     * Drawer grid lists, holding at most the first six parsed entries in response order. The
     * MaxList fields below hold every entry for the slide-in panels.
     */
    private List<SearchFilterParamBean> brandList;
    private List<SearchFilterParamBean> categoryList;
    /**
     * Drawer grid adapters over brandList and categoryList. They are created on the first
     * initRightLayout call and reused by later ones.
     */
    private SearchFilterDrawerRightAdapter brandAdapter, categoryAdapter;

    private EditText etMinPrice, etMaxPrice;
    private TextView tvChoiceBrand, tvChoiceCategory;
    private TextView tvMoreBrand, tvMoreCategory;
    private RecyclerView rcvBrand, rcvCategory;
    /**
     * Full lists behind the more panels. brandMaxList is sorted by first letter after parsing, so
     * its positions do not line up with those in brandList.
     */
    private List<SearchFilterParamBean> brandMaxList, categoryMaxList;
    private TextView tvReset, tvSure;
    /**
     * Cached panel views: index 0 holds the brand panel and index 1 the category panel.
     * initPopupWindows inflates each on first use, and they are swapped into flPopupWindow.
     */
    private View[] popupWindowViews = null;
    private SearchFilterCategoryPopupWindow categoryPopupWindow;
    private SearchFilterBrandPopupWindow brandPopupWindow;
    private SideBar sideBar;
    private TextView dialog;
    private SearchFilterBrandAdapter brandPopupWindowAdapter;
    private SearchFilterDrawerRightAdapter catePopupWindowAdapter;
    private String categoryName;
    /**
     * True while the drawer must be rebuilt from the next response. search() sets it, and
     * goToParseRightData clears it only after both full lists come back non-empty.
     */
    private boolean refreshWindow = true;
    private ImageView ivDele;
    /**
     * Current filter choices read by getParam: the price range in hundredths, the brand and the
     * category. resetFilter replaces it with a new instance.
     */
    private SearchFilterBean filterBean;
    /**
     * getParam rebuilds it from scratch on each call, so no parameter from an earlier request
     * carries over.
     */
    private Map<String, String> requestMap;
    /**
     * Set by search() and cleared when any response arrives. For enterType 5 and 6, getParam uses
     * it to leave category_id out of the request that follows a search.
     */
    private boolean isBySearch;
    private ShoppingMallApp app;
    private LinearLayout llPrice;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_category_list_activity_layout);
        mContext = this;
        app = ShoppingMallApp.getInstance();
        app.addActivity(this);
        // With no intent the method returns before initView, so no view is bound and nothing is
        // loaded.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The default 0 matches none of the branches below, so no extras are read and getParam
        // adds no entry-specific parameters.
        enterType = intent.getIntExtra("enterType", 0);

        // Each enterType reads its own extras. 10 and 7 read a category and grade, 3 a keyword, 4
        // a shop and keyword, and 5 a shop and category. 2 reads a category, a grade and a
        // category name that initView uses as the search hint.
        if (enterType == 10 || enterType == 7) {
            categoryId = getIntent().getStringExtra("categoryId");
            grade = getIntent().getStringExtra("grade");
        } else if (enterType == 3) {
            keyWords = intent.getStringExtra("keyWords");
        } else if (enterType == 4) {//进入商家中心搜索
            shopId = intent.getStringExtra("shopId");
            keyWords = intent.getStringExtra("keyWords");
        } else if (enterType == 5) {
            shopId = intent.getStringExtra("shopId");
            categoryId = getIntent().getStringExtra("categoryId");
        } else if (enterType == 2) {
            categoryId = getIntent().getStringExtra("categoryId");
            grade = getIntent().getStringExtra("grade");
            categoryName = getIntent().getStringExtra("categoryName");
        }

        // initView binds the views that initData and setLoadingState use. setLoadingState installs
        // the loading listener and then asks for the first refresh.
        initView();
        initData();
        setLoadingState();

        // Highlights the tab for the initial filter value 1.
        setTabSelection();
    }

    private void initView() {

        setDisPlaySearchTitle();
        setLeftMenuBack(this);
        // Binds the drawer, the filter tab and the panel container that the drawer listener below
        // and onKeyDown depend on.
        drawerLayout = (DrawerLayout) getViewById(R.id.drawer_layout);
        drawerRight = (FrameLayout) getViewById(R.id.right_layout);
        tvFilter = (TextView) getViewById(R.id.tv_filter);
        flPopupWindow = (FrameLayout) getViewById(R.id.fl_popupWindow);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer also drops any brand or category panel left open over it.
                flPopupWindow.removeAllViews();
                flPopupWindow.setVisibility(View.GONE);

                // The filter tab turns red when filterBean has any brand, category or price bound
                // set, and black otherwise. The choices themselves take effect only on the next
                // reload.
                if (filterBean != null && (!StringUtils.isNullOrEmpty(filterBean.getBrandName()) || !StringUtils.isNullOrEmpty(filterBean.getCategoryName()) || !StringUtils.isNullOrEmpty(filterBean.getMaxPrice()) || !StringUtils.isNullOrEmpty(filterBean.getMinPrice()))) {
                    tvFilter.setTextColor(mContext.getResources().getColor(R.color.main_red));
                } else {
                    tvFilter.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_goods_category_list);
        // Three-column grid. setHasFixedSize tells RecyclerView that content changes do not alter
        // the view's own size.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);

        tvSynthesis = (TextView) findViewById(R.id.tv_tab_synthesis);
        tvPrice = (TextView) findViewById(R.id.tv_tab_price);
        tvTime = (TextView) findViewById(R.id.tv_tab_time);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        ivDele = (ImageView) findViewById(R.id.iv_dele);
        ivDele.setOnClickListener(this);
        tvSynthesis.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        etSearch = (EditText) getViewById(R.id.et_search);
        if (enterType == 4 || enterType == 5) {
            etSearch.setHint("搜索店铺内商品");
        }
        // The watcher only toggles the clear icon; the search itself runs on the keyboard's search
        // action.
        etSearch.addTextChangedListener(mWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the IME search action is consumed, which hides the keyboard and runs
                // search(). Other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
        // A passed-in keyword fills the box. Otherwise enterType 2 shows the category name as a
        // hint, and search() also falls back to that name when the box is empty.
        if (!StringUtils.isEmptyString(keyWords)) {
            etSearch.setText(keyWords);
        } else {
            if (enterType == 2 && !StringUtils.isNullOrEmpty(categoryName)) {
                etSearch.setHint(categoryName);
            }
        }
        // The filter drawer is hidden for the shop entry types 4 and 5.
        if (enterType == 4 || enterType == 5) {
            tvFilter.setVisibility(View.GONE);
        } else {
            tvFilter.setVisibility(View.VISIBLE);
        }
    }

    //返回
    @Override
    public void setLeftMenuBack() {
        // Finds the title-bar back view and makes it close the screen with a slide animation. When
        // the layout has no such view, nothing is set.
        TextView backView = (TextView) findViewById(R.id.titlebar_tv_left);
        if (null != backView) {
            backView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For enterType 4, the caller receives RESULT_OK with isClose set to true
                    // before this screen finishes.
                    if (enterType == 4) {
                        setResult(RESULT_OK, new Intent().putExtra("isClose", true));
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
    }

    private void initData() {
        // Creates the one data list that the adapter displays and getData refills. It is never
        // reassigned, so every change goes through this instance.
        data = new ArrayList<>();
        adapter = new ProductRcvListAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
        brandMaxList = new ArrayList<>();
        categoryMaxList = new ArrayList<>();
        popupWindowViews = new View[2];
        brandList = new ArrayList<>();
        categoryList = new ArrayList<>();
        // Keyword entries 3 and 4 run search() at once. This marks the first request as a search,
        // resets the filters and requests a drawer rebuild.
        if (enterType == 3 || enterType == 4) {
            search();
        }
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // The position indexes data directly, matching the adapter's item order. The
                // product id and StringUtils.getAddress() are passed to the product screen.
                IntentUtils.enterProductActivity((Activity) mContext,
                        data.get(position).getId(),
                        StringUtils.getAddress());
            }
        });
        // Created last. Any filterBean that search() above built through resetFilter is replaced
        // by this empty one.
        filterBean = new SearchFilterBean();
    }

    public void getData() {
        // Parameters are rebuilt from the current tab, filter, page, keyword and search flag
        // before each request.
        getParam(isBySearch);
        // The shop types 4 and 5 use the shop goods endpoint; every other type uses the general
        // goods list.
        if (enterType == 5 || enterType == 4) {
            ApiRequestHelper.getInstance().sendShopGoodsList(requestMap, mContext, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject object) {
                    ParseJsonUtils.parseGoodsList(object, new EntityCallBack<ProductBean>() {
                        @Override
                        public void getResult(ArrayList<ProductBean> results) {
                            // A refresh replaces the list and scrolls to the top. A load-more
                            // appends, and an empty page tells the list there is nothing more to
                            // load.
                            if (isRefresh) {
                                data.clear();
                                mRecyclerView.refreshComplete();
                                mRecyclerView.scrollToPosition(0);
                            } else {
                                if (results.size() == 0) {
                                    mRecyclerView.noMoreLoading();
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                            data.addAll(results);
                            adapter.notifyDataSetChanged();
                            // Any response ends the search state, so later requests use the normal
                            // parameters.
                            isBySearch = false;
                            // Shows the empty view when the merged list has no items, for example
                            // when a refresh returns zero products.
                            if (data != null && data.size() > 0) {
                                setNoData(false);
                            } else {
                                setNoData(true);
                            }
                            // May rebuild the drawer from this same response; see
                            // goToParseRightData.
                            goToParseRightData(object);
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject object) {
                    // The shop branch shows the error to the user. Both branches then stop the
                    // loading indicator.
                    YFToast.showToast(object);
                    isBySearch = false;
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        // Undoes the increment from onLoadMore. Example: page 2 is loaded and the
                        // request for page 3 fails, so page goes back to 2 and the next load-more
                        // requests 3 again.
                        page--;
                    }
                }
            });
        } else {
            ApiRequestHelper.getInstance().sendGoodsList(requestMap, mContext, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject object) {
                    ParseJsonUtils.parseGoodsList(object, new EntityCallBack<ProductBean>() {
                        @Override
                        public void getResult(ArrayList<ProductBean> results) {
                            if (isRefresh) {
                                mRecyclerView.refreshComplete();
                                data.clear();
                                mRecyclerView.scrollToPosition(0);
                            } else {
                                if (results.size() == 0) {
                                    mRecyclerView.noMoreLoading();
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                            data.addAll(results);
                            adapter.notifyDataSetChanged();
                            isBySearch = false;
                            if (data != null && data.size() > 0) {
                                setNoData(false);
                            } else {
                                setNoData(true);
                            }
                            goToParseRightData(object);
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject object) {
                    // Errors on the general list are not shown as a toast; only the loading state
                    // is reset.
                    isBySearch = false;
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        page--;
                    }
                }
            });
        }
    }

    public void getParam(boolean isBySearch) {
        requestMap = new HashMap<>();
        // Entry-specific parameters: 10 sends the category with grade fixed at 1, 2 the category
        // with the passed grade, 4 only the merchant, and 7 only the category. 5 and 6 send the
        // merchant, and add the category only when the call does not directly follow a search.
        switch (enterType) {
            case 10:
                requestMap.put("category_id", categoryId + "");
                requestMap.put("grade", "1");
                break;
            case 2:
                requestMap.put("category_id", categoryId);
                requestMap.put("grade", grade);
                break;
            case 4:
                requestMap.put("merchant_id", shopId);
                break;
            case 5:
                if (isBySearch) {
                    requestMap.put("merchant_id", shopId);
                } else {
                    requestMap.put("merchant_id", shopId);
                    requestMap.put("category_id", categoryId + "");
                }
                break;
            case 6:
                if (isBySearch) {
                    requestMap.put("merchant_id", shopId);
                } else {
                    requestMap.put("merchant_id", shopId);
                    requestMap.put("category_id", categoryId + "");
                }
                break;
            case 7:
                requestMap.put("category_id", categoryId + "");
                break;
        }
        // Maps the tab to the sort value: tab 1 sends 0, tab 3 sends 1, and the price tab sends 2
        // when sort is 2 and 3 when sort is 1. Example: the first price tap flips sort from 2 to
        // 1, so sort=3 goes out.
        switch (filter) {
            case 1:
                requestMap.put("sort", "0");
                break;
            case 2:
                requestMap.put("sort", sort == 2 ? "2" : "3");
                break;
            case 3:
                requestMap.put("sort", "1");
                break;
        }
        // Prices are in hundredths, as submitFilter stored them, or empty strings when no bound
        // was entered.
        requestMap.put("min_price", filterBean.getMinPrice());
        requestMap.put("max_price", filterBean.getMaxPrice());
        // A category picked in the drawer overrides any category_id set above for the entry type.
        if (!filterBean.getCategoryId().equals("")) {
            requestMap.put("category_id", filterBean.getCategoryId());
        }
        requestMap.put("brand", filterBean.getBrandId());
        // Page, page size and keyword go out on every request, whatever the entry type.
        requestMap.put("page", page + "");
        requestMap.put("page_size", pageSize + "");
        requestMap.put("keyword", keyWords);
        // The data parameter is produced by RSAUtils.getRSA from the app's pcrtcode, computed
        // again on each call.
        String pcrtcode = app.getPcrtcode();
        String finalParam = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        requestMap.put("data", finalParam);
    }

    private void initRightLayout() {
        // Binds the drawer views and attaches the brand and category grids. goToParseRightData
        // calls it on every drawer rebuild, so the listeners are attached again each time.
        tvReset = (TextView) getViewById(R.id.tv_reset);
        tvSure = (TextView) getViewById(R.id.tv_submit);
        etMinPrice = (EditText) getViewById(R.id.et_min_price);
        etMaxPrice = (EditText) getViewById(R.id.et_max_price);
        tvChoiceBrand = (TextView) getViewById(R.id.tv_choice_brand);
        tvChoiceCategory = (TextView) getViewById(R.id.tv_choice_category);
        tvMoreBrand = (TextView) getViewById(R.id.tv_more_brand);
        tvMoreCategory = (TextView) getViewById(R.id.tv_more_category);
        rcvBrand = (RecyclerView) getViewById(R.id.rcv_brand);
        rcvCategory = (RecyclerView) getViewById(R.id.rcv_category);
        rcvBrand.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvCategory.setLayoutManager(new GridLayoutManager(mContext, 3));

        tvSure.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvMoreCategory.setOnClickListener(this);
        tvMoreBrand.setOnClickListener(this);
        // The adapters are created once over brandList and categoryList. parseBrandAndCategory
        // refills those same list objects, so the reused adapters show the new contents.
        if (brandAdapter == null) {
            brandAdapter = new SearchFilterDrawerRightAdapter(rcvBrand, brandList, mContext);
        }
        if (categoryAdapter == null) {
            categoryAdapter = new SearchFilterDrawerRightAdapter(rcvCategory, categoryList, mContext);
        }
        rcvBrand.setAdapter(brandAdapter);
        rcvCategory.setAdapter(categoryAdapter);
        // The more links appear only when a list has over six entries, more than the drawer grid
        // holds. Example: 7 categories show the link, 6 do not.
        tvMoreCategory.setVisibility(categoryMaxList.size() > 6 ? View.VISIBLE : View.GONE);
        tvMoreBrand.setVisibility(brandMaxList.size() > 6 ? View.VISIBLE : View.GONE);
        //抽屉 品牌点击
        brandAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Tapping the picked brand again clears the choice. Tapping another brand picks it
                // and clears any pick in the full-list panel, so only one place shows a selection.
                if (brandAdapter.getPickId() == position) {
                    brandAdapter.setPickId(-1);
                    filterBean.setBrandId("");
                    filterBean.setBrandName("");
                } else {
                    SearchFilterParamBean bean = brandList.get(position);
                    brandAdapter.setPickId(position);
                    if (brandPopupWindowAdapter != null) {
                        brandPopupWindowAdapter.setPickId(-1);
                        brandPopupWindowAdapter.notifyDataSetChanged();
                    }
                    filterBean.setBrandId(bean.getId());
                    filterBean.setBrandName(bean.getName());
                }
                brandAdapter.notifyDataSetChanged();
                tvChoiceBrand.setText(filterBean.getBrandName());
            }
        });
        //抽屉 分类点击
        categoryAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Same toggle rule as for brands: a second tap on the picked category clears it
                // from filterBean, and a new pick clears the panel's selection.
                if (categoryAdapter.getPickId() == position) {
                    categoryAdapter.setPickId(-1);
                    filterBean.setCategoryId("");
                    filterBean.setCategoryName("");
                } else {
                    SearchFilterParamBean bean = categoryList.get(position);
                    categoryAdapter.setPickId(position);
                    if (catePopupWindowAdapter != null) {
                        catePopupWindowAdapter.setPickId(-1);
                        catePopupWindowAdapter.notifyDataSetChanged();
                    }
                    filterBean.setCategoryId(bean.getId());
                    filterBean.setCategoryName(bean.getName());
                }
                categoryAdapter.notifyDataSetChanged();
                tvChoiceCategory.setText(filterBean.getCategoryName());
            }
        });
    }

    private void initPopupWindows(String tag) {
        // Each panel is inflated on the first call with its tag and then reused from
        // popupWindowViews.
        if (popupWindowViews[0] == null && tag.equals("brand")) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.search_filter_brand_popu_layout, null);
            final RecyclerView rcvBrandWindow = (RecyclerView) getViewById(view, R.id.rcv_brand_window);
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcvBrandWindow.setLayoutManager(manager);
            // The brand panel adapter wraps brandMaxList, the sorted full list, so letter lookups
            // follow the sort order.
            if (brandPopupWindowAdapter == null) {
                brandPopupWindowAdapter = new SearchFilterBrandAdapter(rcvBrandWindow, brandMaxList, mContext);
            }
            rcvBrandWindow.setAdapter(brandPopupWindowAdapter);
            sideBar = (SideBar) getViewById(view, R.id.sidebar);
            dialog = (TextView) getViewById(view, R.id.dialog);
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // The side bar reports a letter, and the adapter returns the first position
                    // for it, or -1 when none matches. When a position is found, the list scrolls
                    // to that position plus one.
                    int position = brandPopupWindowAdapter.getPositionForSection(s.charAt(0));

                    if (position != -1) {
                        rcvBrandWindow.smoothScrollToPosition(position + 1);
                    }
                }
            });
            sideBar.setTextView(dialog);
            ImageView ivBack = (ImageView) getViewById(view, R.id.iv_back);
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    outWindow();
                }
            });
            brandPopupWindowAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Object obj, int position) {
                    // A panel pick stores the brand in filterBean, shows its name in the drawer,
                    // clears the drawer grid's pick and closes the panel.
                    SearchFilterParamBean bean = brandMaxList.get(
                            position);
                    filterBean.setBrandId(bean.getId());
                    filterBean.setBrandName(bean.getName());
                    tvChoiceBrand.setText(bean.getName());
                    brandPopupWindowAdapter.setPickId(position);
                    if (brandAdapter != null) {
                        brandAdapter.setPickId(-1);
                        brandAdapter.notifyDataSetChanged();
                    }
                    brandPopupWindowAdapter.notifyDataSetChanged();
                    outWindow();
                }
            });
            popupWindowViews[0] = view;
        }
        if (popupWindowViews[1] == null && tag.equals("category")) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.search_filter_category_popu_layout, null);
            final RecyclerView rcvCategoryWindow = (RecyclerView) view.findViewById(R.id.rcv_category);
            rcvCategoryWindow.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The category panel builds its adapter here with no null check. This runs only once
            // because the panel view is cached.
            catePopupWindowAdapter = new SearchFilterDrawerRightAdapter(rcvCategoryWindow,
                    categoryMaxList,
                    mContext);
            rcvCategoryWindow.setAdapter(catePopupWindowAdapter);
            final View ivBack = getViewById(view, R.id.iv_back_cate);
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    outWindow();
                }
            });
            catePopupWindowAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Object obj, int position) {
                    // Same flow as the brand panel: the pick goes to filterBean and the drawer
                    // label, the drawer grid's pick is cleared, and the panel closes.
                    SearchFilterParamBean bean = categoryMaxList.get(
                            position);
                    filterBean.setCategoryId(bean.getId());
                    filterBean.setCategoryName(bean.getName());
                    tvChoiceCategory.setText(bean.getName());
                    catePopupWindowAdapter.setPickId(position);
                    if (categoryAdapter != null) {
                        categoryAdapter.setPickId(-1);
                        categoryAdapter.notifyDataSetChanged();
                    }
                    catePopupWindowAdapter.notifyDataSetChanged();
                    outWindow();
                }
            });
            popupWindowViews[1] = view;
        }
    }

    public void setLoadingState() {
        // Both paths go through getData. onRefresh starts again at page 1 and replaces the list;
        // onLoadMore asks for the next page and appends to it.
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
        // Asks the list to show its refresh state for the first load.
        mRecyclerView.setRefreshing(true);
    }


    public void search() {
        // Takes the trimmed text from the box. When it is empty, the category name is used
        // instead; with neither, the call does nothing.
        keyWords = etSearch.getText().toString().trim();
        if (StringUtils.isEmptyString(keyWords)) {
            if (!StringUtils.isNullOrEmpty(categoryName)) {
                keyWords = categoryName;
            } else {
                return;
            }
        }
        // Marks the next request as a search, forces a full replace, clears every filter choice
        // and requests a drawer rebuild from the next response.
        isBySearch = true;
        isRefresh = true;
        refreshWindow = true;
        resetFilter();

        mRecyclerView.setRefreshing(true);
        // Only enterType 3 saves the keyword to the search_history store.
        if (enterType == 3) {
            SharedPreferencesUtils.saveSearchDataToSP(keyWords, "search_history");
        }
    }

    private void goToParseRightData(JSONObject jsonObject) {
        // No products means no drawer rebuild. refreshWindow stays set, so a later response that
        // has products can rebuild it.
        if (data == null || data.size() == 0) {
            return;
        }
        if (refreshWindow) {
            parseBrandAndCategory(jsonObject);
            // If either full list is empty, the drawer layout is not set up and refreshWindow
            // stays true, so the next response tries again.
            if (brandMaxList == null || brandMaxList.size() == 0 ||
                    categoryMaxList == null || categoryMaxList.size() == 0) {
                return;
            }
            initRightLayout();
            refreshWindow = false;
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Whitespace-only text counts as empty. INVISIBLE, rather than GONE, keeps the icon's
            // space in the layout.
            int length = s.toString().trim().length();
            ivDele.setVisibility(length > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void setCategoryWindowView() {
        // Replaces any panel that is showing with the cached category panel.
        // initPopupWindows("category") must run first, so that slot 1 is filled.
        flPopupWindow.removeAllViews();
        flPopupWindow.addView(popupWindowViews[1]);
        flPopupWindow.setVisibility(View.VISIBLE);
        flPopupWindow.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
    }

    private void setBrandWindowView() {
        // Replaces any panel that is showing with the cached brand panel, then redraws its list so
        // the current pick is shown.
        flPopupWindow.removeAllViews();
        flPopupWindow.addView(popupWindowViews[0]);
        flPopupWindow.setVisibility(View.VISIBLE);
        flPopupWindow.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
        brandPopupWindowAdapter.notifyDataSetChanged();
    }

    private void submitFilter() {
        String minPrice = "";
        String maxPrice = "";
        // Prices are converted to whole hundredths, with any smaller fraction dropped by intValue.
        // Example: 12.5 becomes 1250 and 12.345 becomes 1234. An empty box leaves an empty string.
        if (!StringUtils.isNullOrEmpty(etMinPrice.getText().toString().trim())) {
            minPrice = new BigDecimal(etMinPrice.getText().toString().trim()).movePointRight(2).intValue() + "";
        }
        if (!StringUtils.isNullOrEmpty(etMaxPrice.getText().toString().trim())) {
            maxPrice = new BigDecimal(etMaxPrice.getText().toString().trim()).movePointRight(2).intValue() + "";
        }
        filterBean.setMinPrice(minPrice);
        filterBean.setMaxPrice(maxPrice);
        // onDrawerClosed recolours the filter tab once the drawer closes, and setRefreshing(true)
        // asks for a reload with the new bounds.
        drawerLayout.closeDrawer(drawerRight);
        mRecyclerView.setRefreshing(true);
    }

    private void outWindow() {
        // Hides the panel with a slide-out animation but leaves its view in the container. The
        // next set*WindowView call or the drawer closing removes it.
        flPopupWindow.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        flPopupWindow.setVisibility(View.GONE);
    }

    /**
     * 更新Tab选中状态
     */
    public void setTabSelection() {
        // Clears all three tabs first, so only the active one stays highlighted.
        clearSelection();
        switch (filter) {
            case 1:
                tvSynthesis.setTextColor(getResources().getColor(R.color.main_red));
                break;
            case 2:
                // The price arrow points up for sort 1 and down for sort 2, which match the sort
                // values 3 and 2 sent by getParam.
                if (sort == 1) {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_up, 0);
                } else {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_down, 0);
                }
                tvPrice.setTextColor(getResources().getColor(R.color.main_red));
                break;
            case 3:
                tvTime.setTextColor(getResources().getColor(R.color.main_red));
                break;
        }
    }

    /**
     * 清空Tab选中状态
     */
    private void clearSelection() {
        // Resets all three tab colours and puts the neutral arrow on the price tab.
        tvSynthesis.setTextColor(getResources().getColor(R.color.text_black));
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvTime.setTextColor(getResources().getColor(R.color.text_black));
        tvSynthesis.setBackgroundResource(R.color.white_bg);
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_null, 0);
    }

    private void parseBrandAndCategory(JSONObject json) {
        // All four lists are cleared first, so a response without these arrays leaves the drawer
        // lists empty.
        brandList.clear();
        categoryList.clear();
        brandMaxList.clear();
        categoryMaxList.clear();
        // Reads data.category_list and data.brand_list, each an array of objects with a name and
        // an id.
        JSONObject jsonObject1 = JSONUtil.getJSONObject(json, "data", null);
        JSONArray jsonArray = JSONUtil.getJSONArray(jsonObject1, "category_list", null);
        try {
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = JSONUtil.getString(jsonObject, "name", "");
                    String Id = JSONUtil.getString(jsonObject, "id", "");
                    SearchFilterParamBean bean = new SearchFilterParamBean();
                    bean.setName(name);
                    bean.setId(Id);
                    categoryMaxList.add(bean);
                    // The first six entries also go to the drawer grid. Example: with ten
                    // categories, indices 0 to 5 appear in the drawer and all ten appear in the
                    // panel.
                    if (i < 6) {
                        categoryList.add(bean);
                    }
                }
            }

            JSONArray jsonArray2 = JSONUtil.getJSONArray(jsonObject1, "brand_list", null);
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                    String name = JSONUtil.getString(jsonObject, "name", "");
                    String Id = JSONUtil.getString(jsonObject, "id", "");
                    SearchFilterParamBean bean = new SearchFilterParamBean();
                    bean.setName(name);
                    bean.setId(Id);
                    // The pinyin of the name's first character gives the index letter. A result
                    // outside A to Z files the brand under #.
                    String pinyin = PinyinUtils.getPingYin(name.substring(0, 1));
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        bean.setFirstLetter(sortString);
                    } else {
                        bean.setFirstLetter("#");
                    }
                    brandMaxList.add(bean);
                    if (i < 6) {
                        brandList.add(bean);
                    }
                }
                // Only the full list is sorted; the drawer's six keep response order.
                if (brandMaxList.size() > 0) {
                    Collections.sort(brandMaxList, new PinyinComparator());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resetFilter() {
        // The drawer views are bound only by initRightLayout, so a bound etMaxPrice is taken to
        // mean all four fields can be cleared.
        if (etMaxPrice != null) {
            etMaxPrice.setText("");
            etMinPrice.setText("");
            tvChoiceBrand.setText("");
            tvChoiceCategory.setText("");
        }
        // Clears the picks in both drawer grids and both panels, so none still shows a selection
        // for a dropped filter.
        if (brandAdapter != null) {
            brandAdapter.setPickId(-1);
            brandAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.setPickId(-1);
            categoryAdapter.notifyDataSetChanged();
        }
        if (brandPopupWindowAdapter != null) {
            brandPopupWindowAdapter.setPickId(-1);
            brandPopupWindowAdapter.notifyDataSetChanged();
        }
        if (catePopupWindowAdapter != null) {
            catePopupWindowAdapter.setPickId(-1);
            catePopupWindowAdapter.notifyDataSetChanged();
        }
        // A fresh filterBean drops the price, brand and category choices, and the filter tab turns
        // black at once.
        filterBean = new SearchFilterBean();
        tvFilter.setTextColor(mContext.getResources().getColor(R.color.text_black));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab click updates filter and the highlight, then calls setRefreshing(true) so
            // the list reloads in the new order.
            case R.id.tv_tab_synthesis:
                filter = 1;
                setTabSelection();
                mRecyclerView.setRefreshing(true);
                break;
            case R.id.ll_price:
                // Each price tap flips the direction, even when another tab was active before: 2
                // becomes 1 and 1 becomes 2.
                sort = sort == 1 ? 2 : 1;
                filter = 2;
                setTabSelection();
                mRecyclerView.setRefreshing(true);
                break;
            case R.id.tv_tab_time:
                filter = 3;
                setTabSelection();
                mRecyclerView.setRefreshing(true);
                break;
            case R.id.tv_filter:
                drawerLayout.openDrawer(drawerRight);
                break;
            case R.id.tv_more_brand://品牌更多
                // The panel is built on first use and then shown over the drawer.
                initPopupWindows("brand");
                setBrandWindowView();
                break;
            case R.id.tv_more_category://分类更多
                initPopupWindows("category");
                setCategoryWindowView();
                break;

            case R.id.tv_reset://重置
                // Clears the drawer choices and panel picks without reloading; the list changes
                // only after the next refresh.
                resetFilter();
                break;

            case R.id.tv_submit://完成
                submitFilter();
                break;
            case R.id.iv_dele:
                // Clears the box and the keyword without sending a request. The next refresh or
                // search uses the empty keyword.
                etSearch.setText("");
                keyWords = "";
                etSearch.setFocusable(true);
                etSearch.requestFocus();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost layer first: an open panel, then the drawer, and only then the
        // default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flPopupWindow.getVisibility() == View.VISIBLE) {
                outWindow();
                return true;
            } else if (drawerLayout.isDrawerOpen(drawerRight)) {
                drawerLayout.closeDrawer(drawerRight);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Orders brands by first letter, with # after every other letter and a bean whose letter is @
     * placed first. Example: B against # gives -1, so B comes first; A against C falls through to
     * compareTo and gives a negative value.
     */
    public class PinyinComparator implements Comparator<SearchFilterParamBean> {

        /*
         *  把'#'排在最后
         * @see Comparator#compare(Object, Object)
         */
        @Override
        public int compare(SearchFilterParamBean o1, SearchFilterParamBean o2) {
            if (o1 == null || o2 == null) {
                LogUtil.d("------", "");
            }

            // Equal letters compare as 0. Collections.sort is stable, so brands sharing a letter
            // keep their parsed order.
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    }
}
