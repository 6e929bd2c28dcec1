/*
 * Binds shop rows for a RecyclerView through BaseRecyclerViewAdapter. Each row gets the shop name
 * and an image loaded from the shop's URL, with placeholder_rectangle passed to the loader as the
 * placeholder resource.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.ShopBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

public class ShopLocatedAdapter extends BaseRecyclerViewAdapter<ShopBean>
{

	private Context mContext;

	public ShopLocatedAdapter(RecyclerView rcvView, Collection<ShopBean> realDatas,  Context mContext)
	{
		// The base adapter inflates shop_located_item_layou for every row and holds the data
		// collection.
		super(rcvView, realDatas, R.layout.shop_located_item_layou, mContext);
		this.mContext = mContext;
	}

	@Override
	public void convert(BaseRecyclerViewHolder helper, ShopBean item, int position,
						boolean isScrolling) {

		// The row is read from realDatas by position instead of through the item parameter.
		final ShopBean bean = realDatas.get(position);

		helper.setText(R.id.tv_shop_name,bean.getName());

		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (ImageView) helper.getView(R.id.iv_shop_img),
				bean.getImageUrl(), R.mipmap.placeholder_rectangle);
	}

}
