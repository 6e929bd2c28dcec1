/*
 * Binds a collection of strings to rows of the hot-city layout. Each row shows one string in its
 * city text view, and the base adapter supplies the backing realDatas list.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;

import java.util.Collection;

/**
 * 旅游首页
 */

public class LMMIndexHotCityAdapter extends BaseRecyclerViewAdapter<String> {
    
    public LMMIndexHotCityAdapter(RecyclerView recyclerView, Collection<String> datas, Context mContext) {
        super(recyclerView, datas, R.layout.lmm_hot_city_item_layout, mContext);
        
    }
    
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, final String bean, final int position, boolean isScrolling) {
        
        // Reads realDatas at the bound position instead of using the bean argument, so the
        // position must fall inside that list.
        holder.setText(R.id.tv_city,realDatas.get(position));
        
    }
}
