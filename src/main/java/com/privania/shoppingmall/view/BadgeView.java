/*
 * Builds a rounded red count badge and, in the constructor, wraps the target view in a new
 * FrameLayout so the badge can sit over it. attach swaps that container into the target's old
 * slot. applyPosition turns badgePosition and badgeMargin into FrameLayout gravity and margins,
 * and the two setters call it again so each change applies at once. The badge stays hidden until
 * show() is called.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge drawn over a target view. The target is moved into a FrameLayout that takes
 * its place in the parent, and the badge is laid on top of it in one of the corners.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Kept as a field so that setBadgeBackgroundColor recolours the same drawable the constructor
     * installed as the background.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        // The same 5dp serves as the side padding around the text and as the default margin from
        // the container's edges.
        int pad = dip(5);
        badgeMargin = pad;
        setPadding(pad, 0, pad, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        background.setCornerRadius(dip(8));
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
        attach(context, target);
    }

    private void attach(Context context, View target) {
        // The container takes the target's index and layout params, so it fills the same slot
        // under the same sizing rules. With no parent, the container is built but left unattached.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(context);
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, lp);
        }
        // Adding the badge last puts it above the target in drawing order.
        container.addView(target);
        container.addView(this);
        applyPosition();
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Values other than the four listed cases, including POSITION_TOP_RIGHT and unknown
        // numbers, fall through to top-right; for example, setBadgePosition(3) gives left and
        // bottom.
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Margins are equal on every side, so only the sides facing the chosen corner move the
        // badge inward; at the default top-right with 5dp, it sits 5dp below the top and 5dp left
        // of the right edge.
        lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(lp);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Converts dp to pixels by screen density and truncates the result; at density 2.0, dip(8)
     * gives 16 and dip(5) gives 10.
     */
    private int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
