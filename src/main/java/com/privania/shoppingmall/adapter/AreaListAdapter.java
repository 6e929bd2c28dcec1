/*
 * Shows a list of area names and highlights the one whose bean is marked selected with a red
 * background and white text, while the others are grey. While binding, it records the position of
 * the selected row, and getSelectPosition returns that position.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.AreaBean;

import java.util.Collection;

public class AreaListAdapter extends BaseRecyclerViewAdapter<AreaBean>{

    private TextView tvArea;
    private Context mContext;
    /**
     * Set only when a selected row is bound, so it holds the position of the last selected row
     * that was bound, or 0 if none has been bound yet.
     */
    public int selectPosition;

    public AreaListAdapter(RecyclerView recyclerView, Collection<AreaBean> datas, Context context) {
        super(recyclerView, datas, R.layout.area_list_item_layout, context);
        mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AreaBean item, int position, boolean isScrolling) {
        tvArea = (TextView) holder.getView(R.id.tv_city);
        WindowManager wm =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        AreaBean bean = realDatas.get(position);
        tvArea.setText(bean.getArea());
        if (bean.isSelected()){
            selectPosition = position;
            tvArea.setBackgroundResource(R.drawable.selector_shape_button_red_bg);
            tvArea.setTextColor(mContext.getResources().getColor(R.color.white_bg));
        }else{
            tvArea.setBackgroundResource(R.drawable.border_shape_search_greybg);
            tvArea.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        }

    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
