/*
 * Checks how coupons change the order confirmation total when buying one item now. confirm gives
 * the user a default address and opens the confirmation for a goods id. used reads a named
 * coupon's used flag from the stub server, and listed gathers the texts of one tab of the coupon
 * chooser. Expected totals follow from the goods price noted at each call and the fixture coupons.
 * The confirmation opens with a platform coupon already applied, and a chosen coupon replaces it,
 * while cash and goods coupons add to it.
 */
package com.privania.shoppingmall.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MyCoupon2Activity;
import com.privania.shoppingmall.activity.MyGoodsCouponActivity;
import com.privania.shoppingmall.activity.OrderConfirmActivity;
import com.privania.shoppingmall.fragment.CounponNoUseOrderFragment;
import com.privania.shoppingmall.fragment.CounponUnUseOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.CouponRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrderCouponTest {

    /** A logged-in user with an address, on the confirmation of buying one of that goods now. */
    private static Host confirm(User u, String goodsId) {
        Fixtures.address(u, "张三", true);
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        // Every extra, count and buy-now flag included, goes in as a string.
        i.putExtra("goodsId", goodsId);
        i.putExtra("goodsNum", "1");
        i.putExtra("isBuyNow", "1");
        host.start(i);
        return host;
    }

    private static boolean used(User u, String name) {
        for (Map<String, Object> c : CouponRoutes.coupons(u)) {
            if (name.equals(c.get("name"))) {
                // The first coupon with that name decides. A missing used flag counts as not used,
                // and a name not found fails with that name as the message.
                return Boolean.TRUE.equals(c.get("used"));
            }
        }
        throw new AssertionError(name);
    }

    /** The texts of the coupon screen's tab of that type (usable or not usable for the order). */
    public static String listed(Host host, Class<? extends Fragment> type) {
        // Both tabs are fragments of MyCoupon2Activity, so the host must be on that screen. The
        // first fragment of the asked class wins.
        for (Fragment f : ((MyCoupon2Activity) host.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return Host.textsOf(f.getView());
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void chosenCouponsChangeTotalAndAreUsedByTheOrder() {
        User u = Fixtures.login();
        Host host = confirm(u, "102"); // 2299.00: the best platform coupon (-30) is taken first
        // 2299.00 less the applied 满300减30 coupon gives 2299.00 - 30.00 = 2269.00.
        assertEquals("￥2269.00", host.text("tv_order_amount"));
        host.click("ll_order_coupon");
        assertTrue(host.current() instanceof MyCoupon2Activity);
        host.clickText("全平台满100减10");
        assertTrue(host.current() instanceof OrderConfirmActivity);
        assertEquals("-￥10.00", host.text("tv_order_coupon"));
        // Picking 满100减10 replaces the 30 coupon: 2299.00 - 10.00 = 2289.00.
        assertEquals("￥2289.00", host.text("tv_order_amount"));
        host.click("ll_order_cash_coupon");
        host.clickText("10元现金券");
        assertEquals("-￥10.00", host.text("tv_order_cash_coupon"));
        // The cash coupon adds to the platform one: 2289.00 - 10.00 = 2279.00.
        assertEquals("￥2279.00", host.text("tv_order_amount"));
        host.click("tv_pay");
        assertTrue(used(u, "全平台满100减10"));
        assertTrue(used(u, "10元现金券"));
        // Paying marks the two chosen coupons used. The 满300减30 coupon applied at first stays
        // unused.
        assertFalse(used(u, "全平台满300减30"));
    }

    @Test
    public void couponBelowItsMinimumIsListedUnusable() {
        User u = Fixtures.login();
        Host host = confirm(u, "107"); // 129.00
        // 129.00 is below the 300 minimum, so 满100减10 is applied instead: 129.00 - 10.00 = 119.00.
        assertEquals("￥119.00", host.text("tv_order_amount"));
        host.click("ll_order_coupon");
        String usable = listed(host, CounponUnUseOrderFragment.class);
        String unusable = listed(host, CounponNoUseOrderFragment.class);
        assertTrue(usable.contains("全平台满100减10"));
        assertFalse(usable.contains("全平台满300减30"));
        assertTrue(unusable.contains("全平台满300减30"));
        host.clickText("全平台满100减10"); // the chosen one again: no coupon
        // With no coupon chosen, the total is back to the price, and the row shows how many
        // coupons could be used.
        assertEquals("1张可用", host.text("tv_order_coupon"));
        assertEquals("￥129.00", host.text("tv_order_amount"));
    }

    @Test
    public void singleGoodsCouponComesOffTheGoods() {
        User u = Fixtures.login();
        Host host = confirm(u, "101"); // 1999.00 less 30, and the 华宇X10专享券 (-50) to pick
        // 1999.00 - 30.00 = 1969.00, before any single-goods coupon is picked.
        assertEquals("￥1969.00", host.text("tv_order_amount"));
        host.click("tv_goods_coupon");
        assertTrue(host.current() instanceof MyGoodsCouponActivity);
        host.clickText("华宇X10专享券");
        // The goods-coupon screen is left through its title bar's left control, not host.back.
        host.click("titlebar_tv_left");
        assertEquals("-50.00", host.text("tv_goods_coupon"));
        // 1969.00 - 50.00 = 1919.00, so the goods coupon applies on top of the platform one.
        assertEquals("￥1919.00", host.text("tv_order_amount"));
    }

    @Test
    public void shopCouponShowsItsCents() {
        User u = Fixtures.login();
        for (Map<String, Object> c : CouponRoutes.coupons(u)) {
            if ("阿福零食满50减5".equals(c.get("name"))) {
                // The amount is set in cents. 550 must show as 5.50, so the odd cents must not be
                // dropped.
                c.put("amount", 550L);
            }
        }
        Host host = confirm(u, "107"); // 129.00 at 阿福零食
        host.click("ll_package_shop_coupon");
        assertEquals("5.50", host.text("coupon_money"));
    }
}
