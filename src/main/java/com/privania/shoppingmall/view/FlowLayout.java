package com.privania.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewGroup that lays its children out left to right and starts a new row when the next child
 * (with its margins) no longer fits the width: the flow layout library's, under the app's name.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
