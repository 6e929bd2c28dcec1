package com.privania.shoppingmall.view;

import android.app.Activity;
import android.view.View;

/**
 * Bottom page of McoySnapPageLayout (the picture-and-text details in a web view). Its owner tells
 * it through setisAtTop whether the web view is scrolled to its top, where pulling down returns
 * to the top page.
 */
public class McoyProductContentPage {

    private static boolean isAtTop = true;

    private final View rootView;

    public McoyProductContentPage(Activity activity, View rootView) {
        this.rootView = rootView;
        isAtTop = true;
    }

    public static void setisAtTop(boolean atTop) {
        isAtTop = atTop;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isAtTop() {
        return isAtTop;
    }
}
