/*
 * Tests the home page's area picker and the article list, reading results from the screen, the
 * application singleton and the web view's loaded URL. The empty-list test clears the articles
 * list kept by Store and restores it in finally. Later tests therefore see the same articles even
 * if an assertion fails.
 */
package com.privania.shoppingmall.goods;

import android.webkit.WebView;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.activity.AdverListActivity;
import com.privania.shoppingmall.activity.AreaActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's area picker and its news list, whose rows open the web view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AreaAdverTest {

    @Test
    public void areaPickSetsTheRegion() {
        Host host = new Host();
        host.start(MainActivity.class);
        // Choosing 浙江省 and confirming must return home with the province shown and a region code
        // stored on ShoppingMallApp; the expected code is taken as it stands.
        host.click("tv_area_search");
        assertEquals(AreaActivity.class, host.current().getClass());
        host.clickText("浙江省");
        host.click("tv_sure");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("浙江省", host.text("tv_area_search"));
        assertEquals("2&21&211&2111", ShoppingMallApp.getInstance().getPcrtcode());
    }

    @Test
    public void adverListOpensTheWebView() {
        Host host = new Host();
        host.start(AdverListActivity.class);
        host.clickText("配送时效调整说明");
        assertEquals(WebViewActivity.class, host.current().getClass());
        // Robolectric's WebView shadow records the last URL loaded, which must be the article with
        // id 2.
        WebView web = host.find("webView");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/article?id=2"));
    }

    @Test
    public void emptyAdverListSaysSo() {
        List<Map<String, Object>> articles = Store.list("articles");
        // The live list is copied before clearing, so finally can put every article back.
        List<Map<String, Object>> saved = new ArrayList<>(articles);
        articles.clear();
        try {
            Host host = new Host();
            host.start(AdverListActivity.class);
            assertTrue(host.texts(), host.texts().contains("当前没有数据"));
        } finally {
            articles.addAll(saved);
        }
    }
}
