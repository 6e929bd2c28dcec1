/*
 * Lists a fixed array of address strings, one row per entry, with each row's icon hidden. A click
 * on a row goes to the listener set through setOnItemClickLitener, together with the row's current
 * layout position.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;

public class AddressTestAdapter extends RecyclerView.Adapter<AddressTestAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * getItemCount reads this array directly, so it must not be null.
     */
    private String[] list;

    private LayoutInflater mInflater;

    public AddressTestAdapter(Context mContext,String[] list) {
        this.mContext = mContext;
        this.list=list;

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.product_address_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.tv.setText(list[position]);



        // The listener is attached only if it was set before this row was bound; rows bound
        // earlier get no click handler.
        if (mOnItemClickLitener != null) {
            holder.rl_address_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the row's current
                    // place and not its place at bind time.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return list.length;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        RelativeLayout rl_address_item;
        ImageView iv_address_item;


        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_address_item);
            rl_address_item= (RelativeLayout) view.findViewById(R.id.rl_address_item);
            iv_address_item= (ImageView) view.findViewById(R.id.iv_address_item);
            // The icon is hidden once, when the holder is created, and this adapter never shows it
            // again.
            iv_address_item.setVisibility(View.GONE);
        }
    }

}
