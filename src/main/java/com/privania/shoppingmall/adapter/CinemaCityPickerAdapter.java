/*
 * Lists cities with a letter header that shows only on the first row of each first-letter group,
 * so the list is expected to be grouped by first letter. The SectionIndexer methods drive this: a
 * position's section is the character code of its first letter, and a section maps back to the
 * first row whose uppercased first letter has that code. updateListView swaps in a new list and
 * redraws.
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
import com.privania.shoppingmall.javaBeans.CinemaCityBean;

import java.util.Collection;
import java.util.List;

/**
 * 影院列表 选择城市
 */

public class CinemaCityPickerAdapter extends BaseRecyclerViewAdapter<CinemaCityBean> implements SectionIndexer {

    private Context mContext;

    /**
     * A scratch reference reassigned on every convert call.
     */
    private TextView tvSortLetter;

    public CinemaCityPickerAdapter(RecyclerView recyclerView, Collection<CinemaCityBean> datas, Context context){
        super(recyclerView, datas, R.layout.cinema_city_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, CinemaCityBean cinemaCityBean, int position, boolean isCheck) {
        CinemaCityBean city = realDatas.get(position);
        tvSortLetter = (TextView)baseRecyclerViewHolder.getView(R.id.tv_city_sort_letter);
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For example, with rows "A", "A", "B", the header shows at 0 and 2 and is hidden at
            // 1.
            tvSortLetter.setText(city.getFirstLetter());
            tvSortLetter.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so rows inside a group leave no blank header space.
            tvSortLetter.setVisibility(View.GONE);
        }
        baseRecyclerViewHolder.setText(R.id.tv_city_name, city.getName());
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The first letter is not uppercased here, so it must be non-empty (charAt(0) throws
        // otherwise) and uppercase; a row with "b" gets section 98, which no uppercased letter
        // matches, so its header stays hidden.
        return realDatas.get(position).getFirstLetter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the first match is the head of a grouped run; each bind
        // costs O(n).
        for (int i = 0; i < realDatas.size(); i++) {
            String sortStr = realDatas.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No row matches, and since no position equals -1, the header is hidden.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are given to callers.
        return new Object[0];
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<CinemaCityBean> list) {
        // The list is held by reference and the whole view redraws.
        this.realDatas = list;
        notifyDataSetChanged();
    }

}
