/*
 * Tests seat selection and locking for one fixed showtime, and provides helpers that FilmOrderTest
 * reuses. openSeatMap opens the cinema detail and taps its first showtime. seat finds a grid cell
 * by zero-based row and column, lock taps cells and submits, and lastOrder reads the first entry
 * of a user's orders. A locked or sold seat has no click listener, which is how the tests tell
 * taken seats from free ones.
 */
package com.privania.shoppingmall.film;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.CinemaDetailActivity;
import com.privania.shoppingmall.activity.FilmOrderConfirmActivity;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.SelectMovieSeatActivity;
import com.privania.shoppingmall.coupon.OrderCouponTest;
import com.privania.shoppingmall.fragment.CounponNoUseOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing a showtime, picking and locking seats, confirming the film order; seat locks between orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FilmSeatTest {

    /** The cinema detail as the cinema list opens it, then its first showtime: the seat map. */
    static void openSeatMap(Host host) {
        // The showtime is tapped by its own text, so its value need not be known; when logged out,
        // this tap leads to login instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaDetailActivity.class);
        intent.putExtra("id", 31).putExtra("cinemaId", 7001).putExtra("filmId", 5001);
        host.start(intent);
        host.clickText(host.text("tv_start_time"));
    }

    static View seat(Host host, int row, int col) {
        // Each child of the grid is a row and each grandchild a seat, so seat(host, 2, 0) is the
        // first seat of the third row, listed on the order screen as 3排1座.
        return ((ViewGroup) ((ViewGroup) host.find("ll_select_seat_grid")).getChildAt(row)).getChildAt(col);
    }

    /** Picks the seats (row, col pairs) and locks them. */
    static void lock(Host host, int... rowCol) {
        // rowCol must hold whole pairs, since index i + 1 is read for each even i; settling after
        // the taps lets the selection update before submitting.
        for (int i = 0; i < rowCol.length; i += 2) {
            seat(host, rowCol[i], rowCol[i + 1]).performClick();
        }
        host.settle();
        host.click("tv_select_seat_submit");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> lastOrder(User u) {
        // Returns the first entry of the "orders" list in the user's state; a user with no orders
        // makes get(0) throw.
        return ((List<Map<String, Object>>) u.state.get("orders")).get(0);
    }

    @Test
    public void locksChosenSeatsAndSubmitsOrder() {
        User u = Fixtures.login();
        Host host = new Host();
        openSeatMap(host);
        assertEquals(SelectMovieSeatActivity.class, host.current().getClass());

        // Submitting with no seat picked must only toast and stay on the seat map.
        host.click("tv_select_seat_submit");
        assertEquals("请选择座位", host.toast());
        assertEquals(SelectMovieSeatActivity.class, host.current().getClass());

        lock(host, 2, 0, 2, 1, 2, 2); // tests share the stand-in: each takes its own seats
        assertEquals(FilmOrderConfirmActivity.class, host.current().getClass());
        // Seat numbers on screen are the indices plus one: row index 2, cols 0 to 2 become 3排1座 to
        // 3排3座.
        assertTrue(host.texts().contains("3张  (3排1座)(3排2座)(3排3座)"));
        assertEquals("1张", host.text("tv_coupon_amount")); // 满100减10 fits 135元

        host.click("ll_coupon");
        // listed gathers the titles on the unusable-coupon tab: the 300 threshold coupon is there,
        // and the 100 one, which the amount reaches, is not.
        String unusable = OrderCouponTest.listed(host, CounponNoUseOrderFragment.class);
        assertTrue(unusable, unusable.contains("全平台满300减30") && !unusable.contains("全平台满100减10"));
        host.clickText("全平台满100减10");
        assertEquals(FilmOrderConfirmActivity.class, host.current().getClass());
        // With the 满100减10 coupon picked, 135元 minus 10 leaves 125元.
        assertEquals("125元", host.text("tv_need_amount"));

        host.click("tv_submit");
        assertEquals(MergePayMainActivity.class, host.current().getClass());
        Map<String, Object> order = lastOrder(u);
        assertEquals("film", order.get("kind"));
        // order_amount is kept in cents, so 125元 is 12500.
        assertEquals(12500, Store.num(order.get("order_amount")));
        assertTrue(host.texts().contains(String.valueOf(order.get("order_no"))));
    }

    @Test
    public void seatTakenByAnotherOrderIsRefusedUntilReleased() throws Exception {
        Fixtures.login();
        Host host = new Host();
        openSeatMap(host);
        // Seat ids take the form showId-row-col counting from 1, so the "-1-1" locked below is
        // grid cell 0, 0 picked afterwards.
        int showId = host.current().getIntent().getIntExtra("showId", 0);
        // another user locks seat 1-1 after this map was loaded
        User other = Store.addUser(Fixtures.newMobile());
        // The second user locks the seat over HTTP after this screen loaded, so the map still
        // offers it as free.
        String reply = Fixtures.post("/cinema/seats/lockseats", "token=" + Store.login(other) + "&showId=" + showId
                + "&seat_ids=" + showId + "-1-1");
        assertTrue(reply, reply.contains("\"success\""));

        // Submitting the stale pick is refused with a toast, and the map reloads.
        lock(host, 0, 0);
        assertEquals("座位已被占用，请重新选择", host.toast());
        assertEquals(SelectMovieSeatActivity.class, host.current().getClass());
        assertFalse(seat(host, 0, 0).hasOnClickListeners()); // reloaded: shown taken

        // Releasing the other user's order by its order_id frees the seat; the map is reopened so
        // it loads the new state before locking again.
        Fixtures.post("/cinema/seats/releaseseats", "token=" + Store.login(other) + "&order_id=" + lastOrder(other).get("order_id"));
        openSeatMap(host);
        lock(host, 0, 0);
        assertEquals(FilmOrderConfirmActivity.class, host.current().getClass());
    }

    @Test
    public void leavingConfirmationReleasesSeats() {
        User u = Fixtures.login();
        Host host = new Host();
        openSeatMap(host);
        lock(host, 1, 0);
        // Leaving the confirmation through the title bar asks first; confirming cancels the order
        // with status -1 and returns to a map where the seat is free again.
        host.click("titlebar_tv_left");
        host.clickText("确定");
        assertEquals(SelectMovieSeatActivity.class, host.current().getClass());
        assertEquals(-1, Store.num(lastOrder(u).get("status")));
        assertTrue(seat(host, 1, 0).hasOnClickListeners()); // free again
    }

    @Test
    public void showtimeNeedsLogin() {
        // Logged out, the showtime tap must reach LoginActivity instead of the seat map.
        Fixtures.logout();
        Host host = new Host();
        openSeatMap(host);
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}
