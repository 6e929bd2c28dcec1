/*
 * Shows the photos of an application form as a grid, in one of two modes chosen by from. With from
 * 0 the user can edit: each photo has a delete button, and while fewer than five photos are held,
 * one extra tile at the end lets the user add another. With from 1 the photos are only shown. In
 * both modes a tap on a photo goes to the listener set through setOnItemClickLitener with the
 * current layout position, and in mode 0 so does a tap on the add tile. The caller's ArrayList is
 * held by reference, so removals made here also change the caller's list.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;

import java.util.ArrayList;

public class ApplyPhotoAdapter extends RecyclerView.Adapter<ApplyPhotoAdapter.MyViewHolder> {
    private ArrayList<PhotoShowBean> photoLists;


    private Context mContext;
    /**
     * 0 selects the editable mode with the add tile and 1 the view-only mode; any other value
     * binds nothing, while getItemCount still returns the list size.
     */
    private int from;
    private boolean isFirst=true;

    public ApplyPhotoAdapter(Context context, ArrayList<PhotoShowBean> strings, int from) {

        this.mContext = context;
        photoLists = strings;
        this.from = from;
    }

    /**
     * Removes the photo from the shared list and animates only that row; rows that captured later
     * positions need a wider refresh afterwards.
     */
    public void removeData(int position) {
        photoLists.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.apply_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (from == 0) {
            // The row one past the last photo is the add tile; it exists only because getItemCount
            // adds it while fewer than five photos are held.
            if (position == photoLists.size()) {

                holder.iv_apply_del.setVisibility(View.INVISIBLE);
                holder.rl_get_photo.setVisibility(View.VISIBLE);
                holder.iv_apply_photo.setVisibility(View.GONE);
            } else {
                holder.rl_get_photo.setVisibility(View.GONE);
                holder.iv_apply_del.setVisibility(View.VISIBLE);
                holder.iv_apply_photo.setVisibility(View.VISIBLE);
                // Without a context, the photo row keeps its views visible, but no image is loaded
                // and the click listeners below are not attached.
                if (mContext==null){
                    return;
                }
                Glide.with(mContext)
                        .load(photoLists.get(position).getImage())
                        .centerCrop()
                        .into(holder.iv_apply_photo);

            }
            holder.iv_apply_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoShowBean item = photoLists.get(position);
                    String path = item.getImage();
                    removeData(position);
                    // The full refresh after removeData rebinds every row, so each delete button
                    // captures its new position, and the add tile comes back once the count drops
                    // below five.
                    notifyDataSetChanged();
                }
            });

            if (mOnItemClickLitener != null) {
                holder.rl_get_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time; for the add tile it equals the list
                        // size.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.iv_apply_photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        } else if (from == 1) {
            holder.rl_get_photo.setVisibility(View.GONE);
            holder.iv_apply_del.setVisibility(View.GONE);
            if (mContext!=null) {
                Glide.with(mContext)
                        .load(photoLists.get(position).getImage())
                        .centerCrop()
                        .into(holder.iv_apply_photo);
            }
            if (mOnItemClickLitener != null) {
                holder.iv_apply_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos give 4 rows with the add tile last, and 5 photos give 5 rows with no
        // add tile.
        if (from == 0) {
            if (isFirst&&photoLists.size()==5)
                isFirst=false;
            if (photoLists.size() < 5)
                return photoLists.size() + 1;
            else {
                return photoLists.size();
            }
        } else {
            return photoLists.size();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_apply_photo, iv_apply_del;
        RelativeLayout rl_get_photo;

        public MyViewHolder(View view) {
            super(view);
            iv_apply_photo = (ImageView) view.findViewById(R.id.iv_apply_photo);
            iv_apply_del = (ImageView) view.findViewById(R.id.iv_apply_del);
            rl_get_photo = (RelativeLayout) view.findViewById(R.id.rl_get_photo);
        }
    }

}
