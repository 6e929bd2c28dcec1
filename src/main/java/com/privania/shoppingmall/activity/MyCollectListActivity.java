/*
 * Favorites screen with two pages in a ViewPager, each a MyCollectFragment whose "type" argument
 * equals its page position. The tvGoods label selects page 0 and tvShops selects page 1, while the
 * intent's "type" extra picks the starting page. Page changes move the Indicator with the swipe
 * offset and recolor the labels through changeSetedState. onCreate calls initView, initListener
 * and doBusiness in that order, because doBusiness fires a label click that needs both the views
 * and the listeners in place.
 */
package com.privania.shoppingmall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ViewPagerFragmentAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.MyCollectFragment;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends ShoppingMallBaseActivity implements View.OnClickListener {


    private Indicator indicator;
    private ViewPager viewpager;
    private TextView tvShops, tvGoods;
    private TextView[] titleViews;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private ViewPagerFragmentAdapter pagerAdapter;
    /**
     * 0 means the goods page and 1 the shops page, following onClick; it defaults to 0 when the
     * intent has no extra.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collect_list_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        doBusiness();
    }

    private void initView() {
        setTitle("我的收藏");
        setLeftMenuBack();
        tvGoods = (TextView) findViewById(R.id.tv_goods);
        tvShops = (TextView) findViewById(R.id.tv_shops);
        indicator = (Indicator) findViewById(R.id.indicator);
        viewpager = (ViewPager) findViewById(R.id.collect_viewpager);
        // The array is indexed by page position in changeSetedState, so index 0 (page 0) is
        // tvShops and index 1 is tvGoods.
        if (titleViews == null)
            titleViews = new TextView[]{tvShops, tvGoods};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (titleViews != null)
            titleViews = null;
        if (fragments != null)
            fragments.clear();
        if (pagerAdapter != null)
            pagerAdapter = null;
    }

    public void initListener() {
        tvGoods.setOnClickListener(this);
        tvShops.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSetedState(titleViews, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the live swipe offset so the indicator follows the finger rather than
                // jumping when the page settles.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_goods:
                type = 0;
                viewpager.setCurrentItem(type);
                break;

            case R.id.tv_shops:
                type = 1;
                viewpager.setCurrentItem(type);
                break;
        }
    }

    public void doBusiness() {
        // getFragment appends to this list, so it must exist before getFragment runs.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        fm = getSupportFragmentManager();
        fragments = getFragment();
        if (pagerAdapter == null)
            pagerAdapter = new ViewPagerFragmentAdapter(fm, fragments);
        viewpager.setAdapter(pagerAdapter);
        if (type == 0) {
            // performClick goes through onClick, which sets type and moves the pager to that page;
            // this relies on initListener having already attached the listeners.
            tvGoods.performClick();
        } else {
            tvShops.performClick();
        }
        // A limit of 2 keeps both pages in memory, so switching back does not recreate a fragment.
        viewpager.setOffscreenPageLimit(2);
    }

    public ArrayList<Fragment> getFragment() {

        // The loop index is both the page position and the fragment's "type" argument, so page 0
        // loads type 0 and page 1 loads type 1.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            Fragment fragment = new MyCollectFragment();
            // 给fragment传递参数
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * The selected index gets text_black and every other label gets main_red; on page 0, views[0]
     * (tvShops) turns black and tvGoods turns red.
     */
    private void changeSetedState(TextView[] views, int selectedIndex) {
        int size = views.length;
        for (int i = 0; i < size; i++) {
            if (i == selectedIndex) {
                views[selectedIndex].setTextColor(getResources().getColor(R.color.text_black));
            } else {
                views[i].setTextColor(getResources().getColor(R.color.main_red));
            }
        }
    }

}
