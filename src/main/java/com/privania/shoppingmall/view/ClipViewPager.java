package com.privania.shoppingmall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager narrower than its container whose neighbouring pages stay visible beside it (the
 * container forwards its touches here). A tap left or right of the centre page selects the
 * previous or next page.
 */
public class ClipViewPager extends ViewPager {

    private final int touchSlop;
    private float downRawX, downRawY;

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null
                && Math.abs(ev.getRawX() - downRawX) < touchSlop && Math.abs(ev.getRawY() - downRawY) < touchSlop) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            float x = ev.getRawX() - location[0];
            int current = getCurrentItem();
            if (x < getPaddingLeft() && current > 0) {
                setCurrentItem(current - 1, true);
            } else if (x > getWidth() - getPaddingRight() && current < getAdapter().getCount() - 1) {
                setCurrentItem(current + 1, true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
