package com.privania.shoppingmall.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter that also supplies section header views.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /**
     * Builds the header for the section that contains position; convertView may be a recycled
     * header to reuse, as in getView.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Returns the header ID associated with the specified position.
     * Rows within the same section should return the same header ID.
     *
     * @param position position of section
     * @return id for the header at the specified position
     */
    long getHeaderId(int position);
}
