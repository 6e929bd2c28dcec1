/*
 * Shows one line per PayDetailBean with the card name and the amount paid from it, converted from
 * hundredths to a two-decimal figure.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.PayDetailBean;

import java.text.DecimalFormat;
import java.util.Collection;

public class PayDetailListAdapter extends BaseRecyclerViewAdapter<PayDetailBean> {

    private DecimalFormat df;

    private Context mContext;

    private TextView tvContent;

    public PayDetailListAdapter(RecyclerView recyclerView, Collection<PayDetailBean> datas, Context context) {
        super(recyclerView, datas, R.layout.pay_detail_list_item_layout, context);

        mContext = context;

        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, PayDetailBean item, int position, boolean isScrolling) {
        final PayDetailBean bean = realDatas.get(position);

        holder.setText(R.id.tv_card_name, bean.getCardName());
        // "0.00" always prints two decimals, so an amount of "500" shows as "5.00元"; non-numeric
        // text throws NumberFormatException.
        holder.setText(R.id.tv_amount, df.format(Float.parseFloat(bean.getAmount()) / 100f) + "元");
    }
}
