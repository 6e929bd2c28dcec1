/*
 * Starts WebViewActivity with a title and a url without a scheme, then plays the page's part
 * through Robolectric's ShadowWebView. It checks the url loaded, calls the page-finished hook and
 * the page's JavaScript bridge as page script would, and triggers sharing. It then feeds link urls
 * to the WebViewClient to see which app screen each one opens. The client and bridge object come
 * from the shadow, so no real page runs.
 */
package com.privania.shoppingmall.home;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.activity.RedeemedCouponActivity;
import com.privania.shoppingmall.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebViewActivity: loads its url, shares activity pages, and its links lead back into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class WebViewTest {

    @Test
    public void loadsItsUrlSharesAndLinksBackIntoTheApp() throws Exception {
        Fixtures.login();
        Host host = new Host();
        WebViewActivity web = (WebViewActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("title", "活动").putExtra("url", "m.shopmall.example/index.php/home/activity/7.html"));
        WebView view = host.find("webView");
        ShadowWebView shadow = shadowOf(view);
        String page = "http://m.shopmall.example/index.php/home/activity/7.html";
        assertEquals(page, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        client.onPageFinished(view, page); // an activity page offers sharing
        Object page2app = shadow.getJavascriptInterface("local_obj"); // what the page's script reports
        // The bridge registered as "local_obj" is reached by reflection, since only its runtime
        // class exposes getSource. setAccessible allows the call when that class isn't public.
        java.lang.reflect.Method source = page2app.getClass().getMethod("getSource", String.class, int.class);
        source.setAccessible(true);
        // Two reports as the page's script would make them, first empty with flag 0, then a title
        // with flag 1. After them, the title bar's right button shares the page and a success
        // toast follows.
        source.invoke(page2app, "", 0);
        source.invoke(page2app, "年终活动", 1);
        host.click("titlebar_tv_right");
        assertEquals("QQ 分享成功啦", host.toast());

        // A goods detail link opens ProductActivity with the id taken from the path, 104 here.
        client.shouldOverrideUrlLoading(view, "http://m.shopmall.example/index.php/home/goods/detail/id/104.html");
        host.settle();
        assertEquals(ProductActivity.class, host.current().getClass());
        assertEquals("104", host.current().getIntent().getStringExtra("GoodID"));
        host.back();
        // The user's vouchers link opens the redeemed coupon screen.
        client.shouldOverrideUrlLoading(view, "http://m.shopmall.example/index.php/home/user/vouchers1.html");
        host.settle();
        assertEquals(RedeemedCouponActivity.class, host.current().getClass());
        host.back();
        // The site root returns to MainActivity and finishes the web screen.
        client.shouldOverrideUrlLoading(view, "http://m.shopmall.example/");
        host.settle();
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(web.isFinishing());
    }
}
