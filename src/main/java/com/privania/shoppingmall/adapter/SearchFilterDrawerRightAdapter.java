/*
 * Shows the option values of one search filter. The row at pickId gets a red outlined background
 * and red text, and every other row gets a grey selector background and dark text.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.SearchFilterParamBean;

import java.util.Collection;

/**
 * 筛选详情(右侧)
 */
public class SearchFilterDrawerRightAdapter extends BaseRecyclerViewAdapter<SearchFilterParamBean> {

    private TextView tvName;
    /**
     * -1 means no option is picked; setPickId only stores the index, so rows change their look
     * when they are next bound.
     */
    private int pickId = -1;
    private Context context;

    public SearchFilterDrawerRightAdapter(RecyclerView recyclerView, Collection<SearchFilterParamBean> datas, Context context) {
        super(recyclerView, datas, R.layout.search_list_right_item_layout, context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, SearchFilterParamBean bean, int position, boolean isSelected) {
        SearchFilterParamBean paramBean = realDatas.get(position);

        // DataName
        tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(paramBean.getName());
        // Background and text colour both follow pickId on every bind, so recycled rows lose an
        // earlier pick's styling.
        tvName.setBackground(pickId == position ? context.getResources().getDrawable(R.drawable.shape_button_red_white_bg) : context.getResources().getDrawable(R.drawable.selector_shape_button_grey_white_bg));
        tvName.setTextColor(pickId == position ? context.getResources().getColor(R.color.main_red) : context.getResources().getColor(R.color.text_black_deep));
    }


    public int getPickId() {
        return pickId;
    }

    public void setPickId(int pickId) {
        this.pickId = pickId;
    }
}
