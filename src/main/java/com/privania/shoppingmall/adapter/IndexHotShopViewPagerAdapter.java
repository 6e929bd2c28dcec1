/*
 * Pairs each prepared page view with the shop list at the same index. When a page is instantiated,
 * its first slots get click listeners that put that shop's id in a bundle and open the shop
 * screen. The page count comes from views, so data needs at least as many lists.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.utils.IntentUtils;

import java.util.List;

/**
 * Pages of the home hot-shop pager: each page shows up to four shops (iv_hs_one..four), and a tap
 * on one opens that shop.
 */
public class IndexHotShopViewPagerAdapter extends PagerAdapter {

    /**
     * Slot order: the shop at index i of a page's list goes to SHOP_VIEW_IDS[i].
     */
    private static final int[] SHOP_VIEW_IDS = {R.id.iv_hs_one, R.id.iv_hs_two, R.id.iv_hs_three, R.id.iv_hs_four};

    private List<List<IndexHotShopBean>> data;
    private List<View> views;
    private Activity activity;

    public IndexHotShopViewPagerAdapter(List<List<IndexHotShopBean>> data, List<View> views, Activity activity) {
        this.data = data;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        List<IndexHotShopBean> shops = data.get(position);
        // Stops at four or at the end of the list: a page with two shops wires only the first two
        // slots and leaves the others untouched.
        for (int i = 0; i < SHOP_VIEW_IDS.length && i < shops.size(); i++) {
            final IndexHotShopBean shop = shops.get(i);
            view.findViewById(SHOP_VIEW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The id goes in as the string shop.getId() returns, under the key "shopId".
                    bundle.putString("shopId", shop.getId());
                    IntentUtils.enterShopFragmentActivity(activity, bundle);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
