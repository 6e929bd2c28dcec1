/*
 * Backs an expandable list in which each group shows a banner image and its single child row holds
 * a two-column grid of shops. Banner URLs and per-group shop lists are parallel lists indexed by
 * group position, so they must stay in the same order. Each getChildView call builds a fresh
 * ShopExpandListViewChildAdapter over the group's shop list. Its item clicks are wired to open the
 * shop screen, with the shop id passed in a Bundle.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.ShopCategoryBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.SmartImageView;

import java.util.List;

public class ShopCategoryExpandableListViewAdapter extends BaseExpandableListAdapter
{
	// group列表标题背景图
	private List<String> titleBgData;
	// 二级菜单数据
	private List<List<ShopCategoryBean>> groupListData;

	private Context mContext;
	/**
	 * Replaced on every getChildView call, so it refers to the adapter of the most recently bound
	 * group.
	 */
	private ShopExpandListViewChildAdapter listAdapter;

	public ShopCategoryExpandableListViewAdapter(Context mContext, List<String> titles, List<List<ShopCategoryBean>> childDatas)
	{
		this.mContext = mContext;
		this.titleBgData = titles;
		this.groupListData = childDatas;
	};

	// 获取父类列表的数量;
	@Override
	public int getGroupCount()
	{
		// The group count comes from the banner list alone; groupListData needs at least as many
		// entries, or the lookups by group position throw.
		return titleBgData.size();
	}

	// 获取每一个组中的子列表的数量
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Each group has exactly one child row, and that row hosts the whole grid of the group's
		// shops rather than one row per shop.
		return 1;
	}

	// 获取一个父类
	@Override
	public Object getGroup(int groupPosition)
	{
		// Returns the group's shop list, not its banner URL.
		return groupListData.get(groupPosition);
	}

	// 获取一个子元素
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groupListData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	class GroupHolder
	{
		public SmartImageView ivShopGroup;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		final GroupHolder holder;
		// A newly inflated view stores its holder in the tag; a recycled view reads the holder
		// back from there.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_group_shop_layout, null);
			holder = new GroupHolder();
			holder.ivShopGroup = (SmartImageView)convertView.findViewById(R.id.iv_shop_group);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupHolder)convertView.getTag();
		}
		holder.ivShopGroup.setRatio(5.75F);

		// The banner URL is picked from titleBgData by group position.
		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, holder.ivShopGroup, titleBgData.get(groupPosition));

		return convertView;
	}


	class ItemHolder
	{
		public RecyclerView rcvShop;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ItemHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_group_list_shop_layout, null);
			holder = new ItemHolder();
			holder.rcvShop = (RecyclerView)convertView.findViewById(R.id.rcv_shop_list);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemHolder)convertView.getTag();
		}
		// A new two-column layout manager and a new child adapter are set on every bind, so a
		// reused row view always shows the current group's shops.
		GridLayoutManager manager = new GridLayoutManager(mContext, 2);
		holder.rcvShop.setLayoutManager(manager);

		listAdapter = new ShopExpandListViewChildAdapter(holder.rcvShop, groupListData.get(groupPosition), mContext);
		holder.rcvShop.setAdapter(listAdapter);
		listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, Object item, int position)
			{
				Bundle bundle = new Bundle();
				// The shop id is looked up by the tapped grid position in this group's list, the
				// same list the child adapter was built from.
				bundle.putString("shopId", groupListData.get(groupPosition).get(position).getId());
				// The context is cast to Activity, so this adapter must be created with an
				// Activity context.
				IntentUtils.enterShopFragmentActivity((Activity)mContext, bundle);
			}
		});

		listAdapter.notifyDataSetChanged();
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
