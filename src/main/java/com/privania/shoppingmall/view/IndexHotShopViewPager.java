/*
 * Shows groups of up to four shop images, one group per ViewPager page, and can advance the pages
 * on a timer. setData stores the groups, initView inflates the banner layout, and initData
 * inflates one page layout per group, loads that group's images into the first slots, hides the
 * rest and sets the adapter at once. Autoplay uses a single-thread scheduled executor whose task
 * advances currentItem and posts to a Handler that moves the pager. Detaching stops the executor
 * and drops any pending handler messages, and reattaching restarts autoplay only if it had been
 * running. Dots are cleared but never added here, so the page listener checks each dot for null.
 */
package com.privania.shoppingmall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.IndexHotShopViewPagerAdapter;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页热门商家
 */
public class IndexHotShopViewPager extends FrameLayout {

    /**
     * One inner list per page; the inner list's size decides how many of the four slots are shown.
     */
    private List<List<IndexHotShopBean>> newsList;
    /**
     * Page views in the same order as the groups; SlideShowTask takes its wrap count from this
     * list.
     */
    private List<View> viewsList;
    private ViewPager viewPager;
    /**
     * Shared by SlideShowTask on the executor thread, the Handler and onPageSelected.
     */
    private int currentItem = 0;
    /**
     * Cleared in initData but never filled in this class, so getChildAt returns null for every
     * position.
     */
    public LinearLayout pointGroup;
    private int lastPosition;

    /**
     * Null until autoplay first starts; each start replaces it with a new executor.
     */
    public ScheduledExecutorService scheduledExecutorService;
    private static final int TIME_INTERVAL = 2;
    /**
     * Set when a detach stopped a running executor, and cleared when reattaching restarts it.
     */
    private boolean playPausedOnDetach;

    public IndexHotShopViewPager(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }
    public IndexHotShopViewPager(Context context) {
        this(context, null);
    }

    public IndexHotShopViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Autoplay starts only when there is more than one page. Each call replaces the banner layout
     * in this view.
     */
    public void setData(List<List<IndexHotShopBean>> newsList, boolean isNeedScroll, Activity activity) {
        this.newsList = newsList;
        initView();
        initData(activity);

        // The group count is checked here, while initData reads the same list before this point.
        if (isNeedScroll && newsList.size() > 1) {
            startPlay();
        }
    }



    /**
     * Shuts down any earlier executor, which cancels its periodic task, before scheduling a new
     * one; the first advance comes after 3 seconds and then one every 3 seconds.
     */
    private void startPlay(){
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 3, 3, TimeUnit.SECONDS);
    }
    /**
     * Leaves the shut-down executor in the field, so a later detach does not mark autoplay for
     * resume.
     */
    public void stopPlay(){
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running executor is stopped and marked for resume; null or already stopped ones
        // leave the flag unchanged.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            playPausedOnDetach = true;
        }
        // Drops any advance message already queued, so the pager is not moved while the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay only if the last detach stopped it.
        if (playPausedOnDetach) {
            playPausedOnDetach = false;
            startPlay();
        }
    }

    /**
     * 图片数据初始化
     */
    private void initData(Activity activity) {

        // A new list on each call, so pages from earlier data are not kept.
        viewsList = new ArrayList<>();
        // 清除内容
        pointGroup.removeAllViews();
        lastPosition = 0;
        for (int i = 0; i < newsList.size(); i++) {
            // Inflated without a parent, so the root's layout params from XML are not applied
            // here.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.index_hot_shop_vp_layout,
                    null);
            List<IndexHotShopBean> data = newsList.get(i);
            ImageView ivOne = (ImageView) convertView.findViewById(R.id.iv_hs_one);
            ImageView ivTwo = (ImageView) convertView.findViewById(R.id.iv_hs_two);
            ImageView ivThree = (ImageView) convertView.findViewById(R.id.iv_hs_three);
            ImageView ivFour = (ImageView) convertView.findViewById(R.id.iv_hs_four);

            // Slots fill in order. Sizes above four match no branch, so no image loads and each
            // slot keeps the visibility its layout gives it.
            int size = data.size();
            // An empty page is built with all four slots hidden.
            if (size == 0) {
                ivOne.setVisibility(INVISIBLE);
                ivTwo.setVisibility(INVISIBLE);
                ivThree.setVisibility(INVISIBLE);
                ivFour.setVisibility(INVISIBLE);
            } else if (size == 1) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivOne,data.get(0).getImageUrl());
                ivOne.setVisibility(VISIBLE);
                ivTwo.setVisibility(INVISIBLE);
                ivThree.setVisibility(INVISIBLE);
                ivFour.setVisibility(INVISIBLE);
            } else if (size == 2) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivOne,data.get(0).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivTwo,data.get(1).getImageUrl());
                ivOne.setVisibility(VISIBLE);
                ivTwo.setVisibility(VISIBLE);
                ivThree.setVisibility(INVISIBLE);
                ivFour.setVisibility(INVISIBLE);
            } else if (size == 3) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivOne,data.get(0).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivTwo,data.get(1).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivThree,data.get(2).getImageUrl());
                ivOne.setVisibility(VISIBLE);
                ivTwo.setVisibility(VISIBLE);
                ivThree.setVisibility(VISIBLE);
                ivFour.setVisibility(INVISIBLE);
            } else if (size == 4) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivOne,data.get(0).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivTwo,data.get(1).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivThree,data.get(2).getImageUrl());
                ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,ivFour,data.get(3).getImageUrl());
                ivOne.setVisibility(VISIBLE);
                ivTwo.setVisibility(VISIBLE);
                ivThree.setVisibility(VISIBLE);
                ivFour.setVisibility(VISIBLE);
            }

            // All four slots get the listener, hidden ones included.
            ivOne.setOnClickListener(mOnclickListener);
            ivTwo.setOnClickListener(mOnclickListener);
            ivThree.setOnClickListener(mOnclickListener);
            ivFour.setOnClickListener(mOnclickListener);
            viewsList.add(convertView);

        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setFocusable(true);

        // Reached after every page has been built.
        viewPager.setAdapter(new IndexHotShopViewPagerAdapter(newsList,viewsList,activity));
        // Registered after the adapter, on a fresh listener whose isAutoPlay starts false.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /*
    初始化UI
     */
    private void initView() {
        // Clears earlier children so repeated setData calls replace the layout instead of stacking
        // it.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.index_banner_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.ll_dot_group);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's thread, so the executor never touches the pager directly.
            viewPager.setCurrentItem(currentItem);
        }

    };

    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // The index wraps at the page count; with 2 pages it runs 0, 1, 0.
                currentItem = (currentItem + 1) % viewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * True after the pager enters settling (state 2), false once a drag starts (state 1); read
         * at idle.
         */
        boolean isAutoPlay=false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 0:// 闲置状态

                    // A drag at either end that ends without settling wraps the pager: the last
                    // page goes to 0, and page 0 goes to the last page.
                    if (viewPager.getCurrentItem() ==viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem( viewPager.getAdapter().getCount() - 1);
                    }

                    break;
                case 1:// 拖拽
                    isAutoPlay = false;
                    break;
                case 2:// 正在播放
                    isAutoPlay = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // 改变指示器的状态
            View lastPoint = pointGroup.getChildAt(lastPosition);
            // No dots exist in this view, so both lookups return null and the checks skip them.
            if (lastPoint != null) {
                lastPoint.setEnabled(false);
            }
            View currentPoint = pointGroup.getChildAt(position);
            if (currentPoint != null) {
                currentPoint.setEnabled(true);
            }
            lastPosition = position;
            // Keeps autoplay going from the page the user chose.
            currentItem = position;

        }

    }

    private OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
}
