/*
 * Search entry screen for scenic spots: it lists past keywords from the "lmm_search_history"
 * preference list and opens LMMScenicListActivity with a "keyWords" extra when a keyword is
 * submitted or a history row is tapped. View binding, history loading and the history panel's
 * visibility all run in onResume in that order, so the list is reloaded each time the screen
 * returns to the front and picks up keywords the list screen has saved meanwhile. The data field
 * is shared by the adapter, setDisplayHistory and the clear-history dialog, which empties it after
 * confirmation.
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

public class LMMSearchMainActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private EditText etSearch;
    private ImageView ivDele;
    private Context mContext;
    private RelativeLayout rlSearchHistory;
    private TextView tvClearSearchRecord;
    private List<String> data;
    private SearchHistoryAdapter adapter;
    private TextView tvNone;
    /**
     * Last submitted trimmed keyword; the clear icon resets it to an empty string.
     */
    private String searchKey = null;
    /**
     * Show and dismiss animations for the clear-history dialog, created anew each time the dialog
     * opens.
     */
    private BaseAnimatorSet basIn;
    private BaseAnimatorSet basOut;
    private TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_layout);
        mContext = this;
        // Views are not bound here but in onResume, so nothing that touches views may run before
        // the first onResume.
        ShoppingMallApp.getInstance().addActivity(this);

    }

    /**
     * 初始化组件
     */
    public void initView() {
        // 设置左侧返回键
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
        etSearch.addTextChangedListener(mWatcher);
        tvClearSearchRecord = (TextView) getViewById(R.id.tv_clear_search_record);
        tvCancel = (TextView) getViewById(R.id.tv_cancel);
        // The TextWatcher hides this label and the clear icon whenever the trimmed text becomes
        // empty and shows them when it is not.
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(this);
        tvClearSearchRecord.setOnClickListener(this);
        ivDele.setOnClickListener(this);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        etSearch.setHint("搜索景点");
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
    }

    /**
     * 初始化加载组件
     */
    public void initData() {
        // Starts with an empty list so data is not null when nothing is stored; a stored non-empty
        // list replaces it.
        data = new ArrayList<>();
        List<String> tempData = SharedPreferencesUtils.getSearchDataFromSP("lmm_search_history");
        if (tempData != null && tempData.size() > 0) {
            this.data = tempData;
            // These visibility settings are overridden by setDisplayHistory, which onResume runs
            // next and which uses GONE instead of INVISIBLE.
            rlSearchHistory.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.INVISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.INVISIBLE);
            tvNone.setVisibility(View.VISIBLE);
        }
        // 展示历史记录列表
        adapter = new SearchHistoryAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // Here data is the tapped item from the callback, not the field, and its string
                // form becomes the keyword; the box is cleared before the list screen opens.
                bundle.putString("keyWords", data.toString());
                etSearch.setText("");
                IntentUtils.enterLMMScenicListActivity(LMMSearchMainActivity.this, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: initData needs the views from initView, and setDisplayHistory needs the
        // list from initData.
        initView();
        initData();
        setDisplayHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dele:
                etSearch.setText("");
                // Only the box and the stored keyword are cleared; the history list is unaffected.
                searchKey = "";
                break;
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.tv_clear_search_record:
                this.NormalDialogCustomAttr();
                break;
        }
    }

    /**
     * 设置历史记录
     */
    public void setDisplayHistory() {
        // data is null only before the first initData has run.
        if (this.data == null) return;
        // GONE, unlike INVISIBLE, also removes the hidden view from layout.
        boolean hasRec = data.size() > 0;
        if (hasRec) {
            rlSearchHistory.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.GONE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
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
            if (editTextLong > 0) {
                tvCancel.setVisibility(View.VISIBLE);
                ivDele.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.INVISIBLE);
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
     * 搜索
     */
    public void search() {
        searchKey = etSearch.getText().toString().trim();
        // A blank or whitespace-only entry does nothing; the list screen saves the keyword to
        // history when it runs its own search.
        if(StringUtils.isEmptyString(searchKey)) return ;
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", searchKey);
        IntentUtils.enterLMMScenicListActivity(this, bundle);
    }

    /**
     * Builds and shows a confirmation dialog; only the positive button clears history, and both
     * buttons dismiss it.
     */
    private void NormalDialogCustomAttr() {
        basIn = new FlipTopEnter();
        basOut = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("是否确定清除历史记录?")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(basIn)
                .dismissAnim(basOut)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //btn_negtive
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //btn_postive
                        data.clear();
                        adapter.notifyDataSetChanged();
                        setDisplayHistory();
                        SharedPreferencesUtils.resetValueByKey("lmm_search_history", "user_data");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }
}
