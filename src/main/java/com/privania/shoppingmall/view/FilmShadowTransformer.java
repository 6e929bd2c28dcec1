package com.privania.shoppingmall.view;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privania.shoppingmall.adapter.FilmCardPagerAdapter;

/**
 * Page transformer of the film poster cards: cards away from the centre are dimmed (and shrunk
 * while scaling is on). When the user swipes or taps to another card it posts message 10001
 * (CinemaDetailActivity's UPDATE_FILM_INFO) with the new position to the given handler.
 */
public class FilmShadowTransformer implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {

    private static final int UPDATE_FILM_INFO = 10001;
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final ViewPager viewPager;
    private final Handler handler;
    private boolean scalingEnabled = true;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public FilmShadowTransformer(ClipViewPager viewPager, FilmCardPagerAdapter adapter, Handler handler) {
        this.viewPager = viewPager;
        this.handler = handler;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        // re-apply the transform to the pages already laid out
        viewPager.requestLayout();
    }

    @Override
    public void transformPage(View page, float position) {
        float near = 1 - Math.min(1f, Math.abs(position));
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * near);
        float scale = scalingEnabled ? MIN_SCALE + (1 - MIN_SCALE) * near : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    @Override
    public void onPageSelected(int position) {
        // Selections made without a scroll (setCurrentItem while the adapter is set up) are the
        // activity's own and are not reported back to it.
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            handler.sendMessage(handler.obtainMessage(UPDATE_FILM_INFO, position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
