/*
 * Binds hot-title rows, where each item is a map from a drawable resource id to caption text. Each
 * row takes its icon and its title from that map.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;

import java.util.Collection;
import java.util.Map;

/**
 * 旅游首页
 */

public class LMMIndexHotTitleAdapter extends BaseRecyclerViewAdapter<Map<Integer, String>> {
    /**
     * These view fields hold only the views of the row bound last. They are reassigned on every
     * convert call.
     */
    private TextView tvTitle;
    private ImageView ivTitle;
    private Context context;
    
    public LMMIndexHotTitleAdapter(RecyclerView recyclerView, Collection<Map<Integer, String>> datas, Context mContext) {
        super(recyclerView, datas, R.layout.lmm_hot_title_item_layout, mContext);
        context=mContext;
    }
    
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, final Map<Integer, String> bean, final int position, boolean isScrolling) {
        final Map<Integer, String> map = realDatas.get(position);
        tvTitle = holder.getView(R.id.tv_title);
        ivTitle = holder.getView(R.id.iv_title);
        // Each entry overwrites the icon and text set by the one before it, so a map with several
        // entries shows whichever entry it iterates last. An empty map sets nothing, and the row
        // keeps whatever its recycled views held.
        for (Map.Entry<Integer, String> m : map.entrySet()) {
            ivTitle.setImageResource(m.getKey());
            tvTitle.setText(m.getValue());
        }
    }
}
