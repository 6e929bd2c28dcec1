/*
 * Hosts the four scenic-order tabs (all, unpaid, completed, canceled) as ScenicOrderFragment pages
 * in a ViewPager. Tapping a title moves the pager to that page, and the page-change listener
 * recolours the titles and slides the indicator, which keeps titles and pager in step. The "type"
 * extra picks the first page shown.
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
import com.privania.shoppingmall.fragment.ScenicOrderFragment;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;

public class ScenicOrderMainActivity extends ShoppingMallBaseActivity implements View.OnClickListener{

    private TextView tvAllOrder, tvUnpayOrder, tvCompleteOrder,tvCancelOrder;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private ViewPagerFragmentAdapter pagerAdapter;
    private ViewPager viewpager;
    private Indicator indicator;
    /**
     * Page index 0–3 chosen at launch, default 0. It is not the order type that each fragment
     * receives.
     */
    private int type = 0;
    private TextView[] titleViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_order_main_layout);
        ShoppingMallApp.getInstance().addActivity(this);
        type = getIntent().getIntExtra("type",0);
        initView();
        initListener();
        doBusiness();
    }
    private void initView() {
        setTitle("景点路线");
        setLeftMenuBack();
        tvAllOrder = (TextView) findViewById(R.id.tv_all_order);
        tvUnpayOrder = (TextView) findViewById(R.id.tv_un_pay_order);
        tvCompleteOrder = (TextView) findViewById(R.id.tv_complete_order);
        tvCancelOrder = (TextView) findViewById(R.id.tv_canceled);
        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setLength(10);
        viewpager = (ViewPager) findViewById(R.id.order_viewpager);

        // The order matches the pager pages, so a page position indexes straight into this array.
        titleViews = new TextView[]{tvAllOrder, tvUnpayOrder, tvCompleteOrder , tvCancelOrder};
    }
    public void initListener() {
        tvAllOrder.setOnClickListener(this);
        tvUnpayOrder.setOnClickListener(this);
        tvCompleteOrder.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        // 关联滑动切换事件
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                changeSetState(titleViews, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 during a drag, so the indicator moves smoothly
                // between tabs instead of jumping.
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
            case R.id.tv_all_order:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_un_pay_order:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_complete_order:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_canceled:
                viewpager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }
    public void doBusiness() {
        // The list must exist before getFragment runs, because that method appends into this field
        // and returns it; the assignment below then stores the same list.
        fragments = new ArrayList<Fragment>();
        fm = getSupportFragmentManager();
        fragments = getFragment();
        pagerAdapter = new ViewPagerFragmentAdapter(fm, fragments);
        viewpager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewpager.setOffscreenPageLimit(4);
        // Selects a page by index, e.g. type 3 opens the canceled tab.
        viewpager.setCurrentItem(type);
    }
    public ArrayList<Fragment> getFragment() {
        for (int i = 0; i < 4; i++) {
            Bundle b = new Bundle();
            // The fourth tab passes type 4 instead of 3, so the fragments get 0, 1, 2 and 4.
            if(i==3){
                b.putInt("type", 4);
            }else {
                b.putInt("type", i);
            }
            Fragment fragment = new ScenicOrderFragment();
            fragment.setArguments(b);
            fragments.add(fragment);
        }
        return fragments;
    }
    /**
     * 处理颜色变换
     */
    private void changeSetState(TextView[] title, int checknum) {
        // The selected title turns main_red and every other one text_grey; a position outside 0–3
        // leaves all of them grey.
        int length = title.length;
        for (int i = 0; i < length; i++) {
            if (i == checknum) {
                title[checknum].setTextColor(getResources().getColor(R.color.main_red));
            } else {
                title[i].setTextColor(getResources().getColor(R.color.text_grey));
            }
        }

    }
}
