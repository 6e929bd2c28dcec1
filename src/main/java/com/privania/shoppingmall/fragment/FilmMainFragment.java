/*
 * Hosts two FilmListFragment pages in a ViewPager, with type 1 on page 0 and type 2 on page 1,
 * below two tab titles and a sliding indicator. Tapping a title selects its page. Page changes
 * recolor the titles and store the selected index in filmType, while scrolling moves the
 * indicator. doBusiness must create the fragments list before getFragment fills it.
 */
package com.privania.shoppingmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ViewPagerFragmentAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;

/**
 * 电影总界面fragment
 *
 * 包含总界面
 */
public class FilmMainFragment extends BaseFargment implements View.OnClickListener {

    private View ret;
    private TextView tvFilmShow, tvFilmPreview;
    private Indicator indicator;
    private ViewPager viewpager;


    /**
     * 0为正在热映 1为 即将上映
     */
    private TextView titleViews[];
    private ArrayList<Fragment> fragments;
    private ViewPagerFragmentAdapter pagerAdapter;
    private FragmentManager fm;
    /**
     * Index of the selected page; it is 0 when doBusiness first runs, so the pager opens on the
     * first page.
     */
    private int filmType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.film_main_fragment_layout, null, false);
        initView();
        doBusiness();
        return ret;
    }

    private void initView() {
        tvFilmShow = (TextView) getViewById(ret, R.id.tv_film_show);
        tvFilmPreview = (TextView) getViewById(ret, R.id.tv_film_preview);
        indicator = (Indicator) getViewById(ret, R.id.indicator);
        indicator.setLength(25);
        viewpager = (ViewPager) getViewById(ret, R.id.vp_film_cinema);
        titleViews = new TextView[]{tvFilmShow, tvFilmPreview};
        tvFilmShow.setOnClickListener(this);
        tvFilmPreview.setOnClickListener(this);
        //设置ViewPager页面滑动监听事件
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing both the page and the fractional offset lets the indicator follow the
                // finger between titles.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                changeSetedState(titleViews, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 改变TextView的字体颜色
     */
    private void changeSetedState(TextView[] views, int index) {
        // Every title is recolored on each change: the selected one in main_red and all others in
        // text_grey. filmType is also updated here.
        int endLength = views.length;
        for (int i = 0; i < endLength; i++) {
            if (i == index) {
                filmType = index;
                views[index].setTextColor(getResources().getColor(R.color.main_red));
            } else {
                views[i].setTextColor(getResources().getColor(R.color.text_grey));
            }
        }
    }

    /**
     * 当前是正在上映还是即将上映
     * <p/>
     * 传一个type类型
     */
    public ArrayList<Fragment> getFragment() {
        FilmListFragment filmFragment;
        // Builds exactly two pages; i + 1 gives types 1 and 2, and FilmListFragment treats type 1
        // as the banner-bearing list and any other value as the other list. The fragments are
        // appended to the existing field, so calling this twice would yield four pages.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            filmFragment = new FilmListFragment();
            filmFragment.setArguments(bundle);
            fragments.add(filmFragment);
        }
        return fragments;
    }

    public void doBusiness() {
        fragments = new ArrayList<>();
        fm = getChildFragmentManager();
        //获取当前是正在上映还是即将上映
        fragments = getFragment();
        pagerAdapter = new ViewPagerFragmentAdapter(fm, fragments);
        viewpager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both list fragments alive while switching, so
        // neither reloads.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(filmType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_film_preview:
                // Page 1 holds the type 2 list.
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_film_show:
                viewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
}
