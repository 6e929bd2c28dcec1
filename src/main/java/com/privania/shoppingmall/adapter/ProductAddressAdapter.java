/*
 * Lists address names as a single-choice list: the chosen row shows its marker image and main red
 * text, and the others hide the marker and use black text. The chosen index lives in
 * SelectPosition and starts at 0. A tap or long press on a row moves the choice there, rebinds all
 * rows, reads that row's id and name, and passes them to the registered listener. A tap passes the
 * id as a string, and a long press passes it parsed to an int.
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
import com.privania.shoppingmall.javaBeans.AddressNameBean;

import java.util.ArrayList;

public class ProductAddressAdapter extends RecyclerView.Adapter<ProductAddressAdapter.MyViewHolder>{
    private Context mContext;
    private ArrayList<AddressNameBean> addressList;
    /**
     * Index of the highlighted row; only a tap or a long press changes it.
     */
    private int SelectPosition=0;

    public ProductAddressAdapter(Context context,ArrayList<AddressNameBean> addressList){
        this.mContext=context;
        this.addressList=addressList;
    }
    /**
     * Callbacks for row taps and long presses; both receive the row's name and id, the long-press
     * form with the id already parsed to an int.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, String id,String name);
        void onItemLongClick(View view, int tag, String addressName);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.product_address_item, parent,
                false));
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches set visibility and colour, so recycled views drop the previous row's
        // highlight.
        if(position==SelectPosition){
            holder.iv_address_item.setVisibility(View.VISIBLE);
            holder.tv_address_item.setTextColor(mContext.getResources().getColor(R.color.main_red));
        }else{
            holder.iv_address_item.setVisibility(View.GONE);
            holder.tv_address_item.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
        holder.tv_address_item.setText(addressList.get(position).getName());
        // Handlers are attached only when a listener is already set at bind time.
        if (mOnItemClickLitener != null) {
            holder.rl_address_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight uses the position captured at bind time, while the id and name
                    // below are read at the holder's current layout position.
                    SelectPosition=position;
                    notifyDataSetChanged();
                   int pos= holder.getLayoutPosition();
                    String cityID=addressList.get(pos).getId();
                    String cityName=addressList.get(pos).getName();
                    mOnItemClickLitener.onItemClick(holder.itemView, cityID,cityName);
                }
            });
            holder.rl_address_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SelectPosition=position;
                    notifyDataSetChanged();
                    int pos = holder.getLayoutPosition();
                    String cityName=addressList.get(pos).getName();
                    // The id string must hold a decimal integer, otherwise Integer.parseInt throws
                    // NumberFormatException before the listener is called; for example, id "110"
                    // gives 110.
                    int cityId=Integer.parseInt(addressList.get(pos).getId());
                    mOnItemClickLitener.onItemLongClick(v, cityId,cityName);
                    // Returning false reports the long press as not consumed by this handler.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_address_item;
        ImageView iv_address_item;
        RelativeLayout rl_address_item;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_address_item=(TextView) itemView.findViewById(R.id.tv_address_item);
            iv_address_item=(ImageView) itemView.findViewById(R.id.iv_address_item);
            rl_address_item=(RelativeLayout) itemView.findViewById(R.id.rl_address_item);
        }
    }
}
