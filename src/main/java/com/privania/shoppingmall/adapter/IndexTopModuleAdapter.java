/*
 * Binds each home-page top module to a row that only shows its image, loaded by URL through the
 * shared Glide loader; no click handling is attached here.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

/**
 * 首页顶部模块
 */

public class IndexTopModuleAdapter extends BaseRecyclerViewAdapter<IndexModuleBean> {

    /**
     * Overwritten on every bind, so it only holds the last bound row's image view.
     */
    private ImageView ivModule;
    private Context context;

    public IndexTopModuleAdapter(RecyclerView mRecyclerView, Collection<IndexModuleBean> mDatas, Context context) {
        super(mRecyclerView, mDatas, R.layout.index_top_module_item_layout, context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final IndexModuleBean helper, final int position, boolean isScrolling) {
        final IndexModuleBean mDatas = realDatas.get(position);

        ivModule = (ImageView) holder.getView(R.id.iv_module);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(context,ivModule,mDatas.getImageUrl());

    }

}
