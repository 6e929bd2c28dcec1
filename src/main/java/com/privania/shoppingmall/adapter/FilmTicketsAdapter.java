/*
 * Supplies one TicketCheeseListFragment per FilmTicketBean to a looping pager and also serves as
 * its tab adapter with numeric titles. getItem maps the looped index back to a real position. It
 * then packs that position, the cinema name, the film and that entry's ticket list into the
 * fragment's arguments.
 */
package com.privania.shoppingmall.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privania.shoppingmall.fragment.TicketCheeseListFragment;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.FilmTicketBean;
import com.privania.widget.looprecyclerviewpager.FragmentStatePagerAdapter;
import com.privania.widget.looprecyclerviewpager.LoopRecyclerViewPager;
import com.privania.widget.looprecyclerviewpager.TabLayoutSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilmTicketsAdapter extends FragmentStatePagerAdapter implements
        TabLayoutSupport.ViewPagerTabLayoutAdapter {

    private LinkedHashMap<Integer, Fragment> mFragmentCache = new LinkedHashMap<Integer, Fragment>();
    private List<FilmTicketBean> mData;
    private LoopRecyclerViewPager mRecyclerView;
    private FilmBean filmBean;
    private String cinemaName;

    public FilmTicketsAdapter(FragmentManager fm,
                              final LoopRecyclerViewPager recyclerView, List<FilmTicketBean> data) {
        super(fm);
        mRecyclerView = recyclerView;
        mData = data;
    }

    @Override
    public Fragment getItem(int i, Fragment.SavedState savedState) {
        //需要转换一下position的值，主要用于LooperRecyclerViewPager
        int position = mRecyclerView.transformToActualPosition(i);
        Fragment fragment = null;
        if (mFragmentCache.containsKey(position)) {
            fragment = mFragmentCache.get(position);
        } else {
            fragment = new TicketCheeseListFragment();
        }
        // The arguments are rebuilt on every call, so cinemaName and filmBean must be set before
        // pages are created; a later change reaches only the pages made after it.
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("cinemaName", cinemaName);
        bundle.putSerializable("filmBean", filmBean);
        // The ticket list is cast to an ArrayList of Parcelable, so it must be one at runtime or
        // the cast fails.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) mData.get(position).getFilmTicketList());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyItem(int position, Fragment fragment) {

    }

    @Override
    public String getPageTitle(int position) {
        // Each title is just the position as text; for example, 2 gives "2".
        return position + "";
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public FilmBean getFilmBean() {
        return filmBean;
    }

    public void setFilmBean(FilmBean filmBean) {
        this.filmBean = filmBean;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }
}
