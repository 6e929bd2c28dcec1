/*
 * Inflates one row layout per view holder. On each bind it hands the item, position and current
 * scroll flag to the subclass's convert, then sets a row click listener that reports to the
 * listener if one is set. A scroll listener added to the RecyclerView in the constructor keeps
 * that flag current.
 */
package com.privania.shoppingmall.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over one row layout. The list given to the constructor is kept as
 * realDatas (the same list, so callers that change it and call notifyDataSetChanged are shown);
 * subclasses fill each row in convert(). A tap on a row reports the row's item and its position
 * in realDatas.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected List<T> realDatas;
    protected final int mItemLayoutId;
    protected Context cxt;
    /**
     * True from the moment the list starts to drag or settle until it is idle again; stays false
     * if no RecyclerView was given.
     */
    protected boolean isScrolling;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    public BaseRecyclerViewAdapter(RecyclerView v, Collection<T> datas, int itemLayoutId, Context context) {
        // A null collection becomes an empty list; a non-List collection is copied into an
        // ArrayList, so later changes to it are not shown.
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        mItemLayoutId = itemLayoutId;
        cxt = context;
        if (v != null) {
            v.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    public abstract void convert(BaseRecyclerViewHolder holder, T item, int position, boolean isScrolling);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
        return new BaseRecyclerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final T item = realDatas.get(position);
        convert(holder, item, position, isScrolling);
        // A new listener is set on every bind, and the position it reports is the one at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnItemClickListener also works after
                // rows are already bound.
                if (listener != null) {
                    listener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return realDatas == null ? 0 : realDatas.size();
    }

    public List<T> getRealDatas() {
        return realDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
