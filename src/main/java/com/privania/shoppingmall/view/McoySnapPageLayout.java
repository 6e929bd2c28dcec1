/*
 * Stacks two children, each as tall as the layout itself, and moves between them by scrolling this
 * ViewGroup rather than the children. Touch handling does nothing until setSnapPages has run.
 * onInterceptTouchEvent takes over a gesture only when startDragIfPulled sees a pull past the
 * touch slop at the matching edge of the current page. onTouchEvent then follows the finger and,
 * on release, starts the scroller, which computeScroll drives frame by frame. currentPage, 0 for
 * the top page and 1 for the bottom, is shared by layout, touch handling and snapping.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height pages one above the other. Pulling up at the bottom of the top page snaps to
 * the bottom page; pulling down at the top of the bottom page snaps back. The listener gets -1
 * when the top page is shown and 1 when the bottom page is.
 */
public class McoySnapPageLayout extends ViewGroup {

    public interface PageSnapedListener {
        void onSnapedCompleted(int page);
    }

    private McoyProductDetailInfoPage topPage;
    private McoyProductContentPage bottomPage;
    private PageSnapedListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    private int currentPage = 0;
    private float lastY, downY;
    private boolean dragging;

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(McoyProductDetailInfoPage top, McoyProductContentPage bottom) {
        topPage = top;
        bottomPage = bottom;
        removeAllViews();
        addView(top.getRootView());
        addView(bottom.getRootView());
    }

    public void setPageSnapListener(PageSnapedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at exactly the layout's own size, so each page fills the whole
        // viewport whatever its layout params ask for.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed at i times the height; with a height of 800 the bottom page spans
            // 800 to 1600, so scrollY 0 shows the top page and 800 shows the bottom one.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // After a size change the view re-aligns to the current page, except while a snap
        // animation is running, which would otherwise be cut short.
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topPage == null || bottomPage == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent and the children
        // receive a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Returning true on the down event keeps the rest of the gesture coming here when
                // no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                } else {
                    // A finger moving up makes lastY larger than the new Y and scrolls toward the
                    // bottom page; the clamp to 0..height keeps the view from moving past either
                    // page.
                    int y = getScrollY() + (int) (lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int moved = getScrollY() - currentPage * getHeight();
                    // A drag switches pages only if it covers more than a sixth of the height;
                    // with a height of 900, a 200px drag from page 0 gives page 1, and a 100px
                    // drag snaps back to page 0.
                    if (Math.abs(moved) > getHeight() / 6) {
                        currentPage = moved > 0 ? 1 : 0;
                    }
                    scroller.startScroll(0, getScrollY(), 0, currentPage * getHeight() - getScrollY());
                    invalidate();
                    if (listener != null) {
                        // The listener is called on every released drag, even when the page is
                        // unchanged, and before the animation ends.
                        listener.onSnapedCompleted(currentPage == 0 ? -1 : 1);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        if (topPage == null || bottomPage == null) {
            return;
        }
        float dy = ev.getY() - downY;
        // && binds tighter than ||. The top page yields only to an upward pull once its content
        // cannot scroll further down, and the bottom page only to a downward pull while it reports
        // being at its top.
        if (currentPage == 0 && dy < -touchSlop && topPage.isAtBottom()
                || currentPage == 1 && dy > touchSlop && bottomPage.isAtTop()) {
            dragging = true;
            lastY = ev.getY();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // postInvalidate schedules another draw, which calls computeScroll again until the
            // scroller finishes.
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
