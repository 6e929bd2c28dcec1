package com.privania.shoppingmall.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * XRecyclerView for the home page: the top bar given with the listener is hidden while the
 * refresh header is pulled down or refreshing, and shown again when the refresh ends.
 */
public class XRecyclerViewPlus extends XRecyclerView {

    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    private RelativeLayout mTopBar;

    public XRecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener, RelativeLayout topBar) {
        mTopBar = topBar;
        setLoadingListener(listener);
    }

    @Override
    protected void onPulling(boolean pulling) {
        if (mTopBar != null) {
            mTopBar.setVisibility(pulling ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
