/*
 * Forwards every scroll change of the web view to a single listener set with
 * setOnCustomScroolChangeListener. The listener is called after WebView's own handling; with no
 * listener set, only WebView handles the scroll.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes to a listener.
 */
public class MyWebView extends WebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollInterface scrollInterface;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface != null) {
            // The arguments are the new and old scroll positions in pixels, so t is the new
            // vertical offset and t == 0 means the content is at its top.
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
