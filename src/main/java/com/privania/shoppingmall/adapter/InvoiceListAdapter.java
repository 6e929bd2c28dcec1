/*
 * Shows invoices one per row, with date, number, amount prefixed by ￥ and state, and reports row
 * taps to an optional listener. Rows bind directly from the list passed to the constructor, which
 * the adapter keeps by reference.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.InvoiceBean;

import java.util.ArrayList;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder>
{

    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Reassigned on every onCreateViewHolder; binding uses its holder parameter instead.
     */
    private MyViewHolder holder;
    private ArrayList<InvoiceBean> invoicelists;
    private Context mContext;

    /**
     * The list must not be null, since getItemCount reads its size, and changes to it show once
     * the RecyclerView is notified.
     */
    public InvoiceListAdapter(Context mContext,ArrayList<InvoiceBean> invoicelists){
        this.mContext = mContext;
        this.invoicelists = invoicelists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,final int viewType)
    {
        holder = new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.invoice_list_item, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        holder.invoice_date.setText(invoicelists.get(position).getInvoiceDate());
        holder.invoice_num.setText(invoicelists.get(position).getInvoiceNum());
        // An amount of 120 is shown as ￥120.
        holder.invoice_money.setText("￥"+invoicelists.get(position).getInvoiceMoney());
        holder.invoice_state.setText(invoicelists.get(position).getGetInvoiceState());
        // The listener reads getLayoutPosition at tap time instead of capturing the bound
        // position, so the reported index matches the row's current place in the layout.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored until setOnItemClickLitener supplies a listener; since the
                // field is read on each tap, it can be replaced or cleared later.
                if (mOnItemClickLitener != null)
                {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return invoicelists.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView invoice_date;
        TextView invoice_num;
        TextView invoice_money;
        TextView invoice_state;

        public MyViewHolder(View view)
        {
            super(view);
            invoice_date = (TextView) view.findViewById(R.id.invoice_date);
            invoice_num = (TextView) view.findViewById(R.id.invoice_num);
            invoice_money = (TextView) view.findViewById(R.id.invoice_money);
            invoice_state = (TextView) view.findViewById(R.id.invoice_state);
        }

    }

    /**
     * Callback for row taps, given the tapped row view and its layout position.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(
            OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
