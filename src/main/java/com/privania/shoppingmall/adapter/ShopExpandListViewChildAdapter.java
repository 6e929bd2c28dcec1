/*
 * Binds one shop tile inside a group's grid. The shop text goes into a label, and the logo URL is
 * loaded into an image view after a ratio of 2.0 is set on it. Rows come from the collection given
 * to the base adapter and are read back through realDatas by position.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.ShopCategoryBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.SmartImageView;

import java.util.Collection;

public class ShopExpandListViewChildAdapter extends BaseRecyclerViewAdapter<ShopCategoryBean>
{
	private Context mContext;
	/**
	 * Holds the image view of whichever tile was bound last; every convert call reassigns it.
	 */
	private SmartImageView ivshop;

	public ShopExpandListViewChildAdapter(RecyclerView rcvView, Collection<ShopCategoryBean> realDatas, Context mContext)
	{
		super(rcvView, realDatas, R.layout.expand_group_list_child_shop_layout, mContext);
		this.mContext = mContext;
	}

	@Override
	public void convert(BaseRecyclerViewHolder holder, ShopCategoryBean entity, final int position, boolean isScrolling)
	{
		// The bean is read from realDatas by position rather than taken from the entity parameter.
		final ShopCategoryBean bean = realDatas.get(position);

		holder.setText(R.id.tv_shop, bean.getShopText());

		ivshop = (SmartImageView)holder.getView(R.id.iv_shop_logo);
		ivshop.setRatio(2.0F);

		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivshop, bean.getShopLogo());
	}
}
