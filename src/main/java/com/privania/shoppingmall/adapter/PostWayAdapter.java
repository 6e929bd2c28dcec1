/*
 * Shows a single-choice list of shipping ways, each row with a tick or cross image, the way's text
 * and an optional detail line. The adapter keeps the chosen row index itself. A row tap stores the
 * new index, rebinds every row so only that row shows the tick bitmap, and then reports the tap to
 * the listener registered through setOnItemClickLitener. That listener must be set before rows are
 * bound, because rows bound while it is null get no click handler.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.PostWayBean;

import java.util.ArrayList;

public class PostWayAdapter extends RecyclerView.Adapter<PostWayAdapter.MyViewHolder>{
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    /**
     * Keeps only the most recently created holder; binding works on the holder passed in, not on
     * this field.
     */
    private MyViewHolder holder;
    private LayoutInflater inflater;
    /**
     * Index of the ticked row; it starts at 0, so the first row is ticked until the user taps
     * another.
     */
    private int currentIndex=0;
    private Bitmap Okbitmap,Nobitmap;
    private ArrayList<PostWayBean> postways;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public PostWayAdapter(Context context,ArrayList<PostWayBean> postways){
        this.mContext=context;
        this.postways=postways;
        Toast.makeText(mContext,postways.size()+"",Toast.LENGTH_SHORT).show();
        // Both bitmaps are decoded once here and shared by every row rather than decoded on each
        // bind.
        Okbitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_ok);
        Nobitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_no);
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder=new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.invoice_select_item, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every row is bound with one of the two bitmaps, so a recycled view never keeps a stale
        // tick.
        if(position==currentIndex){
            holder.invoice_img.setImageBitmap(Okbitmap);
        }else{
            holder.invoice_img.setImageBitmap(Nobitmap);
        }

        // A null detail hides the detail line; an empty string still leaves it visible.
        if(postways.get(position).getDetail()==null){
            holder.invoice_detail.setVisibility(View.GONE);
        }else{
            holder.invoice_detail.setVisibility(View.VISIBLE);
        }
        holder.invoice_postway.setText(postways.get(position).getPostway());
        holder.invoice_detail.setText(postways.get(position).getDetail());

        if(mOnItemClickLitener!=null){
            holder.invoice_select_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The handler uses the position captured at bind time; the full rebind on the next
                // line moves the tick off the previously chosen row before the listener runs.
                currentIndex=position;
                    notifyDataSetChanged();
                    mOnItemClickLitener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return postways.size();
    }
    static  class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView invoice_img;
        TextView invoice_postway,invoice_detail;
        RelativeLayout invoice_select_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            invoice_img=(ImageView) itemView.findViewById(R.id.invoice_img);
            invoice_postway=(TextView) itemView.findViewById(R.id.invoice_postway);
            invoice_detail=(TextView) itemView.findViewById(R.id.invoice_detail);
            invoice_select_item=(RelativeLayout) itemView.findViewById(R.id.invoice_select_item);
        }
    }
}
