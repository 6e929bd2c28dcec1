package com.privania.shoppingmall.view.dragtoplayout;

import android.support.v7.widget.RecyclerView;

/**
 * Tells DragTopLayout whether its inner list is scrolled to its top, where dragging the top
 * panel down may take over.
 */
public class AttachUtil {

    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
