// Stand-in for the DragTopLayout library, which can't be had here: a ViewGroup of two children,
// a top panel and the content below it. Dragging vertically moves the content over the top panel
// (up to collapse it, down to open it again); on release it settles at the nearer end. Dragging
// is taken from the children only while touch mode is on (the app turns it on when its list is
// scrolled to the top); over-drag lets the content be pulled past the open position and spring
// back.
package github.chenupt.dragtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class DragTopLayout extends ViewGroup {

    private boolean overDrag = true;
    private boolean touchMode = true;
    private final int touchSlop;
    /** Top of the content: 0 when collapsed, the top panel's height when open. */
    private int contentTop;
    private boolean open = true;
    private float downY, lastY;
    private boolean dragging;
    private ValueAnimator settle;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    private View topView() {
        return getChildAt(0);
    }

    private View contentView() {
        return getChildAt(1);
    }

    private int topHeight() {
        return topView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(topView(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        contentView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!dragging && (settle == null || !settle.isRunning())) {
            contentTop = open ? topHeight() : 0;
        }
        View top = topView();
        top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        View content = contentView();
        content.layout(0, contentTop, content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
    }

    private void moveContentTo(int y) {
        int max = overDrag ? getHeight() : topHeight();
        y = Math.max(0, Math.min(max, y));
        contentView().offsetTopAndBottom(y - contentTop);
        contentTop = y;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean canMove = dy < 0 ? contentTop > 0 : (contentTop < topHeight() || overDrag);
                if (touchMode && Math.abs(dy) > touchSlop && canMove) {
                    dragging = true;
                    lastY = ev.getY();
                    if (settle != null) {
                        settle.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                float dy = ev.getY() - lastY;
                if (overDrag && contentTop > topHeight() && dy > 0) {
                    dy /= 2;
                }
                moveContentTo(contentTop + (int) dy);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settleTo(contentTop > topHeight() / 2 ? topHeight() : 0);
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int target) {
        open = target != 0;
        if (target == contentTop) {
            return;
        }
        settle = ValueAnimator.ofInt(contentTop, target);
        settle.setDuration(200);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContentTo((Integer) animation.getAnimatedValue());
            }
        });
        settle.start();
    }
}
