/*
 * Shows shop categories in an expandable list in which each group is one list of ShopCategoryBean
 * and each group title comes from that list's first item. getDate asks the server for the
 * categories; on success parseData rebuilds the lists and caches the raw JSON, and on error it
 * parses the last cached JSON instead. After each parse a new adapter is set and the group whose
 * merchant type matches the "merchantTypeId" argument is expanded, or the first group when none
 * was passed. An expand listener collapses every other group, so at most one stays open.
 */
package com.privania.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ShopCategoryExpandableListViewAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.ShopCategoryBean;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexShopCategoryFragment extends BaseFargment {
    private Context mContext;
    private View ret;
    private ExpandableListView elvShop;
    /**
     * Parallel to titleBgData: group i shows titleBgData.get(i) as its title and
     * groupShopData.get(i) as its children.
     */
    private List<List<ShopCategoryBean>> groupShopData;//子列表数据
    private List<String> titleBgData;//父列表数据
    private ShopCategoryExpandableListViewAdapter adapter;
    /**
     * -1 means no merchant type was passed, and expandGroupView then opens group 0.
     */
    private int merchantTypeId = -1;
    private ACache mCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shop_category_fragment_layout,
                null, false);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            merchantTypeId = bundle.getInt("merchantTypeId", -1);
        }
        // The order matters: initView sets mCache and elvShop and initData creates the lists, and
        // getDate's callbacks use all of these.
        initView();
        initData();
        getDate();
        return ret;
    }

    private void initView() {
        mCache = ACache.get(mContext);
        elvShop = (ExpandableListView) ret.findViewById(R.id.elv_shop);
        elvShop.setGroupIndicator(null);
        elvShop.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so a group whose child list is null never
                // toggles. Any other group falls through to the default expand or collapse.
                return groupShopData.get(i)==null;
            }
        });

        elvShop.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition
                    , int childPosition, long l) {
                // Returning false leaves the child click unhandled, so the list's default handling
                // applies.
                return false;
            }
        });

        elvShop.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // adapter is assigned in parseData before expandGroupView runs, so it is set by
                // the time a group can expand.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        elvShop.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void initData() {
        titleBgData = new ArrayList<>();
        groupShopData = new ArrayList<>();
    }

    /**
     * 获取店铺标签
     */
    public void getDate() {
        ApiRequestHelper.getInstance().sendShopCategory(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                parseData(jsonObject, false);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // The cached copy is parsed with isCache true so it is not written back to the
                // cache.
                JSONObject jsonCache = mCache.getAsJSONObject("index_shop_category_cache");
                parseData(jsonCache, true);
            }
        });

    }

    public void parseData(final JSONObject jsonObject, final boolean isCache) {
        ParseJsonUtils.parseIndexShopCategory(jsonObject, new EntityCallBack<List<ShopCategoryBean>>() {
            @Override
            public void getResult(ArrayList<List<ShopCategoryBean>> dataList) {
                // A null or empty result leaves the previous lists untouched, but the adapter is
                // still rebuilt below.
                if (dataList != null && dataList.size() > 0) {
                    groupShopData.clear();
                    titleBgData.clear();
                    groupShopData.addAll(dataList);
                    for (List<ShopCategoryBean> shopCategoryBeanList : groupShopData) {
                        if(shopCategoryBeanList!=null&&shopCategoryBeanList.size()!=0){
                            // Example: three groups where the second list is empty give titles
                            // ["a", "", "c"], so both lists keep the same length.
                            String titleBg = shopCategoryBeanList.get(0).getTitleBg();
                            titleBgData.add(titleBg);
                        }else{
                            titleBgData.add("");
                        }

                    }
                    // Only a non-empty network response is cached, so the cache keeps the last
                    // server data that parsed to at least one group.
                    if (!isCache) {
                        mCache.put("index_shop_category_cache", jsonObject);
                    }
                }
                adapter = new ShopCategoryExpandableListViewAdapter(mContext, titleBgData, groupShopData);
                elvShop.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // This runs after setAdapter because expandGroup works on the adapter's groups.
                expandGroupView(merchantTypeId);
            }
        });

    }

    //展开指定的列表
    public void expandGroupView(int parentId) {
        // With no groups, nothing is expanded.
        if (groupShopData != null && groupShopData.size() > 0) {
            if (parentId != -1) {
                int groupPosition = 0;
                for (List<ShopCategoryBean> shopCategoryBeen : groupShopData) {
                    // A group matches through its first item's merchant type. Example: groups
                    // whose first items have ids 4, 7 and 9, with parentId 7, expand position 1.
                    // If nothing matches, no group is opened.
                    if (shopCategoryBeen != null && shopCategoryBeen.size() > 0 && parentId == shopCategoryBeen.get(0).getMerchantTypeId()) {
                        elvShop.expandGroup(groupPosition);
                    }
                    groupPosition++;
                }
            } else {
                elvShop.expandGroup(0);
            }

        }
    }
}
