/*
 * Shows a scenic spot's tickets in an ExpandableListView, one group per ticket type, built from
 * the scenic detail JSON stored in ACache under "scenic_detail_data_cache". onCreateView only sets
 * up the view and its listeners, so the list stays empty until a caller invokes the public
 * initData. initData must run after onCreateView because it uses mCache and elvTicket. Only one
 * group can be open at a time, and the first group is expanded by default. onDestroyView uses
 * reflection to set Fragment's private mChildFragmentManager field to null.
 */
package com.privania.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ScenicTicketExpandableListViewAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.ScenicDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicTicketBean;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点详情门票fragment
 */
public class ScenicTicketsFragment extends BaseFargment{
    private View ret;
    private Context mContext;
    private ExpandableListView elvTicket;
    private ScenicTicketExpandableListViewAdapter adapter;
    /**
     * Group titles, index-aligned with groupTicketData: entry i is the type name of the first
     * ticket in group i.
     */
    private List<String> ticketType;
    /**
     * One inner list per ticket type, as returned by ScenicDetailBean.getTicketList(); filled only
     * by initData.
     */
    private List<List<ScenicTicketBean>> groupTicketData;
    private ACache mCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.scenic_ticket_fragment_layout, null, false);
        mContext = getActivity();
        mCache = ACache.get(mContext);
        initView();
        return ret;
    }

    private void initView() {
        elvTicket = (ExpandableListView) ret.findViewById(R.id.elv_ticket);
        //取消group打开
        elvTicket.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list expand or collapse the group normally; returning
                // true consumes the click, so a group whose entry is null never opens.
                if(groupTicketData.get(i) != null){
                    return false;
                }
                return true;
            }
        });
        elvTicket.setOnChildClickListener(new ExpandableListView.OnChildClickListener()        {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l)
            {
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });
        elvTicket.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //点击展开一项，收缩其他项
                for (int i=0; i<adapter.getGroupCount(); i++){
                    if(groupPosition != i){
                        elvTicket.collapseGroup(i);
                    }
                }
            }
        });
    }

    public void initData() {
        // Both lists are replaced on each call, so calling initData again builds a fresh adapter
        // instead of adding duplicate groups.
        ticketType = new ArrayList<>();
        groupTicketData = new ArrayList<>();
        // Parses the detail JSON previously cached under this key; the list is built only when the
        // parser reports a non-null bean.
        ParseJsonUtils.parseScenicDetail(1,mCache.getAsJSONObject("scenic_detail_data_cache"), new EntityCallBackOj<ScenicDetailBean>() {
            @Override
            public void getResult(Object object) {
                if(object != null){
                    ScenicDetailBean itemEntity = (ScenicDetailBean) object;
                    groupTicketData = itemEntity.getTicketList();
                    if(groupTicketData != null){
                        for (List<ScenicTicketBean> itemLists : groupTicketData) {
                            // Each group's title comes from its first ticket, so every inner list
                            // needs at least one element; an empty group throws here.
                            String typeName = itemLists.get(0).getTypeName();
                            ticketType.add(typeName);
                        }
                        adapter = new ScenicTicketExpandableListViewAdapter(mContext, ticketType, groupTicketData);
                        elvTicket.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //默认展开分组
                        if(groupTicketData != null && groupTicketData.size() > 0){
                            // Opens the first group, which through the expand listener also
                            // collapses any other open group.
                            elvTicket.expandGroup(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Field childFragmentManager = null;
        try {
            // Sets the support Fragment's private mChildFragmentManager to null after the view is
            // destroyed; if the field is not found or cannot be written, the checked exception is
            // rethrown as a RuntimeException.
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }
}
