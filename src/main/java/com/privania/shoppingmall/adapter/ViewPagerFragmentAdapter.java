/*
 * Serves a fixed list of fragments to a ViewPager by position; FragmentPagerAdapter calls getItem
 * only for pages its FragmentManager does not already hold.
 */
package com.privania.shoppingmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fixed fragment each, in list order.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; its size is the page count.
     */
    private ArrayList<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
