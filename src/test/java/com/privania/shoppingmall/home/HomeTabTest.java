/*
 * Exercises the home tab of MainActivity. Each function module opens the screen its ad type
 * selects, carrying the extras that screen reads. The specials, ad banner, hot shops, hot goods
 * row and message bell lead to their screens, or to login when logged out. open() taps a text,
 * checks the screen, goes back and returns that screen's intent, so one test can chain many taps
 * from the same home tab. startWithModules swaps the catalogue's ad slot 186 only while the tab
 * starts.
 */
package com.privania.shoppingmall.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The home tab (IndexMainFragmentThird): module taps by ad type, specials, ad, hot shops, voucher centre, bell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTabTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own Host and screens
     * never carry over.
     */
    private final Host host = new Host();

    /** Taps the shown text, returns the screen it opened (its intent), and goes back. */
    private Intent open(String text, Class<? extends Activity> expected) {
        // The intent is read from the opened activity before back(), because afterwards current()
        // is the home screen again.
        host.clickText(text);
        Activity a = host.current();
        assertEquals(expected, a.getClass());
        host.back();
        return a.getIntent();
    }

    @Test
    public void functionModulesGoWhereTheirTypeSays() {
        User u = Fixtures.login();
        host.start(MainActivity.class);
        open("全部商家", ShopsLocatedActivity.class);
        open("领券", MyCouponActivity.class);
        open("景点门票", LMMIndexActivity.class);
        Intent category = open("数码", GoodsCategoryListActivity.class);
        // A category module passes its id as a String with enterType 10. The keyword module in the
        // next test uses enterType 3.
        assertEquals("1", category.getStringExtra("categoryId"));
        assertEquals(10, category.getIntExtra("enterType", 0));
        Intent h5 = open("会员中心", WebViewActivity.class);
        // The member centre url is the module's path on the api host. When logged in, the user's
        // h5 token is sent as the form body "token=...".
        assertTrue(h5.getStringExtra("url").endsWith("/h5/member"));
        assertEquals("token=" + u.state.get("h5_token"), h5.getStringExtra("postData"));
    }

    @Test
    public void goodsKeywordUrlAndShopModules() {
        List<Object> four = new ArrayList<>();
        // Store.map takes alternating keys and values. Types 1 to 4 pick goods, keyword search,
        // web page and shop, and "link" holds the goods id, keyword, path or shop id in turn.
        four.add(Store.map("name", "T商品", "img", "/img/t1.png", "link", "101", "type", 1));
        four.add(Store.map("name", "T搜索", "img", "/img/t2.png", "link", "咖啡", "type", 2));
        four.add(Store.map("name", "T网页", "img", "/img/t3.png", "link", "/h5/page", "type", 3));
        four.add(Store.map("name", "T店铺", "img", "/img/t4.png", "link", "12", "type", 4));
        startWithModules(four);
        assertEquals("101", open("T商品", ProductActivity.class).getStringExtra("GoodID"));
        Intent search = open("T搜索", GoodsCategoryListActivity.class);
        assertEquals("咖啡", search.getStringExtra("keyWords"));
        assertEquals(3, search.getIntExtra("enterType", 0));
        Intent web = open("T网页", WebViewActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("/h5/page"));
        // A plain type 3 page gets no postData, unlike the member centre above.
        assertEquals(null, web.getStringExtra("postData"));
        assertEquals("12", open("T店铺", ShopFragmentActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void oneFunctionModuleStillShowsTheHomeTab() {
        // A single module must still render the tab and stay tappable.
        List<Object> one = new ArrayList<>();
        one.add(Store.map("name", "T商品", "img", "/img/t1.png", "link", "101", "type", 1));
        startWithModules(one);
        assertEquals("101", open("T商品", ProductActivity.class).getStringExtra("GoodID"));
    }

    /** Starts the home tab with these function modules (ad slot 186), then puts the catalogue's back. */
    @SuppressWarnings("unchecked")
    private void startWithModules(List<Object> modules) {
        // The ads map is live catalogue state read by the next request. The cast from Object is
        // unchecked, hence the suppression.
        Map<String, Object> ads = (Map<String, Object>) Store.cat().get("ads");
        Object given = ads.get("186");
        ads.put("186", modules);
        // The finally block puts the slot's original modules back even if start fails, so the
        // shared catalogue is left as it was.
        try {
            host.start(MainActivity.class);
        } finally {
            ads.put("186", given);
        }
    }

    @Test
    public void specialsAdHotShopsVoucherCentreAndBell() {
        User u = Fixtures.login();
        host.start(MainActivity.class);
        host.click("iv_special_one");
        // The first special opens goods 106.
        assertEquals("106", host.current().getIntent().getStringExtra("GoodID"));
        host.back();
        host.click("siv_ad");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("token=" + u.state.get("h5_token"), host.current().getIntent().getStringExtra("postData"));
        host.back();
        host.clickText("阿福零食铺");
        assertEquals(ShopFragmentActivity.class, host.current().getClass());
        host.back();
        host.click("ll_goods1");
        assertEquals(ProductActivity.class, host.current().getClass());
        host.back();
        assertEquals(View.VISIBLE, host.find("iv_message_drop").getVisibility()); // the stand-in has unread news
        host.click("iv_message");
        assertEquals(MessageListActivity.class, host.current().getClass());
        host.back();
        // Scrolling the hot goods row right must change the first price shown.
        String first = host.text("tv_price1");
        host.click("iv_go_right");
        assertNotEquals(first, host.text("tv_price1"));
        host.click("ll_hot_shop"); // all shops: the category tab's shop side
        // texts() is also passed as the failure message, so a miss prints the whole screen.
        assertTrue(host.texts(), host.texts().contains("正品数码 全国联保"));
    }

    @Test
    public void loggedOutVoucherH5AndBellAskToLogIn() {
        Fixtures.logout();
        host.start(MainActivity.class);
        // Logged out, the coupon and member centre modules, the ad and the bell each lead to
        // login. open() goes back after each, so the home tab is there for the next tap.
        open("领券", LoginActivity.class);
        open("会员中心", LoginActivity.class);
        host.click("siv_ad");
        assertEquals(LoginActivity.class, host.current().getClass());
        host.back();
        host.click("iv_message");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void filmModuleOpensHubLocatedThroughBaidu() {
        host.start(MainActivity.class);
        host.clickText("电影");
        assertEquals(FilmCinemaMainFragmentActivity.class, host.current().getClass());
        // The cinema tab must show distances, checked by "km" appearing in its text.
        host.click("tv_cinema");
        assertTrue(host.texts(), host.texts().contains("km"));
    }
}
