/*
 * Shows the right-hand part of a goods category screen as a vertical list with pull-to-refresh and
 * load-more both disabled. Each list row is one section, a list of GoodsCategoryBean. Callers push
 * new content through updateFragmentData, which clears the adapter's current selection and then
 * calls getDate. getDate replaces the sections with the children of the left-side entry at the
 * given index. Both methods need onCreateView to have run, since data and adapter are created
 * there.
 */
package com.privania.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.GoodsCategoryFragmentAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.GoodsCategoryBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类右侧部分fragment
 */
public class GoodsCategoryFragment extends BaseFargment {

    private View ret;
    private Context mContext;
    private XRecyclerView mRecyclerView;
    /**
     * Outer list holds the sections and inner lists hold the items shown in each section.
     */
    private List<List<GoodsCategoryBean>> data;
    private GoodsCategoryFragmentAdapter adapter;
    private int leftType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.goods_category_fragment_layout, null, false);
        mContext = getActivity();
        initView();
        initData();
        return ret;
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new GoodsCategoryFragmentAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_goods_category_fragment);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * 设置商品分类的分区数据
     */
    public void getDate(List<GoodsCategoryStubBean> supplierData, int type) {
        data.clear();
        if (supplierData != null && supplierData.size() > 0) {
            // type is an index into supplierData and must be below its size, or get throws
            // IndexOutOfBoundsException.
            GoodsCategoryStubBean temp = supplierData.get(type);
            if (temp != null) {
                List<List<GoodsCategoryBean>> tempList = temp.getChildrenList();
                if (tempList != null && tempList.size() > 0) {
                    data.addAll(tempList);
                }
            }
        }
        // Each switch of the left-side entry scrolls back to the top of the new sections.
        mRecyclerView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public void updateFragmentData(List<GoodsCategoryStubBean> supplierData, int type) {
        this.leftType = type;
        // The selection is a pair {section, item} where -1 means none. The old bean is deselected
        // before data is replaced, because the pair indexes the current data.
        if (adapter.getSelectId()[1] != -1 && adapter.getSelectId()[0] != -1) {
            data.get(adapter.getSelectId()[0]).get(adapter.getSelectId()[1]).setSlected(false);
            adapter.setSelectId(new int[]{-1, -1});
        }
        getDate(supplierData, type);
    }

    public int getType() {
        return leftType;
    }

    public void setType(int type) {
        this.leftType = type;
    }
}
