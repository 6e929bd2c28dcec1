/*
 * Horizontal image banner that wraps a swipeable pager, a row of indicator dots, and optional
 * timed auto-scrolling. In loop mode, the image list passed to setData carries one extra wrap page
 * at each end: onPageSelected maps those pages to the matching real page, and when scrolling
 * settles, the pager jumps there without animation. Auto-scrolling is a self-reposting Runnable
 * that sends messages to a Handler. The Handler advances one page, unless the user let go less
 * than roughly one interval ago or is still dragging. The timer starts in setWheel, restarts on
 * attach, and all pending callbacks are removed on detach.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private SetingScrollBanner vp_banner;
    private LinearLayout ll_scroll_banner_indicator;

    private ViewPagerAdapter viewPagerAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Holds the pages the adapter shows; in loop mode, the first and last entries are the wrap
     * pages.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private int ivSize;
    /**
     * Holds the pager position after wrap pages are remapped, so it always points at a real page
     * while looping.
     */
    private int currentPosition;

    //时间间隔
    private int scrolltime = 3000;
    // 释放的时间
    private long releaseTime = 0;

    private int bottom;

    private int LOOP = 200;
    private int LOOP_WAIT = 201;

    private boolean isLoop = true;
    //轮播
    private boolean isWheel = true;

    /**
     * True while the user drags the pager, which suppresses the automatic advance without stopping
     * the timer.
     */
    private boolean isScrolling = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOOP && imageViews.size() != 0) {
                if (!isScrolling) {
                    int max = imageViews.size();
                    // For example, with 5 pages (3 real plus 2 wrap) and currentPosition 3, next
                    // is 4, the trailing wrap page; onPageSelected then maps it to 1, and the
                    // settle handler jumps there.
                    int next = (currentPosition + 1) % imageViews.size();

                    vp_banner.setCurrentItem(next, true);
                    if (next == max + 1) {
                        vp_banner.setCurrentItem(1, false);
                    }
                }
                // Each LOOP reschedules the runnable one full interval ahead, and removing first
                // keeps only one copy pending.
                releaseTime = System.currentTimeMillis();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, scrolltime);
            } else if (msg.what == LOOP_WAIT && imageViews.size() != 0) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, scrolltime);
            }
        }
    };

    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (BannerViewPager.this.getContext() != null && isWheel) {
                long now = System.currentTimeMillis();

                // For example, with scrolltime 3000 and a release 2000 ms ago, 2000 is not above
                // 2500, so LOOP_WAIT only reposts the check for another full interval.
                if (now - releaseTime > scrolltime - 500) {
                    handler.sendEmptyMessage(LOOP);
                } else {
                    handler.sendEmptyMessage(LOOP_WAIT);
                }
            }
        }
    };

    private OnItemClickListener onItemClickListener;

    private Context mContext;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public BannerViewPager(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public void setIndicatorBottom(int bottom) {
        this.bottom = bottom;
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View view = View.inflate(context, R.layout.view_scrollbanner, null);

        fl_banner_viewpager = (FrameLayout) view.findViewById(R.id.fl_banner_viewpager);
        vp_banner = (SetingScrollBanner) view.findViewById(R.id.vp_banner);
        ll_scroll_banner_indicator = (LinearLayout) view.findViewById(R.id.ll_scroll_banner_indicator);

        addView(view);
    }

    public void setData(List<ImageView> imageViews, List<String> titleList, OnItemClickListener onItemClickListener) {
        setData(imageViews, titleList, onItemClickListener, 0);
    }

    public void setWheel(boolean wheel) {
        // Turning the wheel on also forces loop mode and marks the timer as started, so
        // onAttachedToWindow can resume it later.
        this.isWheel = wheel;
        this.isLoop = true;
        if (wheel) {
            wheelStarted = true;
            handler.postDelayed(runnable, scrolltime);
        }
    }

    private boolean wheelStarted = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isWheel && wheelStarted) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, scrolltime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears both the pending runnable and any queued LOOP or LOOP_WAIT messages, so nothing
        // fires while the view is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    public boolean isWheel() {
        return isWheel;
    }

    private FrameLayout fl_banner_viewpager;

    public void setData(List<ImageView> imageViews, List<String> titleList, OnItemClickListener onItemClickListener, int defaultPosition) {
        this.onItemClickListener = onItemClickListener;
        this.list = titleList;

        // Clears the internal list in every case, including the empty case that returns early.
        this.imageViews.clear();

        // An empty title list hides the whole banner and skips creating the adapter and dots.
        if (titleList.size() == 0) {
            fl_banner_viewpager.setVisibility(GONE);
            return;
        }
        // 只有一张图
        else if (titleList.size() == 1) {
            // A single image disables swiping and auto-scrolling, hides the dots, and shows only
            // the first view, without wrap pages.
            setScrollable(false);
            isWheel = false;
            ll_scroll_banner_indicator.setVisibility(GONE);
            this.imageViews.add(imageViews.get(0));
        }
        // 多张图
        else {
            for (ImageView imageView : imageViews) {
                this.imageViews.add(imageView);
            }
        }
        // Taken from the caller's list, not the internal copy, so it counts every view passed in.
        ivSize = imageViews.size();

        ll_scroll_banner_indicator.removeAllViews();

        // Draws one dot per page minus the two wrap pages; for example, 5 views give 3 dots.
        for (int i = 0; i < ivSize - 2; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(R.drawable.selector_bg_photo);
            if (i == defaultPosition) {
                iv.setEnabled(true);
            } else {
                iv.setEnabled(false);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            ll_scroll_banner_indicator.addView(iv, layoutParams);
        }
        if (bottom != 0) {
            ll_scroll_banner_indicator.setPadding(0, 0, 0, bottom);
        }

        viewPagerAdapter = new ViewPagerAdapter();

        // Rebuilds the dots just created with the first one selected, whatever defaultPosition
        // was.
        setIndicator(0);

        vp_banner.setOffscreenPageLimit(3);
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setAdapter(viewPagerAdapter);

        // Resets out-of-range starts to 0; a start equal to the list size still passes this check.
        if (defaultPosition < 0 || defaultPosition > imageViews.size()) {
            defaultPosition = 0;
        }

        // Shifts past the leading wrap page, so a requested 0 opens on adapter item 1.
        if (isLoop) {
            defaultPosition++;
        }

        vp_banner.setCurrentItem(defaultPosition);

        vp_banner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    // 处理圆点
    private void setIndicator(int selectItems) {
        ll_scroll_banner_indicator.removeAllViews();

        for (int i = 0; i < ivSize - 2; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(R.drawable.selector_bg_photo);
            if (i == selectItems) {
                iv.setEnabled(true);
            } else {
                iv.setEnabled(false);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            ll_scroll_banner_indicator.addView(iv, layoutParams);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The argument is a scroll state: 1 (dragging) blocks auto-advance, and 0 (idle) records
        // the release time and snaps onto the remapped currentPosition.
        if (position == 1) {
            isScrolling = true;
            return;
        } else if (position == 0) {
            if (vp_banner != null) {
                vp_banner.setScrollable(true);
            }
            releaseTime = System.currentTimeMillis();
            // This instant jump replaces a wrap page with its real twin after the smooth scroll
            // ends, which makes the loop look seamless.
            vp_banner.setCurrentItem(currentPosition, false);
        }
        isScrolling = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // For example, with 5 pages, max is 4: position 0 becomes 3, position 4 becomes 1, and the
        // selected dot is currentPosition minus 1.
        int max = imageViews.size() - 1;
        currentPosition = position;
        int marker = currentPosition;

        if (isLoop) {
            if (currentPosition == 0) {
                currentPosition = max - 1;
            } else if (currentPosition == max) {
                currentPosition = 1;
            }
            marker = currentPosition - 1;
        }
        setIndicator(marker);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            // Returns the caller's ImageView instances themselves rather than creating new views,
            // and adds each to the container as it is shown.
            ImageView view = imageViews.get(position);

            if (onItemClickListener != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener gets the real image index: position minus 1 skips the
                        // leading wrap page, and a one-image banner always reports 0.
                        if (list.size() == 1) {
                            onItemClickListener.onItemClick(0);
                        } else {
                            onItemClickListener.onItemClick(position - 1);
                        }
                    }
                });

            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every page count as changed, so refreshData recreates all pages rather than
            // keeping the old ones.
            return POSITION_NONE;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setScrollable(boolean scrollable) {
        vp_banner.setScrollable(scrollable);
    }

    public void setScrollTime(int orignalTime) {
        this.scrolltime = orignalTime;
    }

    public void setIndicatorCenter() {
        // Replaces the dot row's layout params with rules that pin it to the bottom and centre it
        // horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_scroll_banner_indicator.setLayoutParams(layoutParams);
    }

    public void refreshData() {
        if (this.viewPagerAdapter != null) {
            this.viewPagerAdapter.notifyDataSetChanged();
        }
    }

    public void hideBanner() {
        fl_banner_viewpager.setVisibility(GONE);
    }

    public void hideIndicator() {
        ll_scroll_banner_indicator.setVisibility(GONE);
    }

}
