/*
 * Lets the user start a goods search, either by typing a keyword or by tapping a saved one, and
 * opens the goods category list with that keyword and entry type 3. Saved keywords are read from
 * SharedPreferences under "search_history" and can be wiped after a confirm dialog. onCreate only
 * sets the layout. onResume binds the views, reloads the history and sets the history and
 * empty-state visibility each time the screen returns, so the list reflects the stored history on
 * every return.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.SearchHistoryAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索首页
 */
public class SearchMainActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;

    private EditText etSearch;
    private TextView tvClearSearchRecord, tvNone, tvCancel;
    private RecyclerView mRecyclerView;
    private SearchHistoryAdapter adapter;
    private List<String> data;
    /**
     * Set from the trimmed input by search and emptied by the clear icon.
     */
    private String searchKey = null;
    private RelativeLayout rlSearchHistory;

    /**
     * Created fresh each time the clear-history dialog is built.
     */
    private BaseAnimatorSet basIn;
    private BaseAnimatorSet basOut;
    private ImageView ivDele;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_layout);
        mContext = this;
        // Views are not bound here; onResume binds them, and it runs after onCreate and again on
        // every return.
        ShoppingMallApp.getInstance().addActivity(this);

    }

    public void initView() {
        setLeftMenuBack();
        setDisPlaySearchTitle();
        mRecyclerView = (RecyclerView) getViewById(R.id.rcv_search_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        rlSearchHistory = (RelativeLayout) getViewById(R.id.rl_search_history);
        tvNone = (TextView) getViewById(R.id.tv_none);
        ivDele = (ImageView) getViewById(R.id.iv_dele);
        etSearch = (EditText) getViewById(R.id.et_search);
        // initView runs on every resume, so the watcher is removed before it is added, which keeps
        // exactly one copy of it attached.
        etSearch.removeTextChangedListener(mWatcher);
        etSearch.addTextChangedListener(mWatcher);
        tvClearSearchRecord = (TextView) getViewById(R.id.tv_clear_search_record);
        tvCancel = (TextView) getViewById(R.id.tv_cancel);
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(this);
        tvClearSearchRecord.setOnClickListener(this);
        ivDele.setOnClickListener(this);

        etSearch.setFocusable(true);
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: the keyboard is hidden, then
                // search runs. Any other action returns false and falls through to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public void initData() {
        // Starts as an empty list, so after this method the adapter and setDisplayHistory always
        // get a non-null list, even when nothing is stored.
        data = new ArrayList<String>();
        List<String> historyList = SharedPreferencesUtils.getSearchDataFromSP("search_history");
        if (historyList != null && historyList.size() > 0) {
            data = historyList;
            rlSearchHistory.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.INVISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.INVISIBLE);
            tvNone.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every resume, so the list shown matches what was just read
        // from preferences.
        adapter = new SearchHistoryAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                Bundle b = new Bundle();
                // The clicked history entry is sent as the keyword exactly as stored, and the box
                // is cleared so it is empty on return.
                b.putString("keyWords", data.toString());
                b.putInt("enterType", 3);
                etSearch.setText("");
                IntentUtils.enterGoodsCategoryListActivity(SearchMainActivity.this, b);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        initData();
        // Runs after initData, so its GONE states replace the INVISIBLE ones initData set; e.g.
        // with no history, the history block ends GONE, not INVISIBLE.
        setDisplayHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dele:
                etSearch.setText("");
                searchKey = "";
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear_search_record:
                NormalDialogCustomAttr();
                break;
            default:
                break;
        }
    }

    public void setDisplayHistory() {
        // Returns early while data is still null, before initData has run.
        if (data == null) {
            return;
        }
        boolean flag = data.size() > 0 ? true : false;
        if (flag) {
            rlSearchHistory.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.GONE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
        }
    }

    public void search() {
        // Surrounding spaces are dropped, and input that StringUtils reports as empty does
        // nothing; e.g. "  tea " searches for "tea".
        searchKey = etSearch.getText().toString().trim();
        if (StringUtils.isEmptyString(searchKey)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("keyWords", searchKey);
        b.putInt("enterType", 3);
        IntentUtils.enterGoodsCategoryListActivity(SearchMainActivity.this, b);

    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the trimmed length, so input of only spaces hides both the cancel text and
            // the clear icon, just as an empty box does.
            int inputLength = s.toString().trim().length();
            tvCancel.setVisibility(inputLength > 0 ? View.VISIBLE : View.INVISIBLE);
            ivDele.setVisibility(inputLength > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void NormalDialogCustomAttr() {
        basIn = new FlipTopEnter();
        basOut = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content("是否确定清除历史记录?")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#000000"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))//
                .btnPressColor(Color.parseColor("#EAEAEA"))//
                .widthScale(0.85f)//
                .showAnim(basIn)//
                .dismissAnim(basOut)//
                .show();

        // The first button only closes the dialog; the second clears the history.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Empties the in-memory list that was given to the adapter and refreshes
                        // it, switches to the empty-state view, then resets the stored history
                        // through SharedPreferencesUtils before closing.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        setDisplayHistory();
                        SharedPreferencesUtils.resetValueByKey("search_history", "user_data");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }
}
