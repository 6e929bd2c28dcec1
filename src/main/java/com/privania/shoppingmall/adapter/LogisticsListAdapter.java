/*
 * Shows a logistics tracking timeline in which each row has content text and a time. The first row
 * is highlighted with a red dot and black text, and later rows get a grey dot and grey text.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.LogisticsBean;

import java.util.Collection;

public class LogisticsListAdapter extends BaseRecyclerViewAdapter<LogisticsBean> {
    
    private TextView tvContent;
    private ImageView ivLast;
    private Context mContext;
    
    public LogisticsListAdapter(RecyclerView recyclerView, Collection<LogisticsBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.logistics_item_layout, mContext);
        this.mContext = mContext;
    }
    
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, LogisticsBean bean, int position, boolean isScrolling) {
        LogisticsBean logisticsBean = realDatas.get(position);
        tvContent = holder.getView(R.id.tv_content);
        ivLast = holder.getView(R.id.iv_last);
        
        // Both the dot and the text color are set on every bind. A recycled view that moves away
        // from position 0 therefore loses the highlight.
        ivLast.setBackground(position == 0 ? mContext.getResources().getDrawable(R.drawable.circle_red_bg) : mContext.getResources().getDrawable(R.drawable.circle_grey_bg));
        tvContent.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.text_black) : mContext.getResources().getColor(R.color.text_grey));
        tvContent.setText(logisticsBean.getContent());
        holder.setText(R.id.tv_time, logisticsBean.getMsgTime());
        
    }
    
}
