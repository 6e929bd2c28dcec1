package com.privania.shoppingmall.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Wheel of texts (the adapter's items) with the chosen one in the middle band. Dragging scrolls
 * totalScrollY; a fling runs InertiaTimerTask, and every scroll ends with SmoothScrollTimerTask
 * snapping an item to the middle. Both tasks run on a timer thread and report through handler:
 * 1000 redraw, 2000 fling ended (snap), 3000 snap ended.
 */
public class WheelView extends View {

    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 1.4F;

    final Handler handler;
    /**
     * One daemon timer thread for all wheels, so that open pickers never keep the process alive.
     */
    private static final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;
    private final Paint paintOuterText;
    private final Paint paintCenterText;
    private final Paint paintIndicator;

    private WheelAdapter adapter;
    boolean isLoop = true;
    float maxTextHeight;
    int totalScrollY;
    int initPosition;
    private float previousY;
    private long startTime;

    public WheelView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        maxTextHeight = textSize;
        paintOuterText = newPaint(0xFFA8A8A8, textSize);
        paintCenterText = newPaint(0xFF2A2A2A, textSize);
        paintIndicator = newPaint(0xFFD5D5D5, textSize);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2000) {
                    smoothScroll((int) -centerOffset());
                } else {
                    invalidate();
                }
            }
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    private static Paint newPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return initPosition;
        int center = initPosition + Math.round(totalScrollY / itemHeight());
        return isLoop ? wrap(center) : Math.max(0, Math.min(count - 1, center));
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private float itemHeight() {
        return maxTextHeight * LINE_SPACING;
    }

    /**
     * Distance of the nearest item from the middle, in [-itemHeight/2, itemHeight/2].
     */
    private float centerOffset() {
        return totalScrollY - Math.round(totalScrollY / itemHeight()) * itemHeight();
    }

    private void smoothScroll(int offset) {
        cancelFuture();
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private int wrap(int index) {
        int count = getItemsCount();
        return ((index % count) + count) % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float itemHeight = itemHeight();
        int change = Math.round(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int center = initPosition + change;

        float centerY = getHeight() / 2F;
        float x = getWidth() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int k = -ITEMS_VISIBLE / 2 - 1; k <= ITEMS_VISIBLE / 2 + 1; k++) {
            int index = center + k;
            if (isLoop) {
                index = wrap(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float y = centerY + k * itemHeight - offset;
            canvas.drawText(text, x, y + baseline, k == 0 ? paintCenterText : paintOuterText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) return true;
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = (int) (totalScrollY + dy);
                if (!isLoop) {
                    int top = (int) (-initPosition * itemHeight());
                    int bottom = (int) ((getItemsCount() - 1 - initPosition) * itemHeight());
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    float offset = centerOffset();
                    if (System.currentTimeMillis() - startTime < 120) {
                        // A tap brings the tapped item to the middle.
                        int k = Math.round((event.getY() - getHeight() / 2F) / itemHeight());
                        smoothScroll((int) (k * itemHeight() - offset));
                    } else {
                        smoothScroll((int) -offset);
                    }
                }
                break;
        }
        return true;
    }
}
