package com.privania.shoppingmall.wigdet.base;

import android.content.Context;
import android.view.Gravity;

/**
 * BaseDialog that takes the full screen width and sits at the bottom of the screen.
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
        mWidthScale = 1f;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
