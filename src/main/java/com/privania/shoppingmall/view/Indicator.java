package com.privania.shoppingmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of tabs (its children) with an underline that follows the ViewPager: scroll(position,
 * positionOffset) from onPageScrolled moves the line under tab position + offset.
 */
public class Indicator extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    /** Gap left free at each end of the line inside its tab, in px. */
    private int length;
    private float offset;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#cc2340"));
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLength(int length) {
        this.length = length;
        invalidate();
    }

    public void scroll(int position, float positionOffset) {
        offset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int tabs = Math.max(1, getChildCount());
        float tabWidth = (float) getWidth() / tabs;
        float left = offset * tabWidth + length;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth - 2 * length, getHeight(), paint);
    }
}
