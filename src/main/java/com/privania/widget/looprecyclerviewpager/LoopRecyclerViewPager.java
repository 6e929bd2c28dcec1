/*
 * Wraps the given adapter in a LoopAdapter that reports Integer.MAX_VALUE items and passes view
 * types, holders and the attach, detach and recycle calls through to it. Position tracking runs
 * through mCurrentPosition: setAdapter and data changes reset it to a middle position aligned to
 * page 0, programmatic paging moves it ahead of the scroll, and each idle scroll reads the snapped
 * view's position and tells the page listener. TabLayoutSupport drives the pager through its
 * package-private methods.
 */
package com.privania.widget.looprecyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView pager that snaps to one page at a time and loops: the adapter's n pages are
 * repeated, and the list starts in the middle so it can be paged both ways. The adapter receives
 * looped positions; transformToActualPosition maps them back to 0..n-1.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    interface OnPageChangedListener {
        void onPageChanged(int actualPosition);
    }

    private LoopAdapter mLoopAdapter;
    private OnPageChangedListener mOnPageChangedListener;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * Stays NO_POSITION until an adapter with at least one page is set; after that it holds a
     * looped position, not an actual one.
     */
    private int mCurrentPosition = NO_POSITION;

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The snap helper makes each fling settle on one page and is also used to find that page
        // once scrolling stops.
        mSnapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mLoopAdapter != null) {
            // Detaches from the previous inner adapter so its data changes stop reaching this
            // pager.
            mLoopAdapter.adapter.unregisterAdapterDataObserver(mLoopAdapter.observer);
        }
        mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        // Reset so the next idle scroll reports a page of the new adapter; for an empty or null
        // adapter it stays NO_POSITION because scrollToMiddle returns early.
        mCurrentPosition = NO_POSITION;
        super.setAdapter(mLoopAdapter);
        scrollToMiddle();
    }

    public int transformToActualPosition(int position) {
        int count = getActualItemCount();
        // Returns the position unchanged when there are no pages, which avoids a division by zero.
        return count == 0 ? position : position % count;
    }

    int getActualItemCount() {
        return mLoopAdapter == null ? 0 : mLoopAdapter.adapter.getItemCount();
    }

    int getActualCurrentPosition() {
        // With no page known yet, page 0 is assumed.
        return mCurrentPosition == NO_POSITION ? 0 : transformToActualPosition(mCurrentPosition);
    }

    /**
     * Pages to the nearest looped position showing the actual page.
     */
    void smoothScrollToActualPosition(int actualPosition) {
        if (getActualItemCount() == 0 || mCurrentPosition == NO_POSITION) return;
        // Moves within the current cycle: with 4 pages and mCurrentPosition 1073741821 (page 1),
        // page 3 gives 1073741821 - 1 + 3 = 1073741823. Setting mCurrentPosition before scrolling
        // means the idle scroll that ends there finds the position unchanged and does not report
        // it again.
        int target = mCurrentPosition - getActualCurrentPosition() + actualPosition;
        mCurrentPosition = target;
        smoothScrollToPosition(target);
    }

    void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    private void scrollToMiddle() {
        int count = getActualItemCount();
        if (count == 0) return;
        int middle = Integer.MAX_VALUE / 2;
        // Rounds down to a multiple of count so the list starts on page 0: with 4 pages,
        // 1073741823 becomes 1073741820.
        mCurrentPosition = middle - middle % count;
        scrollToPosition(mCurrentPosition);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled scroll is checked, so a page is reported once per stop rather than on
        // every frame.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) return;
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) return;
        int position = getChildAdapterPosition(snapView);
        // Skips stops on the same page and views that have no adapter position yet.
        if (position != NO_POSITION && position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mOnPageChangedListener != null) {
                mOnPageChangedListener.onPageChanged(transformToActualPosition(position));
            }
        }
    }

    private class LoopAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        final AdapterDataObserver observer;

        LoopAdapter(Adapter adapter) {
            this.adapter = adapter;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A whole-set change re-centres the list on page 0, because the old looped
                    // position may point at a different page, or at none, under the new count.
                    notifyDataSetChanged();
                    scrollToMiddle();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Changed contents keep the page count, so the list only rebinds in place.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Insertions and removals change the page count, so they are handled like a
                    // full change.
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            };
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // Zero pages stay zero so the list shows nothing; any other count becomes effectively
            // unlimited.
            return adapter.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(transformToActualPosition(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The looped position is passed on as it is, not mapped to 0..n-1.
            adapter.onBindViewHolder(holder, position);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            adapter.onViewRecycled(holder);
        }
    }
}
