package com.privania.shoppingmall.view;

import android.app.Activity;
import android.view.View;

/**
 * Top page of McoySnapPageLayout (the goods' main information). The layout may move on to the
 * bottom page once this page's content can scroll no further down.
 */
public class McoyProductDetailInfoPage {

    private final View rootView;

    public McoyProductDetailInfoPage(Activity activity, View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isAtBottom() {
        return !rootView.canScrollVertically(1);
    }
}
