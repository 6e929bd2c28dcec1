/*
 * Shows a paged, pull-to-refresh list of scenic spots matching a keyword, which arrives as the
 * "keyWords" intent extra and can be changed in the search box. onCreate binds the views, prefills
 * the box, runs search() once and then installs the loading listener. That listener's callbacks
 * are the only callers of getData(), which builds request parameters from the shared page and
 * keyWords fields and fills the shared data list. The isRefresh flag, set before each request,
 * decides whether a response replaces or extends the list, and a failed load-more rolls page back.
 * Each accepted keyword is saved to the "lmm_search_history" preference list that the search
 * screen reads.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.LMMScenicListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LMMScenicListActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private ImageView ivDele;
    private Context mContext;
    private ShoppingMallApp app;
    private String keyWords = "";
    private List<LMMScenicBean> data;
    private LMMScenicListAdapter adapter;
    private Map<String, String> requestMap;
    /**
     * One-based page number sent as "page"; onRefresh resets it to 1, onLoadMore increments it,
     * and a failed load-more decrements it again.
     */
    private int page = 1;
    private int pageSize = 30;
    private XRecyclerView mRecyclerView;
    /**
     * Both getData callbacks read this, so it must be set before each request: true replaces the
     * list and ends the pull-to-refresh animation, false appends and ends the load-more footer.
     */
    private boolean isRefresh = true;    // 代表当前是刷新数据还是加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmm_scenic_list_layout);
        mContext = this;
        app = ShoppingMallApp.getInstance();
        app.addActivity(this);
        Intent intent = getIntent();
        // May be absent; search() later overwrites this field from the trimmed box text anyway.
        keyWords = intent.getStringExtra("keyWords");
        initView();
        // Must run after initView, since it attaches the adapter to mRecyclerView and its call to
        // search() reads etSearch.
        initData();
        // 显示loading
        setLoadingState();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        setDisPlaySearchTitle();
        setLeftMenuBack();

        mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_scenic_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);

        ivDele = (ImageView) findViewById(R.id.iv_dele);
        ivDele.setOnClickListener((View.OnClickListener) this);
        etSearch = (EditText) getViewById(R.id.et_search);
        etSearch.setHint("请输入目的地、景区名称");
        etSearch.addTextChangedListener(mWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
        // Only a non-empty extra is written into the box, which also lets the TextWatcher show the
        // clear icon.
        if (!StringUtils.isEmptyString(keyWords)) {
            etSearch.setText(keyWords);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        data = new ArrayList<>();
        // getData later clears and appends to this same list rather than replacing it, then calls
        // notifyDataSetChanged.
        adapter = new LMMScenicListAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
        // Runs before setLoadingState installs the listener whose callbacks are the only callers
        // of getData.
        search();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // The callback's data parameter shadows the field, so the outer list is named
                // explicitly; position indexes that list to pick the productId passed to the
                // detail screen.
                bundle.putString("productId", LMMScenicListActivity.this.data.get(position).getProductId());
                IntentUtils.enterScenicDetailFragmentActivity((Activity) mContext, bundle);
            }
        });
    }

    /**
     * 获取参数
     */
    public void getParam() {
        // A new map is built per request so each call sends the current page and keyWords;
        // page_size is fixed at 30.
        requestMap = new HashMap<>();
        requestMap.put("page", page + "");
        requestMap.put("page_size", pageSize + "");
        requestMap.put("keyword", keyWords);
    }

    /**
     * 获取数据
     */
    public void getData() {
        getParam();
        ApiRequestHelper.getInstance().sendGetLMMSearchScenicList(mContext, requestMap, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseLMMIndexScenicSearchList(response, new EntityCallBack<LMMScenicBean>() {
                    @Override
                    public void getResult(ArrayList<LMMScenicBean> entityList) {
                        // On refresh the old rows are dropped and the list scrolls to the top
                        // before the new page is appended; on load-more an empty page marks the
                        // end of results instead of ending the footer normally.
                        if (isRefresh) {
                            data.clear();
                            mRecyclerView.scrollToPosition(0);
                            mRecyclerView.refreshComplete();
                        } else {
                            if (entityList.size() == 0)
                                mRecyclerView.noMoreLoading();
                            else
                                mRecyclerView.loadMoreComplete();
                        }
                        data.addAll(entityList);
                        adapter.notifyDataSetChanged();

                        // The empty state is decided after merging, so a load-more that returns
                        // nothing keeps existing rows: page 1 with 30 rows followed by an empty
                        // page 2 still shows 30 rows.
                        if (data == null || data.size() <= 0) {
                            setNoData(true);
                        } else {
                            setNoData(false);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject errorMsg) {
                YFToast.showToast(errorMsg);
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Undo the increment from onLoadMore so the next load-more asks for the same
                    // page again: a failure on page 3 sets page back to 2, and the retry
                    // increments it to 3.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dele:
                // Clears the box and keyword and refocuses it; the current results stay until the
                // next search or refresh.
                etSearch.setText("");
                keyWords = "";
                etSearch.setFocusable(true);
                etSearch.requestFocus();
                break;
        }
    }

    /**
     * 输入文本监听
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            int editTextLong = arg0.toString().trim().length();
            // Whitespace-only text counts as empty, matching the trim in search(); INVISIBLE keeps
            // the icon's space in the layout.
            if (editTextLong > 0) {
                ivDele.setVisibility(View.VISIBLE);
            } else {
                ivDele.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    /**
     * 显示加载
     */
    public void setLoadingState() {
        // onRefresh restarts at page 1 and onLoadMore moves to the next page; both set isRefresh
        // first because getData's callbacks read it.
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
        mRecyclerView.setRefreshing(true);
    }

    /**
     * 搜索
     */
    public void search() {
        // The trimmed text becomes the keyword for later requests; an empty box leaves the list
        // state and the history untouched.
        keyWords = etSearch.getText().toString().trim();
        if (StringUtils.isEmptyString(keyWords)) return;
        isRefresh = true;
        mRecyclerView.setRefreshing(true);
        // Saved under the same key the search screen loads its history from.
        SharedPreferencesUtils.saveSearchDataToSP(keyWords, "lmm_search_history");
    }
}
