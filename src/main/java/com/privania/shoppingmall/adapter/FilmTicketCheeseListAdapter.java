/*
 * Binds the showtime rows of one film's ticket list: the end time followed by 结束, a shortened
 * start time, and the show type, hall and price taken straight from each bean.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.FilmTicketListBean;

import java.util.Collection;

public class FilmTicketCheeseListAdapter extends BaseRecyclerViewAdapter<FilmTicketListBean> {

    private LinearLayout llTicket;
    private Context mContext;

    public FilmTicketCheeseListAdapter(RecyclerView recyclerView,
                                       Collection<FilmTicketListBean> datas, Context context) {
        super(recyclerView, datas, R.layout.ticket_list_item_layout, context);
        mContext = context;

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, FilmTicketListBean item, int position, boolean isScrolling) {
        final FilmTicketListBean bean = realDatas.get(position);
        holder.setText(R.id.tv_end_time, bean.getEndTime() + "结束");
        String startTime = bean.getStartTime();
        // Takes the substring from two characters before the first colon up to the last colon, so
        // "20:30:00" becomes "20:30". A start time with one colon keeps only the hour, and one
        // with no colon makes substring throw.
        String time = startTime.substring(startTime.indexOf(":") - 2, startTime.lastIndexOf(":"));
        holder.setText(R.id.tv_start_time, time);
        holder.setText(R.id.tv_type, bean.getShowType());
        holder.setText(R.id.tv_hall, bean.getHall());
        holder.setText(R.id.tv_price, bean.getPrice());
    }
}
