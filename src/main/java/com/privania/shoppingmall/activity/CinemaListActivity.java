/*
 * Shows a paged, pull-to-refresh list of cinemas for one film in the app's current cinema city,
 * narrowed by a district picked from a popup and by a typed search key. Baidu location is started
 * in onCreate. Each location fix stores the coordinates and calls setLoadingState, which installs
 * the list's refresh and load-more callbacks and starts a refresh. Both request paths go through
 * sendCinemaList and share the page, area, searchKey and coordinate fields. The district popup
 * reports its choice back through the Handler, and emptying the search box puts back the
 * unsearched list kept in allData without a request.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CinemaListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CinemaBean;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.popupwindow.PickCinemaAreaWindow;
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
 * 影院列表页
 */
public class CinemaListActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * isRefresh tells the shared result callbacks whether to replace or append rows. isSearch
     * sends the next refresh to searchData and is cleared as soon as that request is sent.
     * isFilter records whether the district popup is open.
     */
    private boolean isRefresh = true, isFilter, isSearch;
    /**
     * page starts at 1. onLoadMore increments it before requesting, and getData's error path
     * decrements it, so a failed page is asked for again next time. filmId comes from the
     * launching intent and is sent with every list request.
     */
    private int page = 1, filmId;
    /**
     * dataList is the list the adapter renders. allData keeps the last refresh result taken with
     * an empty search key, so clearing the search can restore it without a request.
     */
    private List<CinemaBean> dataList, allData;
    private XRecyclerView mRecyclerView;
    private CinemaListAdapter adapter;
    private Context mContext;
    /**
     * area is the district sent to the server, where an empty value means the whole city. pickArea
     * is the name last chosen in the popup and is used to mark it when the popup reopens. The two
     * differ only when the all-districts entry is chosen.
     */
    private String cityCode, area = "", pickArea = "";
    private final int PAGE_SIZE = 20;
    private ImageView ivFilter, ivDelete;
    private EditText etSearch;
    private String searchKey = "";
    private ShoppingMallApp app;
    private PickCinemaAreaWindow pickCinemaAreaWindow;
    /**
     * Written by the location listener and sent as strings with each request; they stay 0.0 until
     * the first fix arrives.
     */
    private double longitude, latitude;
    /**
     * Started in onCreate, then stopped and set to null in onDestroy.
     */
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_list_layout);
        mContext = this;
        app = ShoppingMallApp.getInstance();
        app.addActivity(this);
        cityCode = app.getCinemaCityCode();
        // The activity must be launched with an extras bundle, or getExtras() returns null here.
        filmId = getIntent().getExtras().getInt("filmId");

        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);

        // Asks for GPS positioning with coordinates in Baidu's bd09ll system, so the latitude and
        // longitude sent to the server are in that system.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        // The list is not loaded from here; loading begins in onReceiveLocation once a fix is
        // delivered.
        mLocationClient.start();
        initView();
        initData();
    }

    private void initView() {
        setLeftMenuBack();
        setTitle("影院");
        // The title bar's right icon toggles the district popup, and its drawable shows whether
        // the popup is open.
        ivFilter = (ImageView) getViewById(R.id.titlebar_img_right);
        ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_no));
        ivFilter.setVisibility(View.VISIBLE);
        ivFilter.setOnClickListener(this);

        etSearch = (EditText) getViewById(R.id.et_search_cinema);
        ivDelete = (ImageView) getViewById(R.id.iv_delete);

        mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_cinema);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);

        etSearch.addTextChangedListener(mWatcher);
        // Setting the text to empty also fires mWatcher, whose afterTextChanged restores the
        // allData rows.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                searchKey = "";
                etSearch.setFocusable(true);
                etSearch.requestFocus();
            }
        });

        // The keyboard's search action stores the key and sets isSearch, so the refresh it starts
        // goes through searchData; onRefresh resets page to 1.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() must return a view here, or getWindowToken() is called on
                    // null.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKey = etSearch.getText().toString();
                    isSearch = true;
                    mRecyclerView.setRefreshing(true);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        dataList = new ArrayList<>();
        allData = new ArrayList<>();
        // The adapter is given dataList itself, so every callback changes this same list in place
        // and then calls notifyDataSetChanged.
        adapter = new CinemaListAdapter(mRecyclerView, dataList, mContext);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Reads the tapped row from dataList by position and hands its id, its cinemaId
                // and the film id to the cinema detail screen.
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataList.get(position).getId());
                bundle.putInt("cinemaId", dataList.get(position).getCinemaId());
                bundle.putInt("filmId", filmId);
                IntentUtils.enterCinemaDetailActivity((Activity) mContext, bundle);
            }
        });
    }

    /**
     * Runs on every location fix, so each fix installs a new listener and calls
     * setRefreshing(true) to reload from page 1 at the new position.
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1. It goes to searchData right after a search
                // is submitted, and otherwise to getData, which still sends the current searchKey.
                isRefresh = true;
                page = 1;
                if (isSearch) {
                    searchData();
                } else {
                    getData();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more always goes through getData, which also sends searchKey, so paging a
                // search result keeps the same key. For example, after a refresh page is 1, and
                // the first load-more asks for page 2 with 20 rows.
                isRefresh = false;
                page++;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    //获取影院列表
    private void getData() {
        // The coordinates and film id become strings by concatenation, so a longitude of 116.4 is
        // sent as "116.4".
        ApiRequestHelper.getInstance().sendCinemaList(mContext, page, PAGE_SIZE, cityCode, area, "" + longitude, "" + latitude, filmId + "", searchKey, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObj) {
                ParseJsonUtils.parseCinemaList(jsonObj, new EntityCallBack<CinemaBean>() {
                    @Override
                    public void getResult(ArrayList<CinemaBean> data) {
                        // A refresh replaces the list (and, when no search key is set, the copy
                        // shown again when the search is cleared). A load-more appends to it, and
                        // an empty page marks the end so no further pages are requested.
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                            if (searchKey.equals("")) {
                                allData.clear();
                                allData.addAll(data);
                            }
                        } else {
                            if (data.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the combined list, so an empty load-more page
                        // keeps the earlier rows visible.
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(false);
                        } else {
                            setNoData(true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObj) {
                YFToast.showToast(jsonObj);
                // A failed refresh only stops the spinner. A failed load-more steps page back, for
                // example from 3 to 2, so the next load-more asks for page 3 again.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Sends the same request as getData, but a refresh here never touches allData, so the
     * unsearched rows survive until the box is cleared.
     */
    private void searchData() {
        ApiRequestHelper.getInstance().sendCinemaList(mContext, page, PAGE_SIZE, cityCode, area, ""+longitude, ""+latitude, filmId + "", searchKey, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObj) {
                ParseJsonUtils.parseCinemaList(jsonObj, new EntityCallBack<CinemaBean>() {
                    @Override
                    public void getResult(ArrayList<CinemaBean> data) {
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else {
                            if (data.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(false);
                        } else {
                            setNoData(true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObj) {
                YFToast.showToast(jsonObj);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        // This runs right after the request is sent, not when the response arrives, so only the
        // one refresh that follows a search action comes through this method.
        isSearch = false;
    }

    @Override
    public void onClick(View v) {
        // tv_cancel lives in the popup, which is given this activity as its click listener. The
        // filter icon closes the popup when it is open, and otherwise fetches the city's districts
        // to build it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                closeWindow();
                break;
            case R.id.titlebar_img_right:
                if (isFilter) {
                    closeWindow();
                } else {
                    final String parentCode = app.getCinemaCityCode();
                    ApiRequestHelper.getInstance().sendGetArea(mContext, parentCode, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObj) {
                            ParseJsonUtils.parseCinemaCityList(jsonObj, new EntityCallBack<CinemaCityBean>() {
                                @Override
                                public void getResult(ArrayList<CinemaCityBean> data) {
                                    // A null or empty district list shows no popup and leaves
                                    // isFilter false.
                                    if (data != null && data.size() > 0) {
                                        // An all-districts entry carrying the city code is placed
                                        // first. With no earlier pick it is the one marked;
                                        // otherwise each entry is marked by comparing its name
                                        // with pickArea, so a pickArea of "全部" marks only that
                                        // first entry.
                                        CinemaCityBean bean = new CinemaCityBean();
                                        bean.setName("全部");
                                        bean.setCode(parentCode);
                                        if (pickArea.equals("")) {
                                            bean.setPicked(true);
                                            data.add(0, bean);
                                        } else {
                                            data.add(0, bean);
                                            for (CinemaCityBean b : data) {
                                                b.setPicked(b.getName().equals(pickArea) ? true : false);
                                            }
                                        }
                                        pickCinemaAreaWindow = new PickCinemaAreaWindow((Activity) mContext, data, handler, CinemaListActivity.this);
                                        pickCinemaAreaWindow.showAsDropDown(getViewById(R.id.titlebar_tv_left), 0, 0);
                                        isFilter = true;
                                        ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_is));
                                    }
                                }
                            });
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObj) {
                            YFToast.showToast(jsonObj);
                        }
                    });
                }
                break;
        }
    }

    //pickCinemaAreaWindow传来的区域选择数据
    private android.os.Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // What 0 is the popup's confirm. An empty pick leaves the filter unchanged but still
            // closes the popup. Choosing "全部" keeps that name in pickArea but sends an empty area,
            // so the request covers the whole city.
            switch (msg.what) {
                case 0:
                    String picked = pickCinemaAreaWindow.getPickedArea();
                    if (!picked.equals("")) {
                        pickArea = picked;
                        area = pickArea;
                        if (pickArea.equals("全部")) {
                            area = "";
                        }
                        // Reloads from page 1 with the new area.
                        mRecyclerView.setRefreshing(true);
                    }
                    closeWindow();
                    break;
            }
        }
    };

    /**
     * Needs pickCinemaAreaWindow to exist, which happens once districts have loaded. It resets the
     * flag and icon so the next icon tap reopens the popup.
     */
    public void closeWindow() {
        pickCinemaAreaWindow.dismiss();
        isFilter = false;
        ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_no));
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon shows only when the text has something other than spaces.
            int textLength = s.toString().trim().length();
            if (textLength > 0)
                ivDelete.setVisibility(View.VISIBLE);
            else
                ivDelete.setVisibility(View.INVISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty or all-space box hides the keyboard, clears searchKey, resets page to 1 and
            // shows the allData rows again without any request.
            if (s.toString().trim().length() == 0) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchKey = "";
                page = 1;
                dataList.clear();
                dataList.addAll(allData);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        mLocationClient.stop();
        mLocationClient = null;
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The coordinates are stored before setLoadingState runs, so the refresh it starts
            // carries the new position.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            float locationRadius = location.getRadius();
            String locationCoorType = location.getCoorType();
            String locationType = location.getLocType()+"";

            setLoadingState();
        }
    }
}
