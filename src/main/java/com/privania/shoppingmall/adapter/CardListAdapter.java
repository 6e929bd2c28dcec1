/*
 * A ListView adapter for the already-bound cards shown when choosing a card to pay with. Each row
 * shows the card name and its sample logo. The islist flag, fixed at construction, picks which of
 * two layouts new rows are inflated from, and a ViewHolder in the view tag caches the two child
 * views.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付：选择卡已绑卡列表数据适配器
 */
public class CardListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardBean> cards;
    private BigDecimal bd;
    private Boolean islist;

    public CardListAdapter(Context mContext, List<CardBean> cards, Boolean islist) {
        super();
        this.mContext = mContext;
        this.cards = cards;
        // Kept as a Boolean object and unboxed in getView, so passing null makes the first inflate
        // throw NullPointerException.
        this.islist=islist;

    }

    /**
     * 获取总条数显示在界面上面的总条数
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return cards == null ? 0 : cards.size();
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter(List<CardBean> cards) {
        // The new list replaces the reference and the whole ListView redraws.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            // The layout is chosen only when a row is inflated; because islist never changes,
            // every recycled row has the layout this adapter started with.
            if(islist){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bindcard_item, parent, false);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.card_item, parent, false);
            }

            holder = new ViewHolder();
            // Both layouts must define these two ids, or the lookups return null and the first
            // setText fails.
            holder.titleTv = (TextView) convertView.findViewById(R.id.bindcard_item_iv_title);
            holder.iamgeIv = (ImageView) convertView.findViewById(R.id.bindcard_item_iv_image);
            convertView.setTag(holder);
        }
        holder.titleTv.setText(cards.get(position).getCard_name());
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, holder.iamgeIv, cards.get(position).getCard_sample_logo());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so selection handlers
        // must index the caller's list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView titleTv;
        ImageView iamgeIv;
    }


}
