/*
 * Builds the tabs from the titles, selects the one for the pager's current page, then links the
 * two both ways with listeners. Each side checks whether the other already matches before acting,
 * so a tab selection does not page back and a page change does not reselect, and the two listeners
 * do not call each other in a loop.
 */
package com.privania.widget.looprecyclerviewpager;

import android.support.design.widget.TabLayout;

import java.util.List;

/**
 * Binds a TabLayout to a LoopRecyclerViewPager: one tab per actual page; selecting a tab pages
 * the pager, paging selects the tab.
 */
public class TabLayoutSupport {

    /**
     * Implemented by the pager's adapter.
     */
    public interface ViewPagerTabLayoutAdapter {
        String getPageTitle(int position);

        int getItemCount();
    }

    public static void setupWithViewPager(final TabLayout tabLayout, final LoopRecyclerViewPager viewPager,
                                          List<String> titles) {
        // Clearing first lets this be called again for the same TabLayout without stacking
        // listeners or tabs.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (String title : titles) {
            // Tabs are added unselected so the selection below comes from the pager, not from the
            // first title.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        // Done before the listener is added, so this selection does not scroll the pager.
        TabLayout.Tab current = tabLayout.getTabAt(viewPager.getActualCurrentPosition());
        if (current != null) {
            current.select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() != viewPager.getActualCurrentPosition()) {
                    viewPager.smoothScrollToActualPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setOnPageChangedListener(new LoopRecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int actualPosition) {
                TabLayout.Tab tab = tabLayout.getTabAt(actualPosition);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }
}
