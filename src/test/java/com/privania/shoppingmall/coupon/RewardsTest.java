/*
 * Checks voucher taking and the cash-coupon and red-packet windows. taken counts the user's
 * coupons on the stub server that come from one exchange batch, so a second take can be checked by
 * count. intent builds an explicit intent on the application context. The window tests start a
 * screen, call its display method directly, and settle the host before looking at the views.
 */
package com.privania.shoppingmall.coupon;

import android.content.Intent;
import android.widget.Spinner;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.MyCouponActivity;
import com.privania.shoppingmall.activity.RedPacketDetailActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;
import com.privania.shoppingmall.activity.SuccessActivity;
import com.privania.shoppingmall.activity.TradeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.CouponRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RewardsTest {

    private static int taken(User u, String batch) {
        int n = 0;
        for (Map<String, Object> c : CouponRoutes.coupons(u)) {
            n += batch.equals(c.get("exchange_batch")) ? 1 : 0;
        }
        return n;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void paidOrderOffersVouchersToTakeOnce() {
        User u = Fixtures.login();
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 5000);
        Host host = new Host();
        // The order id is cast to String from the order map and passed as a string extra.
        host.start(intent(SuccessActivity.class).putExtra("orderId", (String) o.get("order_id")));
        assertTrue(host.texts().contains("满1000减50"));
        host.click("iv_get_voucher");
        assertEquals("领取成功", host.toast());
        // Exactly one coupon from batch B10A now belongs to the user.
        assertEquals(1, taken(u, "B10A"));
        host.click("iv_get_voucher");
        assertEquals("您已领取过该优惠券", host.toast());
        // The second click gives the already-taken toast and leaves the count at 1.
        assertEquals(1, taken(u, "B10A"));
    }

    @Test
    public void shopHomeVoucherIsTaken() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(intent(ShopFragmentActivity.class).putExtra("shopId", "10"));
        assertTrue(host.texts().contains("满1000减50"));
        host.click("tv_get_voucher");
        assertEquals("领取成功", host.toast());
        assertEquals(1, taken(u, "B10A"));
    }

    @Test
    public void cashCouponWindowLeadsToMyCoupons() {
        Fixtures.login();
        Host host = new Host();
        LoginActivity login = (LoginActivity) host.start(LoginActivity.class);
        // The argument 1000 must show as 10.00, so it is read as cents.
        login.disPlayCashCoupon("1000");
        host.settle();
        assertTrue(host.texts().contains("10.00"));
        host.click("iv_sure_cash");
        assertTrue(host.current() instanceof MyCouponActivity);
        // The confirm button opens my coupons with the spinner already at position 1.
        assertEquals(1, ((Spinner) host.find("spinner")).getSelectedItemPosition());
    }

    @Test
    public void redPacketWindowClosesAndDetailShowsAmount() {
        Fixtures.login();
        Host host = new Host();
        SuccessActivity success = (SuccessActivity) host.start(SuccessActivity.class);
        success.disPlayRedPacket();
        host.settle();
        // The open control must be present before the window is closed.
        host.find("iv_open");
        host.click("iv_close");
        // After closing, no view in the host's description carries iv_open.
        assertFalse(host.describe().contains("iv_open"));
        host.start(intent(RedPacketDetailActivity.class).putExtra("amount", "1234"));
        // The amount extra 1234 must show as 12.34.
        assertTrue(host.texts().contains("12.34"));
        host.click("tv_link");
        // The link on the detail screen leads to the trade detail screen.
        assertTrue(host.current() instanceof TradeDetailActivity);
    }
}
