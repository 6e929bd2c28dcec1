/*
 * Caches a RecyclerView row's child views by id and offers chained setters for text and URL-loaded
 * images. Every id-based setter goes through getView, so each id is searched in the row only once
 * and later calls read the cache. setImageDrawable takes the ImageView itself and bypasses the
 * cache.
 */
package com.privania.shoppingmall.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

/**
 * Row holder of BaseRecyclerViewAdapter: looks up the row's child views once and keeps them.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView; entries stay for the holder's whole life and
     * are reused each time the row is rebound.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: the caller's target type decides T, so asking for the wrong type
     * fails with ClassCastException where the result is used. If findViewById returns null, null
     * is stored and the next call searches again.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns this so several setters can be chained on one holder.
     */
    public BaseRecyclerViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setImageByUrl(Context context, int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(context, imageView, url);
        return this;
    }

    public BaseRecyclerViewHolder setImageByUrlForLMM(Context context, int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoadUtilByGlide.getInstance().loadWithUrlForLMM(context, imageView, url);
        return this;
    }

    public BaseRecyclerViewHolder setImageDrawable(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
        return this;
    }
}
