/*
 * Lets the user pick the city used by the travel screens. It shows the city currently held by the
 * ShoppingMallApp singleton, fetches a city list from the server into a recycler list and builds
 * an A–Z side index from the cities' first letters. Touching a letter scrolls to that letter's
 * first city. Tapping a city stores its name back in the app, sets RESULT_OK and closes. The
 * adapter must exist before listeners are attached to it, and the list is refilled when the
 * response arrives.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CinemaCityPickerAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.cinemaCityPicker.SideBar;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 景点选择城市类
 */

public class LMMCityPickerActivity extends ShoppingMallBaseActivity {
    private Context mContext;
    private XRecyclerView mRecyclerView;
    private CinemaCityPickerAdapter adapter;
    /**
     * This list is handed to the adapter and never reassigned. Responses clear and refill it, then
     * call notifyDataSetChanged.
     */
    private List<CinemaCityBean> sourceDateList = new ArrayList<>();
    private SideBar sideBar;
    private TextView dialog;
    private TextView tvCurrentCity;

    private ShoppingMallApp app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmm_city_picker_layout);
        mContext = this;
        app=ShoppingMallApp.getInstance();
        app.addActivity(this);
        initViews();
    }

    private void initViews() {
        setTitle("热门城市");
        setLeftMenuBack();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        tvCurrentCity = (TextView) getViewById(R.id.tv_current_city);
        // Shows the app's stored city before the list loads, so the header is right even if the
        // request fails.
        tvCurrentCity.setText(app.getLmmCity());
        mRecyclerView = (XRecyclerView) getViewById(R.id.country_lvcountry);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        // Order matters: initData creates the adapter that initEvents registers a click listener
        // on, so swapping them would hit a null adapter. getCityList only starts an asynchronous
        // request.
        initData();
        getCityList();
        initEvents();
    }

    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with that letter, so the list does not move. Otherwise
                // the position is shifted by one before scrolling, for example a first "B" city at
                // adapter position 5 scrolls to 6.
                if (position != -1) {
                    mRecyclerView.smoothScrollToPosition(position + 1);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                // The click position indexes the adapter's getRealDatas() list, not sourceDateList
                // directly.
                CinemaCityBean cityBean = adapter.getRealDatas().get(position);
                tvCurrentCity.setText(cityBean.getName());
                app.setLmmCity(cityBean.getName());
                // LMMIndexActivity's onActivityResult reloads its scenic list on RESULT_OK and
                // reads the new city from the app.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 为RecyclerView 填充数据
     */
    private void initData() {
        adapter = new CinemaCityPickerAdapter(mRecyclerView, sourceDateList, mContext);
        mRecyclerView.setAdapter(adapter);
        sideBar.setTextView(dialog);
    }

    private void getCityList(){
        ApiRequestHelper.getInstance().sendGetLMMCityList(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseLMMCityList(jsonObject, new EntityCallBack<CinemaCityBean>() {
                    @Override
                    public void getResult(ArrayList<CinemaCityBean> entityList) {
                        // A null or empty result keeps the previous list and side index unchanged.
                        if (entityList != null && entityList.size()>0) {
                            sourceDateList.clear();
                            sourceDateList.addAll(entityList);
                            filledData(sourceDateList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                 });
             }

             @Override
             public void errorCallback(JSONObject jsonObject) {
                 // On error the list stays as it was, empty on first load, and only a toast is
                 // shown.
                 YFToast.showToast(jsonObject);
            }
        });
    }

    /**
     * 为RecyclerView 填充右侧索引
     * @param dateList
     */
    private void filledData(List<CinemaCityBean> dateList) {

        // Builds the side index from the distinct first letters of the cities. Only a single
        // uppercase A–Z letter is kept, so first letters "S", "B", "S", "#" give [B, S].
        List<String> sectionList = new ArrayList<>();//存放右侧索引A-Z
        for (int i = 0; i < dateList.size(); i++) {
            String firstLetterUpperCase = dateList.get(i).getFirstLetter();
            if (firstLetterUpperCase.matches("[A-Z]") && !sectionList.contains(firstLetterUpperCase)) {
                sectionList.add(firstLetterUpperCase);
            }
        }
        // The letters are sorted so the index reads alphabetically whatever order the server
        // returns the cities in.
        Collections.sort(sectionList);//排序
        sideBar.setIndexText(sectionList);
    }


}
