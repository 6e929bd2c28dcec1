/*
 * Exercises the film and cinema hub through a Host that clicks views by id or visible text and
 * reads back the on-screen texts. Each test starts FilmCinemaMainFragmentActivity fresh and picks
 * its tab explicitly, because the chosen tab persists across the process. The area filter, the
 * film-specific cinema list and the search are each checked by which of two cinemas stays listed:
 * 光影国际影城(徐汇店) and 浦江星空影城.
 */
package com.privania.shoppingmall.film;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.CinemaDetailActivity;
import com.privania.shoppingmall.activity.CinemaListActivity;
import com.privania.shoppingmall.activity.FilmCinemaMainFragmentActivity;
import com.privania.shoppingmall.activity.FilmDetailActivity;
import com.privania.shoppingmall.activity.ShowPhotoActivity;
import com.privania.shoppingmall.application.ShoppingMallApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The film hub (films and cinemas of a city), the city picker, the area filter, film and cinema details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FilmHubTest {

    @Test
    public void listsFilmsAndPicksCity() {
        Host host = new Host();
        host.start(FilmCinemaMainFragmentActivity.class);
        host.click("tv_film"); // the chosen tab is kept process-wide
        String shown = host.texts();
        assertTrue(shown, shown.contains("星际归途") && shown.contains("雪山之巅")); // now showing, coming soon
        int width = host.find("rlFilmContent").getWidth(); // the list and its banner fill their container
        assertEquals(width, host.find("rcv_film").getWidth());
        assertEquals(width, host.find("index_banner").getWidth());
        // Clicks the banner's first page directly and settles, which must open the film detail;
        // back returns to the hub for the city part.
        ViewGroup banner = host.find("viewpager");
        banner.getChildAt(0).performClick();
        host.settle();
        assertEquals(FilmDetailActivity.class, host.current().getClass());
        host.back();

        // Picking 广州 returns to the hub with the title updated and the city's code stored on the
        // ShoppingMallApp singleton.
        host.click("tv_city");
        host.clickText("广州");
        assertEquals(FilmCinemaMainFragmentActivity.class, host.current().getClass());
        assertEquals("广州", host.text("tv_city"));
        // The expected code is taken as the picker's data pairs it with 广州; only its arrival on
        // the application is checked.
        assertEquals("440100", ShoppingMallApp.getInstance().getCinemaCityCode());
    }

    @Test
    public void cinemaTabFiltersByArea() {
        Host host = new Host();
        host.start(FilmCinemaMainFragmentActivity.class);
        // Unfiltered, both cinemas are listed, and the cinema list must span the full width of the
        // content container.
        host.click("tv_cinema");
        String shown = host.texts();
        assertTrue(shown, shown.contains("光影国际影城(徐汇店)") && shown.contains("浦江星空影城"));
        assertEquals(host.find("rlFilmContent").getWidth(), host.find("rcv_cinema").getWidth());

        // Filtering by 徐汇区 keeps the 徐汇 cinema and drops 浦江星空影城.
        host.click("iv_filter");
        host.clickText("徐汇区");
        shown = host.texts();
        assertTrue(shown, shown.contains("光影国际影城(徐汇店)"));
        assertFalse(shown, shown.contains("浦江星空影城"));
    }

    @Test
    public void filmDetailLeadsToCinemaShowtimes() {
        Host host = new Host();
        host.start(FilmCinemaMainFragmentActivity.class);
        host.click("tv_film");
        // Opening 星际归途 must show cast member 林一.
        host.clickText("星际归途");
        assertEquals(FilmDetailActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("林一"));
        // String.valueOf turns a missing toast into "null", so the share check fails the assertion
        // rather than throwing.
        host.click("iv_share");
        assertTrue(String.valueOf(host.toast()).endsWith("分享成功啦"));

        host.click("tv_photo_more");
        assertEquals(ShowPhotoActivity.class, host.current().getClass());
        host.back();

        // tv_buy lists only the cinemas showing this film, so 浦江星空影城 is absent before any search
        // or filter is applied.
        host.click("tv_buy");
        assertEquals(CinemaListActivity.class, host.current().getClass());
        String shown = host.texts();
        assertTrue(shown, shown.contains("光影国际影城(徐汇店)"));
        assertFalse(shown, shown.contains("浦江星空影城")); // shows no 星际归途
        // A search that matches no cinema must empty the list.
        host.type("et_search_cinema", "无此影院");
        host.search("et_search_cinema");
        assertFalse(host.texts().contains("光影国际影城(徐汇店)"));
        host.click("iv_delete"); // clearing the search shows the cinemas again
        assertTrue(host.texts().contains("光影国际影城(徐汇店)"));
        // Here titlebar_img_right opens the area filter: 浦东新区 hides the 徐汇 cinema, and 全部 brings
        // it back so it can be opened.
        host.click("titlebar_img_right");
        host.clickText("浦东新区");
        assertFalse(host.texts().contains("光影国际影城(徐汇店)"));
        host.click("titlebar_img_right");
        host.clickText("全部");
        host.clickText("光影国际影城(徐汇店)");
        assertEquals(CinemaDetailActivity.class, host.current().getClass());
        shown = host.texts();
        // The cinema detail must show the cinema's phone number and a hall from its showtimes.
        assertTrue(shown, shown.contains("021-88880004") && shown.contains("5号厅"));
        assertTrue(host.find("tv_start_time").getGlobalVisibleRect(new Rect())); // drawn under the date tabs
    }
}
