/*
 * Drives an expandable list whose groups are ticket types and whose single child per group is a
 * nested vertical RecyclerView listing every ticket of that type. Group headers show the type
 * name, an icon found by matching that name against the built-in type names, and an up or down
 * arrow for the expanded state. ticketsType and groupListData run in parallel: group i takes its
 * name from ticketsType and its tickets from groupListData at the same index, so groupListData
 * needs at least as many entries. Binding a child builds a fresh child adapter over that group's
 * ticket list.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.ScenicTicketBean;

import java.util.List;

/**
 * 门票的二级联动列表
 * 以图片（自带图片，自定义文字）或者文字(自定义图片，自身文字)表示
 */

public class ScenicTicketExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> ticketsType;
    private List<List<ScenicTicketBean>> groupListData;
    /**
     * Holds only the adapter created by the latest getChildView call.
     */
    private ScenicTicketExpandListViewChildAdapter listAdapter;
    /**
     * Parallel to types: icon[i] is drawn beside a header whose name equals types[i]. Both arrays
     * have 17 entries, and type code n in the list below sits at index n - 1.
     */
    int[] icon = new int[]{
            R.mipmap.icon_adult, R.mipmap.icon_childern, R.mipmap.icon_oldman, R.mipmap.icon_seudent,
            R.mipmap.icon_teacher, R.mipmap.icon_disability, R.mipmap.icon_group, R.mipmap.icon_free,
            R.mipmap.icon_other, R.mipmap.icon_activity, R.mipmap.icon_soldier, R.mipmap.icon_man,
            R.mipmap.icon_woman, R.mipmap.icon_parentage, R.mipmap.icon_family, R.mipmap.icon_lover,
            R.mipmap.icon_coupe
    };
    /**
     * 门票类型（17种）
     * 1	成人票
     * 2	儿童票
     * 3	老人票
     * 4	学生票
     * 5	教师票
     * 6	残疾票
     * 7	团体票
     * 8	自定义
     * 9	其他
     * 10	活动票
     * 11	军人票
     * 12	男士票
     * 13	女士票
     * 14	亲子票
     * 15	家庭票
     * 16	情侣票
     * 17	双人票
     */
    String[] types = new String[]{
            "成人票", "儿童票", "老人票", "学生票", "教师票", "残疾票", "团体票", "自定义",
            "其他", "活动票", "军人票", "男士票", "女士票", "亲子票", "家庭票", "情侣票", "双人票"
    };

    public ScenicTicketExpandableListViewAdapter(Context context, List<String> ticketsType, List<List<ScenicTicketBean>> groupListData) {
        mContext = context;
        this.ticketsType = ticketsType;
        this.groupListData = groupListData;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the type names, not from groupListData.
        return ticketsType.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, which holds the group's whole ticket list in a
        // RecyclerView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupListData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0, so this returns the group's first ticket
        // rather than its list.
        return groupListData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so they stay stable only while the group order does
        // not change.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_group_scenic_ticket_layout, null);
            groupHolder = new GroupHolder();
            groupHolder.tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
            groupHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        String curResId = ticketsType.get(groupPosition);
        groupHolder.tvTypeName.setText(curResId);
        // Clears any icon first, so a recycled header whose name matches no built-in type shows
        // none. For example, "成人票" matches types[0] and gets icon[0].
        groupHolder.tvTypeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The loop does not stop at a match; the names in types all differ, so at most one icon is
        // set.
        for (int i=0;i<types.length;i++){
            if(types[i].equals(curResId)){
                groupHolder.tvTypeName.setCompoundDrawablesWithIntrinsicBounds(icon[i], 0, 0, 0);

            }
        }
        if (isExpanded) {
            groupHolder.imageView.setImageResource(R.mipmap.path_up);
        } else {
            groupHolder.imageView.setImageResource(R.mipmap.path_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_group_list_scenic_ticket_layout, null);
            itemHolder = new ItemHolder();
            itemHolder.rcvTicket = (RecyclerView) convertView.findViewById(R.id.rcv_ticket_list);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Every bind gives the nested list a new vertical layout manager and a new child adapter,
        // even for a recycled view, so the rows always show this group's tickets.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemHolder.rcvTicket.setLayoutManager(linearLayoutManager);
        listAdapter = new ScenicTicketExpandListViewChildAdapter(itemHolder.rcvTicket, groupListData.get(groupPosition), mContext);
        itemHolder.rcvTicket.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders are cached in the view tag of recycled group and child views, so findViewById runs
     * only when a view is first inflated.
     */
    class GroupHolder {
        public TextView tvTypeName;

        private ImageView imageView;
    }

    class ItemHolder {
        public RecyclerView rcvTicket;
    }
}
