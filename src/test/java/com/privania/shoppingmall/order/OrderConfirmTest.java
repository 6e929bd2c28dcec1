/*
 * Robolectric tests of the order confirmation screen: checkout from ticked cart rows, buy-now from
 * a product, a shop coupon picked from a popup, and the flow when the user has no default address.
 * Each test seeds an address and cart rows, reads the shown amounts and pays with tv_pay. It then
 * checks the single order the server stored in the user's state. Amounts there are in cents, so
 * ￥225.70 is stored as 22570.
 */
package com.privania.shoppingmall.order;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.OrderConfirmActivity;
import com.privania.shoppingmall.activity.ProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.GoodsRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrderConfirmTest {

    /** the confirmation of buy-now goods, as ProductActivity opens it */
    private static Host buyNow(String goodsId, String num) {
        // The extras are passed as strings except isVirtual; cartIds is empty because no cart row
        // takes part.
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        i.putExtra("cartIds", "");
        i.putExtra("goodsId", goodsId);
        i.putExtra("goodsNum", num);
        i.putExtra("isBuyNow", "1");
        i.putExtra("isVirtual", false);
        host.start(i);
        return host;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyOrder(User u) {
        // Fails the test unless exactly one order was stored, so a double submit or a missing
        // order is caught here.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) u.state.get("orders");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> pkg(Map<String, Object> order, int i) {
        return ((List<Map<String, Object>>) order.get("packages")).get(i);
    }

    @Test
    public void submitsTheTickedCartRowsWithRemark() {
        User u = Fixtures.login();
        Fixtures.address(u, "李四", true);
        OrderData.cartRow(u, "103", 4, true);
        OrderData.cartRow(u, "106", 3, true);
        // Goods 107 is left unticked, so it must be neither billed nor removed from the cart.
        OrderData.cartRow(u, "107", 2, false);
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_three");
        host.click("shoppingcart_to_pay");
        assertEquals("李四", host.text("tv_consignee"));
        // The two ticked rows give 4 × 29.00 + 3 × 39.90 = 116.00 + 119.70 = 235.70.
        assertEquals("￥235.70", host.text("tv_goods_amount"));
        // the platform coupon 全平台满100减10 is applied on the first confirmation
        assertEquals("￥225.70", host.text("tv_order_amount"));
        // Only the first package's remark box is filled, so only package 0 carries the remark.
        host.type("et_package_remark", "请尽快发货");
        host.click("tv_pay");

        assertTrue(host.current() instanceof MergePayMainActivity);
        Map<String, Object> order = onlyOrder(u);
        assertEquals(22570L, order.get("order_amount"));
        assertEquals("请尽快发货", pkg(order, 0).get("remark"));
        assertEquals("106", String.valueOf(((List<Map<String, Object>>) pkg(order, 1).get("goods")).get(0).get("goods_id")));
        // Ordered rows leave the cart, while the unticked 107 row stays.
        assertEquals(1, GoodsRoutes.cart(u).size());
        assertEquals("107", GoodsRoutes.cart(u).get(0).get("goods_id"));
    }

    @Test
    public void buyNowFromTheProductLeavesTheCartAlone() {
        User u = Fixtures.login();
        Fixtures.address(u, "李四", true);
        OrderData.cartRow(u, "103", 1, true);
        Host host = new Host();
        // The product screen reads the goods id from the GoodID extra, and its buy-now button
        // opens the confirmation without using the cart.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("GoodID", "110"));
        host.click("cb_buy_now");
        assertTrue(host.current() instanceof OrderConfirmActivity);
        // 59.00 is below both free shipping and the platform coupons
        assertEquals("￥69.00", host.text("tv_order_amount"));
        host.click("tv_pay");
        assertTrue(host.current() instanceof MergePayMainActivity);
        assertEquals(6900L, onlyOrder(u).get("order_amount"));
        // The ticked cable row in the cart is not part of a buy-now order, so it stays.
        assertEquals(1, GoodsRoutes.cart(u).size());
    }

    @Test
    public void shopCouponFromThePopup() {
        User u = Fixtures.login();
        Fixtures.address(u, "李四", true);
        Host host = buyNow("106", "2");
        // One usable shop coupon exists before any is picked.
        assertEquals("1张", host.text("tv_package_shop_coupon"));
        host.click("ll_package_shop_coupon");
        host.clickText("阿福零食满50减5");
        assertEquals("-￥5.00", host.text("tv_package_shop_coupon"));
        // 2 × 39.90 = 79.80 in goods plus 10.00 shipping is 89.80; the 5.00 coupon leaves 84.80.
        assertEquals("￥84.80", host.text("tv_order_amount"));
        host.click("tv_pay");
        assertEquals(8480L, onlyOrder(u).get("order_amount"));
    }

    @Test
    public void noDefaultAddressAsksForOneThenTakesThePickedOne() {
        User u = Fixtures.login();
        Fixtures.address(u, "王五", false);
        Host host = buyNow("110", "1");
        // The only address is not the default, so no consignee is filled in.
        assertTrue(host.find("tv_noaddress").isShown());
        host.click("tv_pay");
        assertTrue(host.texts().contains("请先添加收货地址"));
        // The dialog blocks submission, so no order list was ever created.
        assertTrue(u.state.get("orders") == null);
        host.clickText("确定");

        // Tapping the empty address row opens the address list; picking an entry returns to the
        // confirmation with it filled in.
        host.clickText("请添加收货地址");
        host.clickText("王五");
        assertTrue(host.current() instanceof OrderConfirmActivity);
        assertEquals("王五", host.text("tv_consignee"));
        host.click("tv_pay");
        assertEquals("王五", onlyOrder(u).get("consignee"));
    }
}
