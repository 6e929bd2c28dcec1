/*
 * Shows past search terms, one string per row, in the item layout passed to
 * BaseRecyclerViewAdapter.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;

import java.util.Collection;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String> {
    private Context mContext;

    public SearchHistoryAdapter(RecyclerView recyclerView, Collection<String> datas, Context context) {
        super(recyclerView, datas, R.layout.search_history_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, String bean, int position, boolean isSelected) {
        // Reads the term from realDatas at the bound position and puts it in the row's history
        // text view.
        holder.setText(R.id.tv_history, realDatas.get(position));
    }
}
