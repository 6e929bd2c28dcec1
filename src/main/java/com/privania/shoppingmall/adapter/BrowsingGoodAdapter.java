/*
 * A RecyclerView adapter for a list of browsed goods, where each row shows a bitmap, a
 * description, a price text and a delete button. The caller's list is held by reference, so
 * removeData and removeAllData change that same list and then notify the view. The delete button
 * is wired only if a listener was set before the row is bound, and it reports the row's current
 * layout position to that listener.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.GoodsCollectBean;

import java.util.ArrayList;

public class BrowsingGoodAdapter  extends RecyclerView.Adapter<BrowsingGoodAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<GoodsCollectBean> goods;
     /**
      * Overwritten on each onCreateViewHolder, so it only refers to the last holder created;
      * onBindViewHolder works on its own parameter of the same name.
      */
     private BrowsingGoodAdapter.MyViewHolder holder;
    public BrowsingGoodAdapter(Context context , ArrayList<GoodsCollectBean> goods){
        this.mContext = context;
        this.goods = goods;
    }

    @Override
    public BrowsingGoodAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new BrowsingGoodAdapter.MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.browsing_goods_item, parent, false));
        return holder;
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }
    /**
     * Checked at bind time: rows bound while this is null get no handler on their delete button
     * until they are bound again.
     */
    private  OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public void onBindViewHolder(final BrowsingGoodAdapter.MyViewHolder holder, final int position) {
        holder.img.setImageBitmap(goods.get(position).getImg());
        holder.describe.setText(goods.get(position).getDescribe());
        holder.browsing_money .setText(goods.get(position).getMoney());

        if (mOnItemClickLitener != null) {
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so after
                    // removals it matches the row's current place; for example, once row 0 is
                    // removed, a row first bound at 2 reports 1.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    Toast.makeText(mContext,"删除"+pos,Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    public void removeData(int position) {
        // The position must lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException;
        // notifyItemRemoved animates only the removed row.
        goods.remove(position);
        notifyItemRemoved(position);
    }
    public void removeAllData(){
        // removeAll with the list itself empties it, and a full data-set notify is used because
        // every row goes.
        goods.removeAll(goods);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No null check here, so the constructor must be given a non-null list.
        return goods.size();
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView describe;
        TextView browsing_money;
        Button del;
        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.Browsing_goods_imgview);
            describe = (TextView) view.findViewById(R.id.browsing_goods_describe);
            browsing_money= (TextView) view.findViewById(R.id.browsing_money);
            del = (Button) view.findViewById(R.id.browsing_del);
        }
    }

}
