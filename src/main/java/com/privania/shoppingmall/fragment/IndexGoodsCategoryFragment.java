/*
 * Builds the goods-category screen from a left-hand list of top-level categories and a child
 * GoodsCategoryFragment in main_content that shows the selected category. getDate requests the
 * category list; a successful response is parsed and cached, and a failed one falls back to the
 * cached JSON. Both paths go through parseData, which refills the shared dataList and passes it
 * with the selected index to the child fragment. Tapping a left item records its position, updates
 * the adapter's highlighted item and pushes the same list and index to the child.
 */
package com.privania.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.GoodsCaregoryStubAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexGoodsCategoryFragment extends BaseFargment {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private List<GoodsCategoryStubBean> dataList;
    private GoodsCaregoryStubAdapter adapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private GoodsCategoryFragment mainFragment;
    private View ret;
    private ACache mCache;
    private RelativeLayout rlMain;

    /**
     * Index of the selected left category, reused when new data arrives so the child keeps showing
     * the same position.
     */
    private int leftType = 0;
    private boolean isFirst = true;//第一次加载分类数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.goods_category_activity_layout,null,false);
        mContext = getActivity();

        // initView must come first because it creates the transaction that initData adds the child
        // fragment with and commits.
        initView();
        initData();
        getDate();
        return ret;
    }

    private void initView(){
        rlMain = (RelativeLayout) ret.findViewById(R.id.main_content);
        mRecyclerView = (RecyclerView) ret.findViewById(R.id.rcv_goods_category);

        LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        fragmentManager = getChildFragmentManager();
        // A single transaction is opened here and committed once in initData, so it cannot be
        // reused for later changes.
        transaction = fragmentManager.beginTransaction();

        mCache = ACache.get(mContext);
    }

    private void initData(){
        dataList = new ArrayList<>();
        adapter = new GoodsCaregoryStubAdapter(mRecyclerView,dataList,mContext);
        mRecyclerView.setAdapter(adapter);
        // A fresh instance has no child yet and adds it; if the view is recreated on the same
        // instance, the existing child is shown instead.
        if (mainFragment == null){
            mainFragment = new GoodsCategoryFragment();
            transaction.add(R.id.main_content, mainFragment);
        }else{
            transaction.show(mainFragment);
        }
        transaction.commit();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Updating leftType here means a later parseData refresh keeps this selection
                // instead of going back to the first category.
                leftType = position;
                adapter.setStubState(position);
                adapter.notifyDataSetChanged();
                mainFragment.updateFragmentData(dataList,position);

                //友盟统计分类点击
                MobclickAgent.onEvent(getActivity(),"classify");
            }
        });
    }

    /**
     * One request per view creation, with no retry; the error path reads the cache key that
     * parseData writes.
     */
    public void getDate() {

        ApiRequestHelper.getInstance().sendIndexCategoryList(mContext,

                new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jo) {//网络请求成功数据回调
                        parseData(jo,false);

                    }

                    @Override
                    public void errorCallback(JSONObject obj) {
                        //请求失败读取缓存
                        JSONObject jsCache = mCache.getAsJSONObject("index_goods_category_cache");
                        // Cached data is parsed with isCache true so it is not written back to the
                        // cache.
                        parseData(jsCache,true);
                    }

                });

    }

    /**
     * Shared by the network and cache paths; isCache only controls whether the JSON is stored
     * after a successful parse.
     */
    public void parseData(final JSONObject jo,final boolean isCache) {
        ParseJsonUtils.parseIndexCategory(jo, new EntityCallBack<GoodsCategoryStubBean>() {
            @Override
            public void getResult(ArrayList<GoodsCategoryStubBean> list) {

                // A null or empty result leaves the previous list, background and child content as
                // they were.
                if (null != list && list.size() > 0) {
                    dataList.clear();
                    dataList.addAll(list);
                    rlMain.setBackgroundResource(R.color.white_bg);

                    adapter.notifyDataSetChanged();

                    // The child receives the same list object this fragment holds, not a copy,
                    // along with the remembered index.
                    mainFragment.updateFragmentData(dataList,leftType);
                    // Only non-empty network responses are cached, so a failed or empty reply
                    // never overwrites the last good category list.
                    if (!isCache){
                        mCache.put("index_goods_category_cache",jo);
                    }

                }

            }
        });
    }
}
