/*
 * Adds a fixed horizontal gap after each RecyclerView item, with the spacing converted from dp to
 * pixels once at construction.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privania.shoppingmall.adapter.ApplyPhotoAdapter;
import com.privania.shoppingmall.utils.DisplayUtil;

/**
 * 描述 listview的间距.<br>
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private ApplyPhotoAdapter mAdapter;
    /**
     * 间距
     */
    private int mSpace;

    public SpaceItemDecoration(int space,ApplyPhotoAdapter Adapter,Context context) {
        // Converting here means getItemOffsets, called per item on each layout, only copies the
        // stored pixel value.
        mSpace = DisplayUtil.dip2px(context, space);
        mAdapter = Adapter;
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        mAdapter.getItemCount();
        //当前位置
        int position = parent.getChildAdapterPosition(view);

        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        // Only the right edge is padded, for every position including the last, so the final item
        // is followed by a trailing gap.
        outRect.right = mSpace;

    }
}
