/*
 * Lists payment cards in a BaseAdapter and keeps an ordered multi-selection of them. Tapping a row
 * toggles its card in mSelectedCard, redraws all rows and sends message 1 to the Handler given to
 * the constructor. The owner can then read the selection through getmSelectedCard. Each row shows
 * its card's 1-based selection order, name, number, balance and two images.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.os.Handler;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayCardListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Selection kept in tap order. It survives refreshAdapter, so cards absent from a new list
     * stay selected.
     */
    private List<CardBean> cards,
            mSelectedCard = new ArrayList<>();

    private DecimalFormat df;

    private BigDecimal bd;

    private Handler handler;

    public PayCardListAdapter(Context context, List<CardBean> cards, Handler handler) {
        mContext = context;
        this.cards = cards;

        this.handler = handler;

        df = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void refreshAdapter(List<CardBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Reuses the holder stored in a recycled row's tag and inflates a new row only when there
        // is none.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cardpackage_item, parent, false);
            holder = new ViewHolder();
            holder.bg = (ImageView) convertView.findViewById(R.id.cardpackage_item_iv_bg);
            holder.name = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_name);
            holder.index = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_index);
            holder.no = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_no);
            holder.price = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_price);
            holder.logo = (ImageView) convertView.findViewById(R.id.cardpackage_item_iv_logo);

            convertView.setTag(holder);
        }

        // A new listener is set on every call because the position changes when a row view is
        // reused; handler must be non-null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedCard.contains(cards.get(position))) {
                    mSelectedCard.remove(cards.get(position));
                } else {
                    mSelectedCard.add(cards.get(position));
                }
                notifyDataSetChanged();
                handler.sendEmptyMessage(1);
            }
        });

        if (mSelectedCard.contains(cards.get(position))) {
            // The loop compares by reference and gives the card's 1-based place in tap order.
            // Select A then C and they show 1 and 2; deselect A and C shows 1.
            for (int i = 0; i < mSelectedCard.size(); i++) {
                if (mSelectedCard.get(i) == cards.get(position)) {
                    holder.index.setText("" + (i + 1));
                }
            }
            holder.index.setVisibility(View.VISIBLE);
        } else {
            holder.index.setVisibility(View.GONE);
        }

        holder.name.setText(cards.get(position).getCard_name());
        holder.no.setText(cards.get(position).getCard_no());
        // Balance is in hundredths: "12345" shows as "余额：123.45元", and a non-numeric value throws
        // NumberFormatException.
        holder.price.setText("余额：" +
                df.format(Float.parseFloat(cards.get(position).getBalance()) / 100f) + "元");

        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(
                mContext,
                holder.logo,
                cards.get(position).getCard_logo());

        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(
                mContext,
                holder.bg,
                cards.get(position).getCard_bg());

        return convertView;
    }

    /**
     * Returns the live list, so changes made by the caller alter what the rows show on the next
     * redraw.
     */
    public List<CardBean> getmSelectedCard() {
        return mSelectedCard;
    }

    static class ViewHolder {
        TextView name,
                index,
                no,
                price;
        ImageView bg,
                logo;
    }
}
