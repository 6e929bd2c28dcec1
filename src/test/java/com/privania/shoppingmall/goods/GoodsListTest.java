/*
 * Tests the goods list reached by keyword or by category: its sort tabs, the drawer filter, the
 * empty result and the search history. names reads the view dump from Host.describe and keeps only
 * the topmost window's part. It then collects the product title rows, so assertions on order
 * follow the order on screen.
 */
package com.privania.shoppingmall.goods;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.GoodsCategoryListActivity;
import com.privania.shoppingmall.activity.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods list (by category and keyword): sort tabs, price and brand filter, no results; search history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GoodsListTest {

    /** The goods shown in the topmost window, in order, by the first two words of their names. */
    static List<String> names(Host host) {
        // Everything before the last "-- window" header is skipped, so views of windows beneath
        // the top one are not counted.
        String d = host.describe();
        List<String> out = new ArrayList<>();
        for (String line : d.substring(d.lastIndexOf("-- window")).split("\n")) {
            if (line.startsWith("[tv_forecast_title_item] ")) {
                // The prefix "[tv_forecast_title_item] " is 25 characters; the first two
                // space-separated words after it are kept, so every listed name needs at least two
                // words or indexing [1] throws.
                out.add(line.substring(25).split(" ")[0] + " " + line.substring(25).split(" ")[1]);
            }
        }
        return out;
    }

    @Test
    public void searchByKeywordKeepsHistory() {
        Host host = new Host();
        host.start(SearchMainActivity.class);
        host.type("et_search", "咖啡");
        // Searching 咖啡 lists two coffees and records the word; after back, tapping the history
        // entry 咖啡 must rerun the search with two results.
        host.search("et_search");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("Zeta 进口挂耳咖啡", "果然 冷萃咖啡"), names(host));
        host.back();
        host.click("iv_dele");
        host.clickText("咖啡");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        assertEquals(2, names(host).size());
        host.back();
        // Clearing the history and confirming must remove 咖啡 and show the empty view tv_none.
        host.click("tv_clear_search_record");
        host.clickText("确定");
        assertFalse(host.texts().contains("咖啡"));
        assertTrue(host.find("tv_none").isShown());
    }

    @Test
    public void sortTabsAndFilter() {
        Host host = new Host();
        // enterType 2 with categoryId, grade and categoryName lists a category, which in its
        // default order has X10 twice.
        host.start(new Intent(RuntimeEnvironment.getApplication(), GoodsCategoryListActivity.class)
                .putExtra("enterType", 2).putExtra("categoryId", "1").putExtra("grade", "1")
                .putExtra("categoryName", "数码"));
        assertEquals(Arrays.asList("星辰 快充数据线", "华宇 X10", "Zeta 无线静音鼠标", "华宇 X10", "华宇 Book"),
                names(host));
        // The first ll_price click sorts one way, with the cable first and Book last; the second
        // reverses it so Book leads.
        host.click("ll_price");
        assertEquals(Arrays.asList("星辰 快充数据线", "Zeta 无线静音鼠标", "华宇 X10", "华宇 X10", "华宇 Book"),
                names(host));
        host.click("ll_price");
        assertEquals("华宇 Book", names(host).get(0));
        // The time tab puts 华宇 Book first and the mouse fifth.
        host.click("tv_tab_time");
        assertEquals("华宇 Book", names(host).get(0));
        assertEquals("Zeta 无线静音鼠标", names(host).get(4));

        host.click("tv_filter");
        // The drawer slides in on draw frames, which Robolectric doesn't run: run them here.
        View drawer = host.find("drawer_layout");
        // Thirty steps of 20 ms advance the clock 600 ms in all, with a scroll computation each
        // step, so the drawer has settled open before its fields are typed into.
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Price 50 to 3000 together with brand 华宇 must leave just the two X10 entries.
        host.type("et_min_price", "50");
        host.type("et_max_price", "3000");
        host.clickText("华宇");
        host.click("tv_submit");
        assertEquals(Arrays.asList("华宇 X10", "华宇 X10"), names(host));
    }

    @Test
    public void noResults() {
        Host host = new Host();
        // enterType 3 lists by keyWords; a keyword matching nothing leaves no title rows and shows
        // rl_no_data.
        host.start(new Intent(RuntimeEnvironment.getApplication(), GoodsCategoryListActivity.class)
                .putExtra("enterType", 3).putExtra("keyWords", "不存在的商品"));
        assertTrue(names(host).isEmpty());
        assertTrue(host.find("rl_no_data").isShown());
    }
}
