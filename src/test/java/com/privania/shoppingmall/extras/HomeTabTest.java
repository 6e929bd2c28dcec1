package com.privania.shoppingmall.extras;

import android.app.Activity;
import android.os.Bundle;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.FilmCinemaMainFragmentActivity;
import com.privania.shoppingmall.activity.GoodsCategoryListActivity;
import com.privania.shoppingmall.activity.LMMIndexActivity;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.MessageListActivity;
import com.privania.shoppingmall.activity.MyCouponActivity;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;
import com.privania.shoppingmall.activity.ShopsLocatedActivity;
import com.privania.shoppingmall.activity.WebViewActivity;
import com.privania.shoppingmall.view.IndexBannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTabTest {

    /** Where the app went, as "Screen key=value" for the one extra that tells the target apart. */
    private static String went(Host host, String key) {
        Activity a = host.current();
        Bundle b = a.getIntent().getExtras();
        String out = a.getClass().getSimpleName() + (b == null || key == null ? "" : " " + key + "=" + b.get(key));
        host.back();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the home tab's double-tap guard
        return out;
    }

    @Test
    public void moduleTapsGoWhereTheirTypeSays() {
        Fixtures.login();
        Host host = new Host();
        host.start(MainActivity.class);
        host.clickText("全部商家");
        assertTrue(host.current() instanceof ShopsLocatedActivity);
        host.back();
        host.clickText("领券");
        assertTrue(host.current() instanceof MyCouponActivity);
        host.back();
        host.clickText("电影");
        assertTrue(host.current() instanceof FilmCinemaMainFragmentActivity);
        host.back();
        host.clickText("景点门票");
        assertTrue(host.current() instanceof LMMIndexActivity);
        host.back();
        host.clickText("数码");
        assertEquals("GoodsCategoryListActivity categoryId=1", went(host, "categoryId"));
        host.clickText("会员中心"); // H5 page: opened with the stand-in's token posted
        assertTrue(host.current() instanceof WebViewActivity);
        String post = host.current().getIntent().getStringExtra("postData");
        assertTrue(post, post.matches("token=h5\\d+"));
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/h5/member"));
        host.back();
        host.clickText("阿福零食铺"); // hot shop pager
        assertEquals("ShopFragmentActivity shopId=11", went(host, "shopId"));
        host.click("iv_special_one"); // special goods, type 1
        assertEquals("ProductActivity GoodID=106", went(host, "GoodID"));
        host.click("ll_goods1"); // voucher centre goods
        assertTrue(host.current() instanceof ProductActivity);
        host.back();
        host.click("iv_message");
        assertTrue(host.current() instanceof MessageListActivity);
    }

    @Test
    public void bannerPagesOpenGoodsKeywordShopAndCategory() {
        Fixtures.logout();
        Host host = new Host();
        host.start(MainActivity.class);
        ((IndexBannerViewPager) host.find("index_banner")).stopPlay();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            host.tap("index_banner");
            Activity a = host.current();
            Bundle b = a.getIntent().getExtras();
            seen.add(a.getClass().getSimpleName() + " " + b.get("GoodID") + " " + b.get("keyWords") + " "
                    + b.get("shopId") + " " + b.get("categoryId"));
            host.back();
            host.swipe("index_banner");
        }
        Set<String> expected = new HashSet<>();
        expected.add("ProductActivity 101 null null null");
        expected.add("GoodsCategoryListActivity null 零食 null null");
        expected.add("ShopFragmentActivity null null 12 null");
        expected.add("GoodsCategoryListActivity null null null 1");
        assertEquals(expected, seen);
        host.click("iv_message"); // the bell asks a visitor to log in
        assertTrue(host.current() instanceof LoginActivity);
    }
}
