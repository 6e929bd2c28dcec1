/*
 * Binds message rows inside an XRecyclerView, writing each message's title and time into the
 * message item layout. Each row's data is read from realDatas at its position.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MessageBean;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MessageAdapter extends BaseRecyclerViewAdapter<MessageBean> {


    public MessageAdapter(XRecyclerView mRcvLesson, ArrayList<MessageBean> datas, Context mContext) {
        super(mRcvLesson, datas, R.layout.message_item, mContext);

    }



    @Override
    public void convert(BaseRecyclerViewHolder holder, MessageBean bean, int position, boolean isScrolling) {
        final  MessageBean lessonBean = realDatas.get(position);
        holder.setText(R.id.message_title, lessonBean.getMsgTitle());
        holder.setText(R.id.message_time, lessonBean.getMsgTime());
    }
}
