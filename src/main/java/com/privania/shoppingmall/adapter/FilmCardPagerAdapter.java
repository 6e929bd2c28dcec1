/*
 * Supplies a ViewPager with one ImageView per film. Each view is created fresh whenever a page is
 * needed and filled from the film's image URL by the Glide helper; destroyItem drops it again, so
 * no page view is reused.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.List;

/**
 * Film poster cards of the cinema page, one poster per page.
 */
public class FilmCardPagerAdapter extends PagerAdapter {

    private List<FilmBean> data;
    private Context mContext;

    public FilmCardPagerAdapter(List<FilmBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, so the pager matches views to pages by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView ivPoster = new ImageView(mContext);
        // FIT_XY stretches the poster to fill the page and ignores its aspect ratio.
        ivPoster.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivPoster, data.get(position).getImageUrl());
        container.addView(ivPoster);
        return ivPoster;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
