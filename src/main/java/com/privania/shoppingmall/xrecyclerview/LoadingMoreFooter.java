/*
 * Shows a spinner and label at the end of the list and collapses to zero height when not needed.
 * XRecyclerView calls setState: loading shows the row with the spinner, no-more shows it without,
 * and any other state, such as STATE_COMPLETE, hides it. The overridden setVisibility ties the
 * row's layout height to its visibility, so a hidden footer takes no space.
 */
package com.privania.shoppingmall.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer row of XRecyclerView: shown while loading and once there is no more data,
 * collapsed otherwise.
 */
class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mText;

    LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp in pixels; the spinner is three times this, 30 dp square.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context);
        int size = padding * 3;
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setText("正在加载...");
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
    }

    void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                show(true);
                break;
            case STATE_NOMORE:
                // The spinner is hidden here and only shown again by the loading state.
                mProgressBar.setVisibility(GONE);
                mText.setText("没有更多了");
                show(true);
                break;
            default:
                show(false);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // lp is null until the constructor sets layout params; after that, a hidden row gets
            // height 0 and a visible one wraps its content.
            lp.height = visibility == VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            setLayoutParams(lp);
        }
    }

    private void show(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
