/*
 * Robolectric tests cover scenic browsing: the city picker filtering the travel home, a theme
 * entry, keyword search with its saved history, result paging, and one spot's detail and notice
 * page. Assertions on screen text use top() so only the foreground window is read. The paging test
 * grows the shared "scenic" list from Store and restores it in a finally block, so later tests see
 * the original catalogue.
 */
package com.privania.shoppingmall.scenic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LMMCityPickerActivity;
import com.privania.shoppingmall.activity.LMMIndexActivity;
import com.privania.shoppingmall.activity.LMMScenicListActivity;
import com.privania.shoppingmall.activity.LMMSearchMainActivity;
import com.privania.shoppingmall.activity.ScenicDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel home, its city picker, theme and keyword search with history, result paging, and a spot's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ScenicBrowseTest {

    /** the texts of the topmost activity window only (stopped activities below stay drawn under Robolectric) */
    static String top(Host h) {
        return Host.textsOf(h.current().getWindow().getDecorView());
    }

    @Test
    public void pickedCityFiltersSpotsAndThemeSearchFindsThem() {
        Host h = new Host();
        h.start(LMMIndexActivity.class);
        h.click("tv_area_search");
        assertEquals(LMMCityPickerActivity.class, h.current().getClass());
        // Choosing a city returns to the home screen, which then lists only that city's spots.
        h.clickText("深圳");
        assertEquals(LMMIndexActivity.class, h.current().getClass());
        assertEquals("深圳", h.text("tv_area_search"));
        String shown = top(h);
        assertTrue(shown, shown.contains("世界之窗") && shown.contains("欢乐谷"));
        assertFalse(shown, shown.contains("故宫博物院"));

        // The theme entry opens the result list narrowed to spots of that theme.
        h.clickText("游乐场所");
        assertEquals(LMMScenicListActivity.class, h.current().getClass());
        shown = top(h);
        assertTrue(shown, shown.contains("欢乐谷"));
        assertFalse(shown, shown.contains("世界之窗"));
    }

    @Test
    public void keywordSearchKeepsHistoryAndOpensDetail() {
        Host h = new Host();
        h.start(LMMSearchMainActivity.class);
        // A fresh search page starts with the empty-history text.
        assertTrue(top(h).contains("暂无搜索记录"));
        h.type("et_search", "故宫");
        h.search("et_search");
        assertEquals(LMMScenicListActivity.class, h.current().getClass());
        assertTrue(top(h).contains("故宫博物院"));
        // Going back from the results shows the keyword as a history entry, along with the
        // clear-history control.
        h.back();
        assertEquals(LMMSearchMainActivity.class, h.current().getClass());
        assertTrue(top(h), top(h).contains("故宫") && top(h).contains("清除搜索记录"));

        View row = h.find("tv_history");
        // Climbs from the history text up to its nearest clickable ancestor, which is where the
        // row's click handler sits.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // Clicking the history row runs that keyword again, so the result can be opened from the
        // list.
        row.performClick();
        h.settle();
        h.clickText("故宫博物院");
        assertEquals(ScenicDetailFragmentActivity.class, h.current().getClass());
        String shown = top(h);
        assertTrue(shown, shown.contains("北京市东城区") && shown.contains("开放时间"));
        assertTrue(shown, shown.contains("成人票") && shown.contains("预订"));
        h.click("tv_notice");
        WebView notice = h.find("wv_scenic_notice");
        // The notice tab loads a web page built from the spot's product id.
        assertTrue(shadowOf(notice).getLastLoadedUrl().contains("/product_id/183645.html"));
        h.back();
        // Two backs return from the detail and the result list to the search page.
        h.back();
        h.click("tv_clear_search_record");
        h.clickText("确定");
        // The keyword is matched with its trailing line break, so only a history line holding just
        // the keyword counts.
        assertTrue(top(h), top(h).contains("暂无搜索记录") && !top(h).contains("故宫\n"));
    }

    @Test
    public void resultListLoadsTheNextPageAtItsEnd() {
        // The list from Store is live shared data. The rows added below go straight into the
        // catalogue the routes search.
        List<Map<String, Object>> spots = Store.list("scenic");
        int before = spots.size();
        try {
            for (int i = 0; i < 35; i++) {
                Map<String, Object> p = new LinkedHashMap<>(spots.get(0));
                // Each copy of the first spot gets its own product id and a name containing the
                // search keyword, making 35 matches in all.
                p.put("productId", String.valueOf(90000 + i));
                p.put("productName", "分页景点" + i);
                spots.add(p);
            }
            Host h = new Host();
            h.start(new Intent(RuntimeEnvironment.getApplication(),
                    LMMScenicListActivity.class).putExtra("keyWords", "分页景点"));
            RecyclerView list = h.find("rcv_scenic_list");
            int rows = list.getAdapter().getItemCount();
            // Scrolls to the last loaded row and then reports the list as idle, which makes the
            // screen request the next page.
            list.scrollToPosition(rows - 1);
            h.settle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            h.settle();
            // The next page adds five rows to what the first request loaded.
            assertEquals(rows + 5, list.getAdapter().getItemCount());
        } finally {
            // Removes exactly the rows added above, even when an assertion fails.
            spots.subList(before, spots.size()).clear();
        }
    }
}
