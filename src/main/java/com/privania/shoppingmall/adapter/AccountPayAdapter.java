/*
 * Binds each special-balance entry to a row of the account list, showing its name and its balance,
 * then either an unusable label or the amount to be deducted. Amounts arrive as strings and are
 * shown divided by 100 with two decimals.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.SpecialBalanceBean;

import java.text.DecimalFormat;
import java.util.Collection;

public class AccountPayAdapter extends BaseRecyclerViewAdapter<SpecialBalanceBean> {
    private Context context;
    /**
     * One two-decimal pattern is shared by both amount fields of every row.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public AccountPayAdapter(RecyclerView recyclerView, Collection<SpecialBalanceBean> datas, Context context) {
        super(recyclerView, datas, R.layout.my_account_item_layout, context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, SpecialBalanceBean item, int position, boolean isScrolling) {
        final SpecialBalanceBean dataBean = realDatas.get(position);
            holder.setText(R.id.tv_name, dataBean.getName());
            // A balance of "12345" is parsed, divided by 100 and shown as "123.45"; a string that
            // is not a number makes parseFloat throw.
            holder.setText(R.id.tv_amount, df.format(Float.parseFloat(dataBean.getBalance()) / 100));
            // An is_usable of 0 hides the deduction behind the unusable label; any other value
            // shows the amount with a leading minus sign.
            if (dataBean.getIs_usable() == 0) {
                holder.setText(R.id.tv_action,"不可用");
            }else {
                holder.setText(R.id.tv_action,"-" + df.format(Float.parseFloat(dataBean.getAmount()) / 100));
            }
    }
}
