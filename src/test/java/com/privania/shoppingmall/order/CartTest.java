/*
 * Robolectric tests of the cart tab on the main screen: shop grouping, plus and minus, ticking
 * rows, shops and select-all, moving to favourites, deleting, the empty state and the stop on
 * checkout. Rows are seeded with OrderData.cartRow, which returns the server's own row map. Each
 * tap can therefore be checked against both the shown total and the row's quantity or is_xuan
 * flag. Goods 103 costs 29.00, and goods 107 costs 129.00 with a least buy number of 2.
 */
package com.privania.shoppingmall.order;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.ProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.Fail;
import stubserver.GoodsRoutes;
import stubserver.HomeRoutes;
import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CartTest {

    /**
     * Opens the main screen and clicks its third bottom tab, which shows the cart.
     */
    private static Host cartTab() {
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_three");
        return host;
    }

    /**
     * Clicks the index-th of all views with this id (one per row), then lets Host settle so the
     * server call and redraw finish before any assertion.
     */
    private static void tap(String idName, int index, Host host) {
        host.all(idName).get(index).performClick();
        host.settle();
    }

    @Test
    public void showsShopsAndChangesQuantity() {
        User u = Fixtures.login();
        Map<String, Object> cable = OrderData.cartRow(u, "103", 2, true);
        OrderData.cartRow(u, "107", 2, false);
        Host host = cartTab();
        String shown = host.texts();
        assertTrue(shown, shown.contains("华宇数码旗舰店") && shown.contains("星辰 快充数据线 1米"));
        assertTrue(shown, shown.contains("阿福零食铺") && shown.contains("起购数2件"));
        // Only the ticked cable counts, 2 × 29.00 = 58.0; the unticked snacks at 2 × 129.00 are
        // left out.
        assertEquals("58.0元", host.text("shoppingcart_price_all"));

        // bt02 of the first row is plus: going from 2 to 3 gives 3 × 29.00 = 87.00, now shown with
        // two decimals.
        tap("bt02", 0, host);
        assertEquals(3, cable.get("quantity"));
        assertEquals("87.00元", host.text("shoppingcart_price_all"));
        tap("bt01", 0, host);
        assertEquals(2, cable.get("quantity"));
    }

    @Test
    public void cartStaysShownWhenRecommendationsFail() {
        User u = Fixtures.login();
        OrderData.cartRow(u, "103", 1, true);
        // The recommendations route is swapped for one that waits 500 ms and then fails, so the
        // error arrives after the cart has drawn and must not blank it.
        StubServer.route("/mall/goods/by_type", req -> {
            try {
                Thread.sleep(500); // the cart answers first
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new Fail("系统繁忙");
        });
        Host host;
        try {
            host = cartTab();
        } finally {
            // Registering HomeRoutes again sits in finally, so it runs whether or not opening the
            // tab throws.
            HomeRoutes.register();
        }
        assertTrue(host.texts(), host.texts().contains("星辰 快充数据线 1米"));
    }

    @Test
    public void minusStopsAtTheLeastBuyNumber() {
        User u = Fixtures.login();
        Map<String, Object> nuts = OrderData.cartRow(u, "107", 3, true);
        Host host = cartTab();
        // From 3, the first minus reaches the least buy number of 2; the second is refused, so
        // both the server quantity and the edit box stay at 2.
        host.click("bt01");
        assertEquals(2, nuts.get("quantity"));
        host.click("bt01");
        assertEquals(2, nuts.get("quantity"));
        assertEquals("2", host.text("et01"));
    }

    @Test
    public void tickingARowIsKeptByTheServer() {
        User u = Fixtures.login();
        Map<String, Object> cable = OrderData.cartRow(u, "103", 1, true);
        Map<String, Object> nuts = OrderData.cartRow(u, "107", 2, false);
        Host host = cartTab();
        // Ticking the second row adds 2 × 129.00 = 258.00 to 29.00, giving 287.00; with every row
        // ticked, the select-all box ticks itself.
        tap("cb_shppingcart_select_child", 1, host);
        assertEquals(1, nuts.get("is_xuan"));
        assertEquals("287.00元", host.text("shoppingcart_price_all"));
        assertTrue(host.<android.widget.CheckBox>find("select_all_shoppingcart1").isChecked());

        // Unticking the first shop drops the cable, leaving 258.00, and clears select-all.
        tap("cb_shoppingcart_select_parent", 0, host); // a shop's tick reaches the server too
        assertEquals("258.00元", host.text("shoppingcart_price_all"));
        assertTrue(!host.<android.widget.CheckBox>find("select_all_shoppingcart1").isChecked());
        assertEquals(0, cable.get("is_xuan"));
        assertEquals(1, nuts.get("is_xuan"));
        // The first select-all click ticks every row; the second unticks every row.
        host.click("select_all_shoppingcart1");
        assertEquals(1, cable.get("is_xuan"));
        host.click("select_all_shoppingcart1");
        assertEquals(0, nuts.get("is_xuan"));
    }

    @Test
    public void deletesAndMovesTickedRowsToFavourites() {
        User u = Fixtures.login();
        OrderData.cartRow(u, "103", 1, true);
        OrderData.cartRow(u, "107", 2, false);
        Host host = cartTab();
        // The right title text brings up the collect and delete buttons, which act on the ticked
        // rows.
        host.click("shoppingcart_right_text");
        host.click("shoppingcart_item_collect");
        assertEquals("您选择的商品，已全部移至收藏", host.toast());
        // Only the ticked cable moved, so one row stays in the cart and one row stays on screen.
        assertEquals(1, GoodsRoutes.cart(u).size());
        assertEquals("103", String.valueOf(GoodsRoutes.favorGoods(u).get(0).get("goods_id")));
        assertEquals(1, host.all("tv_items_child").size());

        // The snacks row is now row 0; ticking it lets delete empty the cart.
        tap("cb_shppingcart_select_child", 0, host);
        host.click("shoppingcart_item_delete");
        assertEquals("您选择的商品已全部删除", host.toast());
        assertTrue(GoodsRoutes.cart(u).isEmpty());
        assertTrue(host.texts().contains("购物车还是空的"));
    }

    @Test
    public void nothingTickedStopsDeleteAndCheckout() {
        User u = Fixtures.login();
        OrderData.cartRow(u, "103", 1, false);
        Host host = cartTab();
        // With no row ticked, checkout stops at a toast and the main screen stays current.
        host.click("shoppingcart_to_pay");
        assertEquals("请选择您要购买的商品", host.toast());
        assertTrue(host.current() instanceof MainActivity);
        host.click("shoppingcart_right_text");
        host.click("shoppingcart_item_delete");
        assertEquals("您尚未选择任何商品", host.toast());
        // Delete with nothing ticked leaves the row on the server.
        assertEquals(1, GoodsRoutes.cart(u).size());
    }

    @Test
    public void emptyCartShowsRecommendationsThatOpenTheProduct() {
        Fixtures.login();
        Host host = cartTab();
        // An empty cart shows the empty panel with recommended goods, whose rows open the product
        // screen.
        assertTrue(host.find("shoppingcart_null").isShown());
        host.clickText("阿福 黄油曲奇饼干 400g");
        assertTrue(host.current() instanceof ProductActivity);
    }
}
