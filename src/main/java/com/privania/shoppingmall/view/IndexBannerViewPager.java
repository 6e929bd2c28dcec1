/*
 * Shows a row of images in a ViewPager with dot indicators, built from either banner entries or
 * photo entries, and can advance the pages on a timer. setData collects one URL per entry,
 * inflates the banner layout through initView, and builds one image view and one dot per URL in
 * initData. The adapter is set only once Glide has decoded the first image, whose aspect ratio
 * fixes the pager's height. Autoplay runs on a single-thread scheduled executor whose task bumps
 * currentItem and posts a message, and the Handler then moves the pager on its own thread.
 * Detaching stops the executor and remembers whether it was running, and the page-change listener
 * keeps the dots, lastPosition and currentItem in step with the shown page.
 */
package com.privania.shoppingmall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.IndexBannerViewPagerAdapter;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * * 图片轮播
 *
 */
public class IndexBannerViewPager extends FrameLayout {

    /**
     * Banner entries from the first setData overload, handed to the adapter when isPhoto is false.
     */
    private List<IndexBannerBean> newsList;
    /**
     * Photo entries from the second setData overload, handed to the adapter when isPhoto is true.
     */
    private List<PhotoShowBean> photoList;
    /**
     * One URL per entry in list order, so URL i feeds image view i.
     */
    private List<String> imagesUrl;
    private Context mContext;
    /**
     * Entry count from the last setData call; it decides how many views and dots are built and
     * whether autoplay may start.
     */
    private int size;
    /**
     * Only the photo overload writes this; the banner overload does not touch it.
     */
    private boolean isPhoto;
    private List<ImageView> imageViewsList;
    private ViewPager viewPager;

    /**
     * Gets one dot per image, and only when there are at least two images, so a dot's index equals
     * its page index.
     */
    public LinearLayout pointGroup;
    /**
     * Index of the dot that is currently enabled; reset to 0 whenever data is set.
     */
    private int lastPosition;
    /**
     * Read by initView during setData, so setMarginBottomDip must be called before setData to have
     * any effect.
     */
    private int marginBottomDip=8;

    private int defaultheight;

    /**
     * Null until autoplay first starts; each start replaces it with a fresh executor.
     */
    public ScheduledExecutorService scheduledExecutorService;
    /**
     * Set on detach when autoplay was running, so that onAttachedToWindow can restart it.
     */
    private boolean resumePlay;
    private static final int TIME_INTERVAL = 2;

    public IndexBannerViewPager(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }
    public IndexBannerViewPager(Context context) {
        this(context, null);
    }

    public IndexBannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The URL list and size must be filled before initView and initData, which read them, and
     * mContext must be set first because initView converts dp with it.
     */
    public void setData(List<IndexBannerBean> newsList, boolean isNeedScroll, Activity activity) {
        this.newsList = newsList;
        this.mContext = activity;
        size = newsList.size();
        imagesUrl = new ArrayList<>();
        for (IndexBannerBean indexBannerBean : newsList) {
            imagesUrl.add(indexBannerBean.getImageUrl());
        }
        initView();
        initData(activity);

        if (isNeedScroll && size > 1) {
            startPlay();
        }
    }

    /**
     * Same steps as the banner overload, but it also sets isPhoto so that the photo list goes to
     * the adapter.
     */
    public void setData(boolean isPhoto, List<PhotoShowBean> newsList, boolean isNeedScroll, Activity activity) {
        this.photoList = newsList;
        this.mContext = activity;
        this.isPhoto = isPhoto;
        size = newsList.size();
        imagesUrl = new ArrayList<>();
        for (PhotoShowBean photoShowBean : newsList) {
            imagesUrl.add(photoShowBean.getImage());
        }
        initView();
        initData(activity);

        if (isNeedScroll && size > 1) {
            startPlay();
        }
    }


    /**
     * Shuts down any previous executor first, which cancels its periodic task, so only one task
     * advances the pager. The first advance comes 3 seconds after start and then one follows every
     * 3 seconds.
     */
    private void startPlay(){
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 3, 3, TimeUnit.SECONDS);
    }
    /**
     * The executor is shut down but kept in the field, so a later detach sees it as shut down and
     * does not schedule a resume.
     */
    public void stopPlay(){
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay only if it was running at the last detach.
        if (resumePlay) {
            resumePlay = false;
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether autoplay was running before stopping it; a null or already shut down
        // executor leaves resumePlay false.
        resumePlay = scheduledExecutorService != null && !scheduledExecutorService.isShutdown();
        if (resumePlay) {
            scheduledExecutorService.shutdown();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 图片数据初始化
     */
    private void initData(Activity activity) {
        // initView has already run by now, so with no activity the layout is inflated but holds no
        // pages or dots.
        if(activity==null){
            return;
        }

        imageViewsList = new ArrayList<>();
        // 清除内容
        pointGroup.removeAllViews();
        lastPosition = 0;
        for (int i = 0; i < size; i++) {
            SmartImageView imageView = new SmartImageView(getContext());

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each view shows the placeholder until Glide loads URL i.
            ImageLoadUtilByGlide.getInstance().loadWithUrl(activity,imageView,imagesUrl.get(i),R.mipmap.placeholder_rectangle);
            imageViewsList.add(imageView);
            // 小圆点
            if(size>1){
                ImageView dotView = new ImageView(getContext());
                dotView.setBackgroundResource(R.drawable.dot_bg_selector);
                // The first dot starts enabled, matching lastPosition 0.
                if (i == 0) {
                    dotView.setEnabled(true);
                } else {
                    dotView.setEnabled(false);
                }
                // 参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(activity, 6),
                        DisplayUtil.dip2px(activity, 6));
                // Each dot is 6 dp square with 8 dp of space to its right.
                params.rightMargin =DisplayUtil.dip2px(activity, 8);
                // 添加小圆点到小圆点容器
                pointGroup.addView(dotView, params);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setFocusable(true);

        // The adapter is attached inside the Glide callback, so the pager has no pages until the
        // first image has been decoded.
        if (activity != null && size > 0) {
            Glide.with(activity)
                    .load(imagesUrl.get(0))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //按第一张图片的高宽比计算轮播高度
                            float height = (float) resource.getHeight() / resource.getWidth();
                            // Example: a 750x300 first image gives a ratio of 0.4, and on a screen
                            // 1080 px wide defaultheight becomes 432.
                            defaultheight = (int) (height * ScreenUtil.getScreenWidth(activity));
                            ViewGroup.LayoutParams linearParams = viewPager.getLayoutParams();
                            linearParams.height = defaultheight;
                            viewPager.setLayoutParams(linearParams);

                            // Selects the list that matches the overload last used, so the adapter
                            // gets the same entries as the image views.
                            if(isPhoto){
                                viewPager.setAdapter(new IndexBannerViewPagerAdapter(true,photoList,imageViewsList,activity));
                            }else {
                                viewPager.setAdapter(new IndexBannerViewPagerAdapter(newsList,imageViewsList,activity));
                            }
                            viewPager.setOnPageChangeListener(new MyPageChangeListener());
                        }
                    });
        }
    }

    /*
    初始化UI
     */
    private void initView() {
        // Clears earlier children so that calling setData again replaces the layout instead of
        // stacking a second copy.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.index_banner_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.ll_dot_group);

        ViewGroup.MarginLayoutParams param=(ViewGroup.MarginLayoutParams)pointGroup.getLayoutParams();  //取小圆点容器当前的布局参数
        // Uses mContext, which both setData overloads assign before calling initView.
        param.bottomMargin = DisplayUtil.dip2px(mContext,marginBottomDip);  // 小圆点容器距父布局底部marginBottomDip个dp
        pointGroup.setLayoutParams(param);  //应用设置好的布局参数
    }

    /**
     * Takes effect at the next setData call, when initView applies it.
     */
    public void setMarginBottomDip(int marginBottomDip) {
        this.marginBottomDip = marginBottomDip;
    }

    /**
     * Written on the executor thread and on page selection, and read on the handler's thread.
     */
    private int currentItem = 0; // 当前图片的索引号

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The executor thread only posts a message, and this line moves the pager on the
            // handler's thread, which is where the view is touched.
            viewPager.setCurrentItem(currentItem);
        }

    };

    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // The index wraps at the image count; with 3 images it runs 0, 1, 2, 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set true when the pager enters settling (state 2) and false when a drag begins (state
         * 1), so at idle it tells whether the last drag actually moved to another page.
         */
        boolean isAutoPlay=false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 0:// 闲置状态

                    // A drag at either end that ends without settling wraps the pager: on the last
                    // page it jumps to 0, and on page 0 it jumps to the last page.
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
            pointGroup.getChildAt(lastPosition).setEnabled(false);
            pointGroup.getChildAt(position).setEnabled(true);
            lastPosition = position;
            // Keeps autoplay going from the page the user chose rather than from where the timer
            // left off.
            currentItem = position;

        }

    }
}
