/*
 * Lists hot cinema cities, each row showing only the city name in the cinema_hot_city_item_layout
 * row handed to the base adapter.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;

import java.util.Collection;

public class HotCinemaCityAdapter extends BaseRecyclerViewAdapter<CinemaCityBean>{

    private Context mContext;

    public HotCinemaCityAdapter(RecyclerView recyclerView, Collection<CinemaCityBean> cinemaHotCityLists, Context context) {

        super(recyclerView, cinemaHotCityLists, R.layout.cinema_hot_city_item_layout, context);
        mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, CinemaCityBean cinemaCityBean, int position, boolean isScrolling) {
        // The name is read from realDatas at this position, not from the bean passed in.
        holder.setText(R.id.tv_city,realDatas.get(position).getName());
    }

}
