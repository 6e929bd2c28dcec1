/*
 * Builds the travel home page. One vertical XRecyclerView lists scenic spots, and its header view
 * holds a banner, a horizontal row of fixed hot cities and a three-column grid of fixed themes.
 * The selected city is kept in the ShoppingMallApp singleton. getData requests the scenic list for
 * that city and replaces the list contents, and it runs again after a hot-city tap or a RESULT_OK
 * return from the city picker. Theme taps open a scenic search using the city name joined to the
 * theme label; scenic and banner taps open the detail screen with a product id. onCreate must call
 * initView, initData and getData in that order, since each uses what the previous one created.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.LMMIndexHotCityAdapter;
import com.privania.shoppingmall.adapter.LMMIndexHotTitleAdapter;
import com.privania.shoppingmall.adapter.LMMIndexScenicAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.utils.IntentUtils;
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

/**
 * 旅游模块首页
 */
public class LMMIndexActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context context;
    private TextView tvBack;
    private TextView tvArea;
    private XRecyclerView rcvIndex;
    private RecyclerView rcvHotCity;
    private RecyclerView rcvHotTitle;
    private List<String> hotCityData;
    /**
     * Each map holds exactly one entry: an icon resource id mapped to the theme label. The theme
     * click handler relies on that single entry.
     */
    private List<Map<Integer,String>> hotTitleData;
    private List<LMMScenicBean> indexScenicData;
    private LMMIndexHotCityAdapter hotCityAdapter;
    private LMMIndexHotTitleAdapter hotTitleAdapter;
    private LMMIndexScenicAdapter scenicAdapter;
    private ImageView ivTopBanner;
    private ShoppingMallApp app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmm_index_layout);
        context = this;
        app = ShoppingMallApp.getInstance();
        initView();
        initData();
        getData();
    }

    private void getData() {
        // The city is read from the app at the moment of the call, so calling getData again after
        // the city changes loads that city's spots.
        ApiRequestHelper.getInstance().sendGetLMMIndexScenicList(context, app.getLmmCity(), new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseLMMIndexScenicList(jsonObject, new EntityCallBack<LMMScenicBean>() {
                    @Override
                    public void getResult(ArrayList<LMMScenicBean> entityList) {
                        // The list is replaced, not appended to, so switching cities never mixes
                        // spots from two cities.
                        indexScenicData.clear();
                        indexScenicData.addAll(entityList);
                        scenicAdapter.notifyDataSetChanged();
                        rcvIndex.loadMoreComplete();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On error the previous city's spots stay on screen while tvArea may already show
                // the new city.
                YFToast.showToast(jsonObject);
            }
        });
    }

    /**
     * Needs tvArea and the three recyclers from initView. It creates the lists and adapters that
     * getData later fills.
     */
    private void initData() {
        tvArea.setText(app.getLmmCity());
        hotCityData = new ArrayList<>();
        hotTitleData = new ArrayList<>();
        indexScenicData = new ArrayList<>();
        // Fixed hot-city row; a click position indexes this list directly, so the order here is
        // the order shown.
        hotCityData.add("上海");
        hotCityData.add("南京");
        hotCityData.add("杭州");
        hotCityData.add("苏州");
        hotCityData.add("北京");
        hotCityData.add("广州");
        hotCityData.add("成都");
        hotCityData.add("无锡");
        hotCityData.add("常州");
        hotCityData.add("珠海");
        hotCityData.add("天津");
        hotCityData.add("昆明");
        hotCityData.add("重庆");
        hotCityData.add("香港");
        hotCityData.add("三亚");

        Map<Integer,String> map1 = new HashMap<>();
        Map<Integer,String> map2 = new HashMap<>();
        Map<Integer,String> map3 = new HashMap<>();
        // The key is the theme's icon resource and the value is the label used both for display
        // and as part of the search keyword.
        map1.put(R.mipmap.lmm_title,"主题体验");
        map2.put(R.mipmap.lmm_parks,"动植物园");
        map3.put(R.mipmap.lmm_amusement,"游乐场所");
        hotTitleData.add(map1);
        hotTitleData.add(map2);
        hotTitleData.add(map3);

        // Adapters are built on the list objects just created. getData refills indexScenicData in
        // place, so the scenic adapter's list must not be reassigned.
        scenicAdapter = new LMMIndexScenicAdapter(rcvIndex,indexScenicData,context);
        hotCityAdapter = new LMMIndexHotCityAdapter(rcvHotCity,hotCityData,context);
        hotTitleAdapter = new LMMIndexHotTitleAdapter(rcvHotTitle,hotTitleData,context);
        rcvIndex.setAdapter(scenicAdapter);
        rcvHotCity.setAdapter(hotCityAdapter);
        rcvHotTitle.setAdapter(hotTitleAdapter);

        hotCityAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                String cityName = hotCityData.get(position);
                // Storing the city in the app makes the city picker's header show it the next time
                // the picker opens.
                app.setLmmCity(cityName);
                tvArea.setText(cityName);
                getData();
            }
        });

        hotTitleAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                Bundle bundle = new Bundle();
                Map<Integer, String> map = hotTitleData.get(position);
                // The keyword is the current city followed by the theme label, so city "上海" with
                // theme "动植物园" gives "上海动植物园". iterator().next() is enough because each map holds
                // one entry.
                String keyWords = app.getLmmCity()+map.entrySet().iterator().next().getValue();
                bundle.putString("keyWords",keyWords);
                IntentUtils.enterLMMScenicListActivity((Activity) context,bundle);
            }
        });

        scenicAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                Bundle bundle = new Bundle();
                // The click position indexes indexScenicData, the list getData last filled.
                bundle.putString("productId",indexScenicData.get(position).getProductId());
                IntentUtils.enterScenicDetailFragmentActivity((Activity) context,bundle);
            }
        });
    }

    private void initView() {
        tvBack = (TextView) getViewById(R.id.tv_back);
        tvArea = (TextView) getViewById(R.id.tv_area_search);
        rcvIndex = (XRecyclerView) getViewById(R.id.rcv_index);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvIndex.setLayoutManager(layoutManager);
        rcvIndex.setHasFixedSize(true);
        rcvIndex.setLoadingMoreEnabled(false);
        rcvIndex.setPullRefreshEnabled(false);

        // The content root is passed only to supply layout params, with attachToRoot false,
        // because addHeaderView attaches the view to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.lmm_index_recycler_headview,(ViewGroup) findViewById(android.R.id.content),false);
        rcvIndex.addHeaderView(view);
        // These views sit inside the header, so they are looked up in that inflated view rather
        // than in the activity layout.
        ivTopBanner = (ImageView) getViewById(view,R.id.iv_top_banner);
        rcvHotCity = (RecyclerView) getViewById(view,R.id.rcv_hot_city);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvHotCity.setLayoutManager(layoutManager1);
        rcvHotTitle = (RecyclerView) getViewById(view,R.id.rcv_hot_title);
        // Three columns fit the three fixed themes in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        rcvHotTitle.setLayoutManager(gridLayoutManager);

        tvBack.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        ivTopBanner.setOnClickListener(this);
        getViewById(R.id.ll_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_area_search:
                // When a city is chosen in the picker, the result comes back to onActivityResult
                // below, which reloads the list.
                IntentUtils.enterLMMCityPickerActivity((Activity) context);
                break;
            case R.id.iv_top_banner:
                Bundle bundle = new Bundle();
                // The banner always opens the detail screen for one fixed product id, whatever
                // city is selected.
                bundle.putString("productId","183645");
                IntentUtils.enterScenicDetailFragmentActivity((Activity) context,bundle);
                break;
            case R.id.ll_search:
                IntentUtils.enterLMMSearchMainActivity((Activity) context);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any screen returning RESULT_OK here triggers a reload.
        // The reload uses the city stored in the app, not data from the Intent.
        switch (resultCode){
            case RESULT_OK:
                tvArea.setText(app.getLmmCity());
                getData();
                break;
        }
    }
}
