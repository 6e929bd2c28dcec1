package com.privania.shoppingmall.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView whose rows are shown under their section header (StickyListHeadersAdapter.getHeaderView
 * at each position whose header id differs from the row above), with the header of the first
 * visible section pinned over the top of the list. Row positions are the adapter's own.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private final ListView mList;
    private AdapterWrapper mAdapter;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
    private boolean mAreHeadersSticky = true;
    private View mHeader;
    private Long mHeaderId;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateStickyHeader(firstVisibleItem);
            }
        });
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        clearStickyHeader();
        if (mAdapter != null) {
            mAdapter.mDelegate.unregisterDataSetObserver(mAdapter.mObserver);
        }
        mAdapter = adapter == null ? null : new AdapterWrapper(adapter);
        mList.setAdapter(mAdapter);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        if (!areHeadersSticky) {
            clearStickyHeader();
        } else {
            updateStickyHeader(mList.getFirstVisiblePosition());
        }
    }

    /**
     * The list is always drawn under the pinned header; the setting is not used.
     */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        mOnStickyHeaderChangedListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mList.addFooterView(v, data, isSelectable);
    }

    public void removeFooterView(View v) {
        mList.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        return mList.getFooterViewsCount();
    }

    public int getCount() {
        return mList.getCount();
    }

    private void clearStickyHeader() {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = null;
        mHeaderId = null;
    }

    /**
     * Pins the header of the section holding the first visible row; it is hidden while that row
     * still shows its own header in place, and pushed up by the next section's header.
     */
    private void updateStickyHeader(int firstVisiblePosition) {
        if (!mAreHeadersSticky || mAdapter == null || mList.getChildCount() == 0
                || firstVisiblePosition >= mAdapter.getCount()) {
            if (mHeader != null) mHeader.setVisibility(INVISIBLE);
            return;
        }
        StickyListHeadersAdapter adapter = mAdapter.mDelegate;
        long headerId = adapter.getHeaderId(firstVisiblePosition);
        if (mHeaderId == null || mHeaderId != headerId) {
            View old = mHeader;
            mHeader = adapter.getHeaderView(firstVisiblePosition, mHeader, this);
            if (old != mHeader) {
                if (old != null) removeView(old);
                if (mHeader.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                }
                addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaderId = headerId;
            if (mOnStickyHeaderChangedListener != null) {
                mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, firstVisiblePosition, headerId);
            }
        }
        View first = mList.getChildAt(0);
        boolean ownHeaderShown = first instanceof WrapperView && ((WrapperView) first).hasHeader() && first.getTop() >= 0;
        mHeader.setVisibility(ownHeaderShown ? INVISIBLE : VISIBLE);
        int offset = 0;
        View second = mList.getChildAt(1);
        if (second instanceof WrapperView && ((WrapperView) second).hasHeader() && second.getTop() < mHeader.getHeight()) {
            offset = second.getTop() - mHeader.getHeight();
        }
        mHeader.setTranslationY(offset);
    }

    /**
     * A row of the list: the section header (when the row starts a section) above the item view.
     */
    private static class WrapperView extends LinearLayout {
        View item;
        View header;
        private boolean headerShown;

        WrapperView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void update(View item, View header, boolean showHeader) {
            removeAllViews();
            this.item = item;
            if (header != null) this.header = header;
            headerShown = showHeader && header != null;
            if (headerShown) addChild(header);
            addChild(item);
        }

        boolean hasHeader() {
            return headerShown;
        }

        private void addChild(View child) {
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null || lp instanceof AbsListView.LayoutParams) {
                addView(child, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                addView(child);
            }
        }
    }

    private class AdapterWrapper extends BaseAdapter {
        final StickyListHeadersAdapter mDelegate;
        final DataSetObserver mObserver;

        AdapterWrapper(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    mHeaderId = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    mHeaderId = null;
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mDelegate.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WrapperView wrapper = convertView instanceof WrapperView
                    ? (WrapperView) convertView : new WrapperView(parent.getContext());
            View item = mDelegate.getView(position, wrapper.item, wrapper);
            boolean startsSection = position == 0
                    || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
            View header = startsSection ? mDelegate.getHeaderView(position, wrapper.header, wrapper) : null;
            wrapper.update(item, header, startsSection);
            return wrapper;
        }
    }
}
