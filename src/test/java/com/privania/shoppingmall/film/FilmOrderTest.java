/*
 * Tests the film order list and order detail on top of the seat helpers imported from
 * FilmSeatTest. orderFor logs in a new user and locks one seat, leaving an unpaid order. Each test
 * then reads that order's map through lastOrder to check its status and deleted entries after each
 * UI action. Each test locks a different seat in row index 3, so orders made by different tests do
 * not collide on the same seat.
 */
package com.privania.shoppingmall.film;


import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.FilmOrderConfirmActivity;
import com.privania.shoppingmall.activity.FilmOrderDetailActivity;
import com.privania.shoppingmall.activity.FilmOrderListActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.SelectMovieSeatActivity;
import com.privania.shoppingmall.activity.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static com.privania.shoppingmall.film.FilmSeatTest.lastOrder;
import static com.privania.shoppingmall.film.FilmSeatTest.lock;
import static com.privania.shoppingmall.film.FilmSeatTest.openSeatMap;
import static com.privania.shoppingmall.film.FilmSeatTest.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The film order list (pay, cancel, delete) and the order detail with its pickup code, deleted once shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FilmOrderTest {

    /** A new user with one locked (unpaid) film order for the seat at row, col. */
    private static User orderFor(Host host, int row, int col) {
        // Asserting the confirmation screen inside the helper makes a failed lock fail here, not
        // later in the test.
        User u = Fixtures.login();
        openSeatMap(host);
        lock(host, row, col);
        assertEquals(FilmOrderConfirmActivity.class, host.current().getClass());
        return u;
    }

    @Test
    public void listCancelsThenDeletesOrder() {
        Host host = new Host();
        User u = orderFor(host, 3, 0);
        // The map is kept across the UI actions; the assertions below read its status and deleted
        // entries after each request the app makes.
        Map<String, Object> order = lastOrder(u);
        host.start(FilmOrderListActivity.class);
        assertTrue(host.texts().contains("待付款"));

        // Cancelling, then confirming, must set the order's status to -1, and the list then shows
        // it as 已取消.
        host.click("tv_cancel_order");
        host.clickText("确定");
        assertEquals(-1, Store.num(order.get("status")));
        assertTrue(host.texts().contains("已取消"));

        // Deleting with confirmation must mark the order deleted and drop it from the list.
        host.click("iv_delete_order");
        host.clickText("确定");
        assertEquals(Boolean.TRUE, order.get("deleted"));
        assertFalse(host.texts().contains("已取消"));
    }

    @Test
    public void listPayReopensConfirmation() {
        Host host = new Host();
        orderFor(host, 3, 1);
        host.start(FilmOrderListActivity.class);
        // tv_to_pay_order reopens the confirmation for the locked seat: zero-based row 3, col 1 is
        // shown as 4排2座.
        host.click("tv_to_pay_order");
        assertEquals(FilmOrderConfirmActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("1张  (4排2座)"));
        host.click("tv_submit");
        assertEquals(MergePayMainActivity.class, host.current().getClass());
    }

    @Test
    public void paidOrderDetailShowsPickupCode() {
        Host host = new Host();
        User u = orderFor(host, 3, 2);
        u.questionId = "1";
        Map<String, Object> order = lastOrder(u);
        // Pays from the confirmation: tv_submit opens payment, the balance row is chosen, and
        // tv_submit_pay asks for the PIN.
        host.click("tv_submit");
        host.click("rl_account_balance");
        host.click("tv_submit_pay");
        host.pin("123456");
        assertEquals(SuccessActivity.class, host.current().getClass());
        assertEquals(3, Store.num(order.get("status"))); // tickets issued
        // Back from the success screen must skip the confirmation and land on the seat map.
        host.back();
        assertEquals(SelectMovieSeatActivity.class, host.current().getClass());
        assertFalse(seat(host, 3, 2).hasOnClickListeners()); // reloaded: sold

        host.start(FilmOrderListActivity.class);
        // The paid order is listed as 已支付, and its detail shows the order's verifyCode as the
        // pickup number.
        host.clickText("已支付");
        assertEquals(FilmOrderDetailActivity.class, host.current().getClass());
        assertEquals(order.get("verifyCode"), host.text("tv_pick_ticket_no"));

        order.put("status", 2); // the show has started
        host.start(FilmOrderListActivity.class);
        // With status 2 the order shows as 已完成, and its detail's tv_submit becomes a delete that
        // needs no confirmation, unlike the list's delete.
        host.clickText("已完成");
        assertEquals("删除订单", host.text("tv_submit"));
        host.click("tv_submit");
        assertEquals(Boolean.TRUE, order.get("deleted"));
        assertFalse(host.texts().contains("已完成"));
    }
}
