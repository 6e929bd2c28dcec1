/*
 * Shows pull-to-refresh progress as a row whose layout height is the visible part of a fixed 60 dp
 * content block. XRecyclerView drives it. onMove grows or shrinks the height while the finger
 * drags; releaseAction decides on lift whether a refresh starts; refreshComplete collapses it when
 * loading ends. setState only swaps the icon, spinner and label, except that entering the
 * refreshing state also opens the row to full height. While dragging, the state moves between
 * NORMAL and RELEASE_TO_REFRESH; it becomes REFRESHING after a long enough pull, then DONE, then
 * NORMAL again.
 */
package com.privania.shoppingmall.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Refresh header row of XRecyclerView: collapsed to height 0, pulled open by the list's touch
 * handling, held open while refreshing.
 */
class ArrowRefreshHeader extends LinearLayout {

    /**
     * The order matters: any state below STATE_REFRESHING means the user is still dragging.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    /**
     * Full content height in pixels (60 dp); also the pull beyond which a release starts a
     * refresh, e.g. 120 px at density 2.
     */
    private final int mMeasuredHeight;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private int mState = STATE_NORMAL;

    ArrowRefreshHeader(Context context) {
        super(context);
        mMeasuredHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        // Bottom gravity pins the content to the row's bottom edge, so while the row is partly
        // open, the lower part of the content shows.
        setGravity(Gravity.BOTTOM);
        // Starts collapsed at height 0; setVisibleHeight later changes only this height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mArrowImageView = new ImageView(context);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int iconSize = mMeasuredHeight / 2;
        content.addView(mArrowImageView, new LayoutParams(iconSize, iconSize));
        content.addView(mProgressBar, new LayoutParams(iconSize, iconSize));
        mStatusTextView = new TextView(context);
        mStatusTextView.setText("下拉刷新");
        mStatusTextView.setPadding(iconSize / 2, 0, 0, 0);
        content.addView(mStatusTextView);
        // The content keeps its full height whatever the row's height is.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMeasuredHeight));
    }

    void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        // Repeating the current state does nothing, so onMove can call this on every move event.
        if (state == mState) return;
        if (state == STATE_REFRESHING) {
            mArrowImageView.setVisibility(GONE);
            mProgressBar.setVisibility(VISIBLE);
            mStatusTextView.setText("正在刷新...");
            // Lets a refresh started by setRefreshing open the header fully without a pull.
            setVisibleHeight(mMeasuredHeight);
        } else if (state == STATE_DONE) {
            mArrowImageView.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            mStatusTextView.setText("刷新完成");
        } else {
            mArrowImageView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mStatusTextView.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }
        mState = state;
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are set in the constructor, so 0 is only returned before that.
        return lp == null ? 0 : lp.height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Negative heights are clamped to 0, so dragging back up stops at fully closed.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    void onMove(float delta) {
        // Upward moves are ignored while the header is closed, so normal scrolling does not move
        // it; once open, both directions resize it.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // While refreshing or done, the state is left alone; otherwise it flips at the
            // threshold. With a 120 px full height, 121 px reads release-to-refresh, and 120 px or
            // less reads pull.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Finger lifted: returns true when the pull went far enough to start a refresh.
     */
    boolean releaseAction() {
        boolean isOnRefresh = false;
        // Only a pull past the full height starts a refresh, and not while one is already running.
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // During a refresh, new or ongoing, the row snaps back to full height; otherwise it
        // closes.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    void refreshComplete() {
        // DONE is applied before the row collapses, and the state then resets to NORMAL so the
        // next pull starts from the normal look.
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
