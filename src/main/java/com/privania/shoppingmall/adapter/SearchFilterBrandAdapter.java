/*
 * Lists brand filter options under letter headers, taking each option's section from the
 * upper-cased first character of its firstLetter value. A header shows only on the first row of
 * each section, and the row whose index equals pickId has red text. Rows sharing a letter must be
 * contiguous for each letter to get a single header.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.SearchFilterParamBean;

import java.util.Collection;

/**
 * 品牌筛选
 */
public class SearchFilterBrandAdapter extends BaseRecyclerViewAdapter<SearchFilterParamBean> implements SectionIndexer {

    private TextView tvName;
    /**
     * Index of the picked row, where -1 highlights none; a new value changes colours only when
     * rows are bound again.
     */
    private int pickId = -1;
    private Context mContext;
    private TextView tvSortLetter;

    public SearchFilterBrandAdapter(RecyclerView recyclerView, Collection<SearchFilterParamBean> datas, Context context) {
        super(recyclerView, datas, R.layout.cinema_city_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, SearchFilterParamBean bean, int position, boolean isSelected) {
        SearchFilterParamBean paramBean = realDatas.get(position);
        // SortLetter
        tvSortLetter = (TextView) holder.getView(R.id.tv_city_sort_letter);
        // Example: firstLetter values "a", "A", "b" give sections 65, 65, 66, and
        // getPositionForSection(65) is 0, so row 0 shows its header, row 1 hides it and row 2
        // shows one.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tvSortLetter.setText(paramBean.getFirstLetter());
            tvSortLetter.setVisibility(View.VISIBLE);
        } else if (position != getPositionForSection(section)) {
            tvSortLetter.setVisibility(View.GONE);
        }
        // DataName
        tvName = (TextView) holder.getView(R.id.tv_city_name);
        tvName.setText(paramBean.getName());
        tvName.setTextColor(pickId == position ? mContext.getResources().getColor(R.color.main_red) : mContext.getResources().getColor(R.color.text_grey));
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided, so anything reading labels gets an empty array.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased first letter has the character code in
        // section; returns -1 when no row has it.
        for (int i = 0; i < realDatas.size(); i++) {
            String l = realDatas.get(i).getFirstLetter();
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty or null firstLetter throws here, since the section is its first character.
        return realDatas.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    public int getPickId() {
        return pickId;
    }

    public void setPickId(int pickId) {
        this.pickId = pickId;
    }
}
