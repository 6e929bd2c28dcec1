/*
 * Binds each hot-shop entry to a cell with its name, its description, a background image and a
 * logo, both images loaded by URL through the shared Glide loader.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

//首页底部热门商铺适配器
public class IndexHotShopAdapter extends BaseRecyclerViewAdapter<IndexHotShopBean>{
    private Context context;
    public IndexHotShopAdapter(RecyclerView recyclerView, Collection<IndexHotShopBean> data, Context context) {
        super(recyclerView, data, R.layout.index_hot_shop_item_layout, context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, IndexHotShopBean hot, int position, boolean isScrolling) {
        // The item is taken from realDatas at this position, not from the bean passed in.
        IndexHotShopBean hotShop = realDatas.get(position);

        holder.setText(R.id.tv_shop_name,hotShop.getName());
        holder.setText(R.id.tv_detail,hotShop.getDesc());

        // Background and logo come from separate fields, getBg and getImageUrl, into separate
        // views of the same cell.
        ImageLoadUtilByGlide.getInstance().loadWithUrl(context, (ImageView)holder.getView(R.id.iv_bg), hotShop.getBg());

        ImageLoadUtilByGlide.getInstance().loadWithUrl(context, (ImageView)holder.getView(R.id.iv_logo), hotShop.getImageUrl());
    }
}
