/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping the caller's adapter and
 * watching touches and scroll state. onTouchEvent feeds finger movement into the refresh header
 * and, on release, starts a refresh through the LoadingListener. onScrollStateChanged starts a
 * load-more when scrolling stops near the end. isLoadingData and isNoMore gate load-more: the
 * first is cleared by loadMoreComplete, noMoreLoading or a new refresh, the second only by a new
 * refresh. The caller ends each request with refreshComplete, loadMoreComplete or noMoreLoading;
 * without a listener, neither gesture does anything.
 */
package com.privania.shoppingmall.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * row 0 is the refresh header (collapsed unless pulled or refreshing), then the views given to
 * addHeaderView, then the adapter's rows, then the load-more footer. The wrapped adapter still
 * sees its own positions.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Reserved view types at the bottom of the int range. The wrapped adapter must not use any
     * type from Integer.MIN_VALUE up to TYPE_HEADER_BASE plus the number of header views.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * Header view i gets type TYPE_HEADER_BASE + i.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    /**
     * Finger movement is divided by this: a 90 px drag opens the header by 30 px.
     */
    private static final float DRAG_RATE = 3f;

    /**
     * Read by WrapAdapter for its counts, types and holders.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the call to onLoadMore until loadMoreComplete, noMoreLoading or a new refresh;
     * blocks further load-more calls meanwhile.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 marks that no gesture is being tracked.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
        // Hidden until a load starts; hiding also collapses its height.
        mFootView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Header views added before setAdapter need no notification; afterwards every row shifts,
        // so the whole wrapper is refreshed.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer at once; enabling does not show it, which happens on the next
        // load.
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
    }

    /**
     * The style is not used: the header and the footer show a plain ProgressBar.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageView(resId);
    }

    /**
     * true shows the refresh header in its refreshing state and calls onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        // Needs both refresh enabled and a listener; otherwise true does nothing.
        if (refreshing && pullRefreshEnabled && mLoadingListener != null) {
            // The header is put in its refreshing state before onRefresh, so a listener that calls
            // refreshComplete at once finds it already refreshing.
            mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            onRefreshStarted();
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        // Also reports to onPulling that the pull is over.
        onPulling(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // STATE_COMPLETE collapses the footer.
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        // With load-more off, the footer stays hidden, but isNoMore is still recorded.
        if (loadingMoreEnabled) {
            mFootView.setState(LoadingMoreFooter.STATE_NOMORE);
        }
    }

    /**
     * Called when a refresh starts (pulled or set); a new refresh may load more again.
     */
    private void onRefreshStarted() {
        // Clears the no-more flag and collapses the footer, so paging starts again for the new
        // data.
        isNoMore = false;
        isLoadingData = false;
        if (loadingMoreEnabled) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * Called while the header is pulled down and when a refresh ends; the Plus variant hides its
     * top bar meanwhile.
     */
    protected void onPulling(boolean pulling) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the previous wrapper from its inner adapter, so that adapter's changes
            // no longer notify a wrapper that is no longer shown.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mWrapAdapter.mDataObserver);
        }
        // null clears the adapter; otherwise header and footer rows are added around it.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only checks once scrolling has stopped and no load, no-more state or refresh blocks it.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || mRefreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One position per span; the largest is taken as the last visible row.
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            return;
        }
        // The last row is the load-more footer, collapsed while idle; the row before it is the
        // adapter's last row.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 2
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // Example: with no header views and 10 adapter rows, the count is 12 (refresh header,
            // rows 1 to 10, footer). Reaching position 10, the adapter's last row, starts a load,
            // as long as not all 12 rows are laid out at once.
            isLoadingData = true;
            // Shows the footer with its spinner before asking for data.
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no starting point is tracked, this event becomes it, so its delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta independent of the list's own scrolling.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A downward pull at the top, or any move while the header is already open,
                // resizes the header.
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null
                        && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    onPulling(true);
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // Returning without calling super keeps the list from scrolling while the
                        // header is dragged; once refreshing, moves reach the list again.
                        return false;
                    }
                }
                break;
            default:
                // Any action other than down or move, such as up or cancel, ends the gesture and
                // clears the tracked point.
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null) {
                    // releaseAction also snaps the header to full height or closed.
                    if (mRefreshHeader.releaseAction()) {
                        onRefreshStarted();
                        mLoadingListener.onRefresh();
                    } else if (mRefreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                        onPulling(false);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The refresh header is attached to a parent only while it is laid out as row 0 of this
        // list, which is taken to mean the list is at the top.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Adapter around the caller's adapter adding the refresh header, header views and footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;
        /**
         * Kept so setAdapter can unregister it from the inner adapter when the wrapper is
         * replaced.
         */
        private AdapterDataObserver mDataObserver;
        /**
         * The grid's own lookup, put back when the wrapper is detached.
         */
        private GridLayoutManager.SpanSizeLookup mInnerLookup;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(mDataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions are shifted past the header rows: with one header view,
                    // inner position 0 is row 2.
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full change instead of being translated.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Rows ahead of the adapter's first row: the refresh header and the header views.
         */
        int getHeadersCount() {
            return 1 + mHeaderViews.size();
        }

        boolean isExtraRow(int position) {
            // Header rows lie before the adapter's rows and the footer after them. With 2 header
            // rows and 5 items, positions 0, 1 and 7 are extra.
            return position < getHeadersCount() || position >= getHeadersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The footer row is always counted, even with load-more off; it is then collapsed.
            return getHeadersCount() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            // The header at position p gets index p - 1, since row 0 is the refresh header.
            if (position < getHeadersCount()) return TYPE_HEADER_BASE + position - 1;
            int adjPosition = position - getHeadersCount();
            if (adjPosition < adapter.getItemCount()) return adapter.getItemViewType(adjPosition);
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < adapter.getItemCount()) {
                return adapter.getItemId(adjPosition);
            }
            // Header and footer rows have no stable id.
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each extra row wraps a single shared view instance, taken out of any earlier parent
            // before reuse.
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(detach(mRefreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(detach(mFootView));
            // Recovers the header index from the type; any other type is created by the inner
            // adapter.
            int headerIndex = viewType - TYPE_HEADER_BASE;
            if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
                return new SimpleViewHolder(detach(mHeaderViews.get(headerIndex)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Extra rows are fixed views that need no binding; other positions are shifted back to
            // the inner adapter's numbering.
            if (isExtraRow(position)) return;
            adapter.onBindViewHolder(holder, position - getHeadersCount());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                // The existing lookup is kept and asked with inner positions, so the inner
                // adapter's spans still apply.
                final GridLayoutManager.SpanSizeLookup inner = gridManager.getSpanSizeLookup();
                mInnerLookup = inner;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer rows span the whole grid width.
                        if (isExtraRow(position)) return gridManager.getSpanCount();
                        return inner.getSpanSize(position - getHeadersCount());
                    }
                });
            }
            // Passed on so the inner adapter also sees the attach.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Puts back the original lookup, so the grid no longer maps positions through this
            // wrapper.
            if (mInnerLookup != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(mInnerLookup);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, header and footer rows take every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isExtraRow(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // SimpleViewHolder rows belong to the wrapper and were not created by the inner
            // adapter, so it is not told about them.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /**
     * Takes a view out of a previous parent (a recycled header row) so it can be shown again.
     */
    private static View detach(View view) {
        // A view can have only one parent, so it is removed from the old one first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view without RecyclerView params gets full width and keeps its height; the refresh
        // header and footer already have such params, so their current heights are kept.
        if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            int height = view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return view;
    }

    /**
     * Holder for the wrapper's own header and footer rows; its type is how the wrapper tells them
     * apart from the inner adapter's holders.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

}
