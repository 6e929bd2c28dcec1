/*
 * Lets the user pick a cinema city from lists parsed out of a bundled JSON asset, then saves the
 * choice on the application object and closes with RESULT_OK. onCreate parses the asset into
 * cityJson before initViews runs, because both list loaders read from it. initViews builds a
 * header holding the hot-city list, creates the main adapter over sourceDateList, fills that list
 * from the "supportcity" entries sorted by pinyin, and only then wires listeners. Typing in the
 * search box re-filters the full list, and touching a sidebar letter scrolls to that letter's
 * first city.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CinemaCityPickerAdapter;
import com.privania.shoppingmall.adapter.HotCinemaCityAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.utils.FileUtil;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.cinemaCityPicker.PinyinComparator;
import com.privania.shoppingmall.view.cinemaCityPicker.PinyinUtils;
import com.privania.shoppingmall.view.cinemaCityPicker.SideBar;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**影院城市选择器
 */

public class CinemaCityPickerActivity extends ShoppingMallBaseActivity{
    private Context mContext;
    private ShoppingMallApp app;
    private static final int REQUEST_CODE_FOR_PICK_CITY = 0x09;
    private CinemaCityPickerAdapter adapter;
    private XRecyclerView mRecyclerView;
    private EditText etSearchCity;
    private SideBar sideBar;
    private TextView dialog;
    private ImageView ivDelete;
    // 支持的城市列表
    private List<CinemaCityBean> sourceDateList = new ArrayList<>();
    /**
     * Filled from the "hotcity" entries and shown in the header list; unlike sourceDateList it is
     * neither sorted nor indexed.
     */
    private List<CinemaCityBean> hotCityList = new ArrayList<>();
    private TextView tvCurrentCity;
    private String cityStr;
    /**
     * Parsed once in onCreate and read by both getCityList and getHotCityList, which differ only
     * in the type key they pass.
     */
    private JSONObject cityJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_city_picker_layout);
        mContext = CinemaCityPickerActivity.this;
        app = ShoppingMallApp.getInstance();
        app.addActivity(this);
        // The asset must be read and parsed before initViews, since initHeadView and getCityList
        // both hand cityJson to the parser. If parsing fails, the stack trace is printed and
        // cityJson stays null.
        cityStr = FileUtil.readAssets(mContext, "cinema_city.json");
        try {
            cityJson = new JSONObject(cityStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();
    }

    private void initViews(){
        setTitle("选择城市");
        setLeftMenuBack();

        etSearchCity = getViewById(R.id.et_search_city);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        ivDelete = getViewById(R.id.iv_delete);
        tvCurrentCity = getViewById(R.id.tv_current_city);
        tvCurrentCity.setText(app.getCinemaCityName());
        mRecyclerView = getViewById(R.id.country_lvcountry);
        //设置RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // 添加头部布局文件
        mRecyclerView.addHeaderView(initHeadView());
        initData();
        // The parser callback fills sourceDateList in place with clear and addAll, so the list
        // instance handed to the adapter in initData is the one that receives the cities.
        getCityList("supportcity");
        // Must run after initData, because it registers a click listener on the adapter field that
        // initData creates.
        initEvents();
    }

    private void initEvents() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchCity.setText("");
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no city starts with the touched letter, so the list stays
                // where it is. Example: if the first "B" city is data position 3, the list scrolls
                // to 4 to account for the header.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.smoothScrollToPosition(position +1);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj,final int position) {
                //点击RecyclerView时切换城市
                CinemaCityBean city = adapter.getRealDatas().get(position);
                tvCurrentCity.setText(city.getName());
                app.setCinemaCityName(city.getName());
                app.setCinemaCityCode(city.getCode());
                setResult(RESULT_OK);
                finish();
            }
        });
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including clearing the box; empty text restores the full
                // list. The delete icon shows only while there is text to clear.
                filterData(s.toString());
                if (s.toString().length() < 1) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void initData() {
        // The adapter is given sourceDateList while it is still empty; getCityList fills that same
        // list afterwards.
        adapter = new CinemaCityPickerAdapter(mRecyclerView, sourceDateList, mContext);
        mRecyclerView.setAdapter(adapter);
        sideBar.setTextView(dialog);
    }

    private void getCityList(String type){
        ParseJsonUtils.parseCinemaCityList(cityJson, new EntityCallBack<CinemaCityBean>() {
            @Override
            public void getResult(ArrayList<CinemaCityBean> entity) {
                // A null or empty result leaves the current list and sidebar untouched. The
                // sidebar index is sorted separately, so building it before the pinyin sort gives
                // the same letters.
                if(entity!=null&&entity.size()>0){
                    sourceDateList.clear();
                    sourceDateList.addAll(entity);
                    filledData(sourceDateList);
                    Collections.sort(sourceDateList, new PinyinComparator());
                }
            }
        },type);
    }

    private void getHotCityList(String type){
        ParseJsonUtils.parseCinemaCityList(cityJson, new EntityCallBack<CinemaCityBean>() {
            @Override
            public void getResult(ArrayList<CinemaCityBean> entity) {
                // Same guard as getCityList: a null or empty result keeps whatever hot cities were
                // already loaded.
                if(entity!=null&&entity.size()>0){
                    hotCityList.clear();
                    hotCityList.addAll(entity);
                }
            }
        },type);
    }

    private View initHeadView() {
        // The content view is passed only so the header gets layout params; attachToRoot is false
        // because addHeaderView attaches it.
        View topView = LayoutInflater.from(mContext).inflate(R.layout.cinema_city_picker_header_layout, (ViewGroup) findViewById(android.R.id.content), false);
        RecyclerView rvHotCity = (RecyclerView) topView.findViewById(R.id.rcv_hot_city);
        //设置RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHotCity.setLayoutManager(layoutManager);
        // Loaded before the adapter below is constructed, so the adapter receives a list that is
        // already filled.
        getHotCityList("hotcity");
        HotCinemaCityAdapter adapter = new HotCinemaCityAdapter(rvHotCity,hotCityList, mContext);
        rvHotCity.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, final int position) {
                // adapter here is the local hot-city adapter declared above, which hides the
                // field, so position indexes the hot list. The rest mirrors the main list's click
                // handling.
                CinemaCityBean city = adapter.getRealDatas().get(position);
                tvCurrentCity.setText(city.getName());
                app.setCinemaCityName(city.getName());
                app.setCinemaCityCode(city.getCode());
                setResult(RESULT_OK);
                finish();
            }
        });
        return topView;
    }


    /**
     * A city is kept if its name contains the query anywhere, ignoring case, or if its pinyin
     * starts with the query, ignoring case. Example: "an" keeps every name whose upper-cased form
     * contains "AN".
     */
    private void filterData(String filterStr) {
        List<CinemaCityBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query uses the source list itself, not a copy, so the sort below re-sorts
            // sourceDateList in place and the adapter receives that same list.
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CinemaCityBean sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || PinyinUtils.getPingYin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, new PinyinComparator());
        adapter.updateListView(filterDateList);
    }

    /**
     * Builds beans from plain names and takes each first letter from the first pinyin character. A
     * name whose pinyin does not start with A–Z gets no first letter and adds nothing to the
     * sidebar. Example: pinyin starting b, s, b gives the index [B, S].
     */
    private List<CinemaCityBean> filledData(String[] date) {
        List<CinemaCityBean> mSortList = new ArrayList<>();
        ArrayList<String> indexStringList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            CinemaCityBean sortModel = new CinemaCityBean();
            sortModel.setName(date[i]);
            String pinyin = PinyinUtils.getPingYin(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setFirstLetter(sortString.toUpperCase());
                if (!indexStringList.contains(sortString)) {
                    indexStringList.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        Collections.sort(indexStringList);
        sideBar.setIndexText(indexStringList);
        return mSortList;

    }

    /**
     * Builds the sidebar index from first letters already stored on the beans, keeping each A–Z
     * letter once and sorting them, so the sidebar shows only letters that occur. Example: S, B, S
     * gives [B, S].
     */
    private void filledData(List<CinemaCityBean> list) {
        ArrayList<String> indexStringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String firstLetter = list.get(i).getFirstLetter();
            if (firstLetter.matches("[A-Z]")) {
                if (!indexStringList.contains(firstLetter)) {
                    indexStringList.add(firstLetter);
                }
            }
        }
        Collections.sort(indexStringList);
        sideBar.setIndexText(indexStringList);
    }
}
