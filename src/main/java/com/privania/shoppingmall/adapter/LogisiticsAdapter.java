/*
 * A plain RecyclerView adapter for logistics entries, where each row shows a message, a state and
 * a time. The list is kept by reference and its size drives the item count. A click listener can
 * be registered; once it is set, tapping the detail area of any row bound afterwards reports the
 * row view and its current position.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.LogisticsMessageBean;

import java.util.ArrayList;

public class LogisiticsAdapter extends  RecyclerView.Adapter<LogisiticsAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The caller's list is stored as is, so later changes to it show only after a notify call.
     */
    private ArrayList<LogisticsMessageBean> LogisticsMessages;
    /**
     * Keeps only the most recently created holder. Binding uses the holder argument, not this
     * field.
     */
    private MyViewHolder holder;
    public LogisiticsAdapter(Context mContext, ArrayList<LogisticsMessageBean> logisticsMessages) {
        this.mContext = mContext;
        LogisticsMessages = logisticsMessages;
    }
    @Override
    public LogisiticsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new MyViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.logistics_item, parent, false));
        return holder;
    }
    @Override
    public void onBindViewHolder(final LogisiticsAdapter.MyViewHolder holder, final int position) {
        holder.logistice_message.setText(LogisticsMessages.get(position).getLogisticsMessage());  //物流信息
        holder.logistice_state.setText(LogisticsMessages.get(position).getLogisticsState());//物流状态
        holder.logistice_time.setText(LogisticsMessages.get(position).getLogisticsTime());//物流时间
        // 如果设置了监听器,则小弟们都需要设置监听
        if (mOnItemClickLitener != null) {
            holder.ll_open_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time because the bind-time position goes
                    // stale after inserts or removals.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return LogisticsMessages.size();
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * Looks up the four row views once, when the row is created, so binding only sets text on
     * them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView logistice_time,logistice_state,logistice_message;
        LinearLayout ll_open_detail;
        public MyViewHolder(View view) {
            super(view);
            logistice_time= (TextView) view.findViewById(R.id.logistice_time);
            logistice_state = (TextView) view.findViewById(R.id.logistice_state);
            logistice_message= (TextView) view.findViewById(R.id.logistice_message);
            ll_open_detail= (LinearLayout) view.findViewById(R.id.ll_open_detail);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
 
}
