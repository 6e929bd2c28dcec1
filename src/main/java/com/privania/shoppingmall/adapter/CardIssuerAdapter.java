/*
 * Shows the cards to choose from in the checkout pay step. For each item it loads the card company
 * logo into card_issuer_item_layout and shows a tick when isSelectedToPay is true.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

/**
 * 收银台选择支付中选择卡适配器
 */

public class CardIssuerAdapter extends BaseRecyclerViewAdapter<CardBean> {

    private Context mContext;


    public CardIssuerAdapter(RecyclerView recyclerView, Collection<CardBean> datas, Context context){
        super(recyclerView, datas, R.layout.card_issuer_item_layout, context);

        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, CardBean card, int position, boolean isCheck) {
        // The card is read from the inherited realDatas at this position rather than from the card
        // parameter.
        CardBean cb = realDatas.get(position);

        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (ImageView) baseRecyclerViewHolder.getView(R.id.iv_card), cb.getCard_company_logo());
        // Visibility is set in both cases, so a recycled holder never keeps the tick of the card
        // it showed before; GONE lets the tick take no space.
        baseRecyclerViewHolder.getView(R.id.iv_card_selected).setVisibility(cb.isSelectedToPay()? View.VISIBLE : View.GONE);
    }
}
