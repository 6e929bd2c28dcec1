/*
 * Builds a one-entry bubble with a triangular pointer and places it on screen next to a chosen
 * anchor view. onCreateView creates the text box and the triangle once. setUiBeforShow runs from
 * BaseDialog.onStart on each show and re-stacks them so the triangle sits on the side facing the
 * anchor. onStart then measures the result and moves the window. Gravity, anchor and triangle size
 * must be set before show() to take effect; without an anchor, only the window's size, gravity and
 * dim flag are changed.
 */
package com.privania.shoppingmall.wigdet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.wigdet.base.BaseDialog;

/**
 * Bubble of the card wallet's title-bar menu, shown beside an anchor view (below it for
 * Gravity.BOTTOM, above it for Gravity.TOP) with a small triangle pointing at the anchor. Its
 * entry opens the card binding screen.
 */
public class CustomBubblePopup extends BaseDialog<CustomBubblePopup> {

    /**
     * Shared by the box background and the triangle paint so the pointer and the box read as one
     * shape; the two leading hex digits are the alpha.
     */
    private static final int BUBBLE_COLOR = Color.parseColor("#E6303030");

    /**
     * Only Gravity.TOP places the bubble above the anchor; any other value, including this
     * default, places it below.
     */
    private int gravity = Gravity.BOTTOM;
    private View anchorView;
    /**
     * Triangle size in dp, turned into pixels with dp2px each time it is laid out or placed.
     */
    private float triangleWidth = 12;
    private float triangleHeight = 8;
    private LinearLayout root;
    private TriangleView triangle;
    private TextView box;

    public CustomBubblePopup(Context context) {
        super(context);
        // Tapping outside the bubble closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView() {
        // The views are only created here; the order they are stacked in is decided on each show
        // in setUiBeforShow.
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        triangle = new TriangleView(mContext);
        box = new TextView(mContext);
        box.setText("绑定预付卡");
        box.setTextSize(15);
        box.setTextColor(Color.WHITE);
        box.setPadding(dp2px(16), dp2px(10), dp2px(16), dp2px(10));
        // Same translucent color as the triangle.
        box.setBackgroundDrawable(CornerUtils.cornerDrawable(BUBBLE_COLOR, dp2px(5)));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the next screen; the cast requires the dialog to
                // have been built with an Activity context.
                dismiss();
                IntentUtils.enterBindCardActivity((Activity) mContext);
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        // Cleared first because the views are re-added on every show, and adding a view that still
        // has a parent throws.
        root.removeAllViews();
        // A bubble below the anchor needs its pointer at the top, pointing up.
        triangle.pointUp = gravity != Gravity.TOP;
        // These layout params are read back in onStart to set the triangle's left margin.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(dp2px(triangleWidth), dp2px(triangleHeight));
        if (triangle.pointUp) {
            root.addView(triangle, tlp);
            root.addView(box);
        } else {
            root.addView(box);
            root.addView(triangle, tlp);
        }
    }

    @Override
    protected void onStart() {
        // super.onStart runs setUiBeforShow, so the triangle already has its layout params when
        // they are cast below. It also sets a width from widthScale, which the WRAP_CONTENT width
        // below replaces.
        super.onStart();
        Window window = getWindow();
        // The area behind the bubble stays undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes lp.x and lp.y offsets from the top-left corner rather than from
        // the center.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        if (anchorView != null) {
            // Measured without limits to get the bubble's natural size before the window is
            // placed.
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = root.getMeasuredWidth();
            int popupHeight = root.getMeasuredHeight();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Rect frame = new Rect();
            // frame.top is subtracted from y below, turning the anchor's screen coordinate into
            // one relative to the visible display frame.
            anchorView.getWindowVisibleDisplayFrame(frame);
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int centerX = location[0] + anchorView.getWidth() / 2;
            // Centers the bubble on the anchor, clamped to the screen. An anchor spanning x = 100
            // to 140 gives centerX = 120, and a 200 px bubble gets x = 20. Near the right edge x
            // stops at screenWidth - 200, and it never goes below 0.
            lp.x = Math.max(0, Math.min(screenWidth - popupWidth, centerX - popupWidth / 2));
            // Above: the bubble's bottom meets the anchor's top; below: its top meets the anchor's
            // bottom. The triangle's left margin then puts its tip over the anchor's center: with
            // x = 20, centerX = 120 and a 24 px wide triangle, the margin is 120 - 20 - 12 = 88.
            lp.y = (gravity == Gravity.TOP ? location[1] - popupHeight : location[1] + anchorView.getHeight()) - frame.top;
            ((LinearLayout.LayoutParams) triangle.getLayoutParams()).leftMargin =
                    Math.max(0, centerX - lp.x - dp2px(triangleWidth) / 2);
        }
        // Applies the size, gravity and offsets set above in one call.
        window.setAttributes(lp);
    }

    public CustomBubblePopup gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CustomBubblePopup anchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /** In dp. */
    public CustomBubblePopup triangleWidth(float triangleWidth) {
        this.triangleWidth = triangleWidth;
        return this;
    }

    /** In dp. */
    public CustomBubblePopup triangleHeight(float triangleHeight) {
        this.triangleHeight = triangleHeight;
        return this;
    }

    /**
     * Fills its whole bounds with an isosceles triangle, apex up or down according to pointUp.
     */
    private static class TriangleView extends View {

        /**
         * Set by setUiBeforShow before each show; true puts the apex at the top center, false at
         * the bottom center.
         */
        boolean pointUp = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context) {
            super(context);
            paint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path object is reused between draws, so it is reset before new points are added.
            path.reset();
            if (pointUp) {
                path.moveTo(getWidth() / 2f, 0);
                path.lineTo(getWidth(), getHeight());
                path.lineTo(0, getHeight());
            } else {
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() / 2f, getHeight());
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
