/*
 * Binds each cinema's name, minimum price and address into a row, plus a distance label when one
 * is known.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CinemaBean;

import java.util.Collection;

/**
 * 影院列表
 */

public class CinemaListAdapter extends BaseRecyclerViewAdapter<CinemaBean> {

    private Context mContext;

    public CinemaListAdapter(RecyclerView recyclerView, Collection<CinemaBean> datas, Context context){
        super(recyclerView, datas, R.layout.cinema_list_fragement_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, CinemaBean cinemaBean, int position, boolean isCheck) {
        CinemaBean cinema = realDatas.get(position);
        baseRecyclerViewHolder.setText(R.id.tv_cinema_name, cinema.getName());
        baseRecyclerViewHolder.setText(R.id.tv_cinema_price_info, cinema.getMinPrice());
        baseRecyclerViewHolder.setText(R.id.tv_cinema_address, cinema.getAddress());

        // The distance must not be null, because equals is called on it.
        String distanceStr = cinema.getDistance();
        // Empty text or "0" shows nothing; otherwise "km" is appended, so "3.2" shows as "3.2km".
        baseRecyclerViewHolder.setText(R.id.tv_cinema_distance, (!distanceStr.equals("") && !distanceStr.equals("0"))? (distanceStr + "km") :  "");

    }
}
