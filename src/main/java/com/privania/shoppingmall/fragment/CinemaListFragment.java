/*
 * Shows a paged, searchable list of cinemas for the position passed in the fragment arguments,
 * filtered by area and the app's cinema city code. Reloads are requested by calling
 * mRecyclerView.setRefreshing(true); the loading listener's onRefresh resets page to 1 and calls
 * searchData once after a keyboard search, or getData otherwise, while load-more calls getData for
 * the next page. Both requests fill dataList, the list the adapter was built with, and getData
 * also keeps allData as a copy of the last refresh so that blanking the search box restores it
 * without a request. A "RefreshCinema" broadcast, registered in onCreateView and unregistered in
 * onDestroy, also triggers a reload.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CinemaListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CinemaBean;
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

public class CinemaListFragment extends BaseFargment {
    private XRecyclerView mRecyclerView;
    /**
     * Root view inflated in onCreateView; every setNoData call receives it to toggle the
     * empty-state display.
     */
    private View ret;
    private EditText etSearch;
    private ImageView ivDelete;
    /**
     * True while the pending result should replace the list (pull refresh), false while it should
     * be appended (load more); both request callbacks branch on it.
     */
    private boolean isRefresh = true;
    private CinemaListAdapter adapter;
    private List<CinemaBean> dataList;
    /**
     * Copy of the last getData refresh result; afterTextChanged copies it back into dataList when
     * the search text turns blank, so ending a search needs no request.
     */
    private List<CinemaBean> allData;
    private Context mContext;
    /**
     * 1-based page sent with each request: onRefresh resets it to 1, onLoadMore increments it, and
     * a failed load-more in getData decrements it again.
     */
    private int page = 1;
    private String area = "";
    private final int PAGE_SIZE = 20;
    /**
     * One-shot flag: set by the keyboard search action, read by the next onRefresh, and cleared
     * right after either request is sent.
     */
    private boolean isSearch;
    /**
     * Sent by getData as well as searchData, so load-more after a search keeps paging through that
     * search.
     */
    private String searchKey = "";
    private String longitude = "";
    private String latitude = "";
    /**
     * Read fresh from the application only in getData; searchData sends whatever value the last
     * getData call stored.
     */
    private String cityCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.cinema_list_layout, null, false);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Expects arguments carrying longitude and latitude strings; the bundle is used without a
        // null check.
        longitude = bundle.getString("longitude");
        latitude = bundle.getString("latitude");
        // Order matters: initView creates mRecyclerView, which initData's adapter and
        // setLoadingState's listener both need.
        initView();
        initData();
        setLoadingState();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RefreshCinema");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        return ret;
    }

    private void initView() {
        getViewById(ret, R.id.rl_title).setVisibility(View.GONE);
        etSearch = (EditText) getViewById(ret, R.id.et_search_cinema);
        ivDelete = (ImageView) getViewById(ret, R.id.iv_delete);
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_cinema);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        etSearch.addTextChangedListener(mWatcher);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // allData.
                etSearch.setText("");
                searchKey = "";
                etSearch.setFocusable(true);
                etSearch.requestFocus();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // searchKey and isSearch are set before setRefreshing, so the onRefresh it
                    // leads to calls searchData with this key.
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
        adapter = new CinemaListAdapter(mRecyclerView, dataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                Bundle bundle = new Bundle();
                // Both the item's id and its cinemaId go to the detail screen, read from dataList
                // at the clicked position.
                bundle.putInt("id", dataList.get(position).getId());
                bundle.putInt("cinemaId", dataList.get(position).getCinemaId());
                IntentUtils.enterCinemaDetailActivity((Activity) mContext, bundle);
            }
        });
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Every refresh restarts at page 1, so a new search, area or position never keeps
                // an old page number.
                page = 1;
                if (isSearch) {
                    searchData();
                } else {
                    getData();
                }
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                // Load-more always goes through getData, even during a search, using the current
                // searchKey.
                getData();
            }
        });
        // First load, requested once the listener is attached.
        mRecyclerView.setRefreshing(true);
    }

    private void getData() {
        cityCode = ShoppingMallApp.getInstance().getCinemaCityCode();
        ApiRequestHelper.getInstance().sendCinemaList(mContext, page, PAGE_SIZE, cityCode, area, longitude, latitude, "", searchKey, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseCinemaList(json, new EntityCallBack<CinemaBean>() {
                    @Override
                    public void getResult(ArrayList<CinemaBean> list) {
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else if (list.size() == 0) {
                            mRecyclerView.noMoreLoading();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        dataList.addAll(list);
                        // Only a refresh replaces the allData copy; appended pages are never added
                        // to it.
                        if (isRefresh) {
                            allData.clear();
                            allData.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Shows the empty state when nothing is listed after the merge.
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(ret, false);
                        } else {
                            setNoData(ret, true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                YFToast.showToast(json);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again, e.g. page 3 fails, page drops back to 2, the retry requests 3.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        // Cleared as soon as the request is sent, before its response arrives.
        isSearch = false;
    }

    /**
     * Same request and list handling as getData, but allData is left untouched, so the pre-search
     * copy survives; it is reached only from onRefresh, where page is 1.
     */
    private void searchData() {
        ApiRequestHelper.getInstance().sendCinemaList(mContext, page, PAGE_SIZE, cityCode, area, longitude, latitude, "", searchKey, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseCinemaList(json, new EntityCallBack<CinemaBean>() {
                    @Override
                    public void getResult(ArrayList<CinemaBean> list) {
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            dataList.clear();
                        } else if (list.size() == 0) {
                            mRecyclerView.noMoreLoading();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (dataList != null && dataList.size() > 0) {
                            setNoData(ret, false);
                        } else {
                            setNoData(ret, true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                YFToast.showToast(json);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        isSearch = false;
    }

    /**
     * Stores the area filter and requests a reload from page 1.
     */
    public void updateDate(String area) {
        this.area = area;
        mRecyclerView.setRefreshing(true);
    }


    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed length, so whitespace-only text hides the delete icon; INVISIBLE keeps its
            // layout space.
            int len = s.toString().trim().length();
            if (len > 0) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            int len = s.toString().trim().length();
            // Blank or whitespace-only text ends the search locally: keyboard hidden, searchKey
            // and page reset, and the allData copy shown again without a request.
            if (len == 0) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                searchKey = "";
                page = 1;
                dataList.clear();
                dataList.addAll(allData);
                adapter.notifyDataSetChanged();
                setNoData(ret, dataList.isEmpty());
            }
        }
    };


    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Takes latitude first, then longitude, and reloads the list for the new position.
     */
    public void update(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        mRecyclerView.setRefreshing(true);

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action reloads the list from page 1.
            mRecyclerView.setRefreshing(true);
        }
    };
}
