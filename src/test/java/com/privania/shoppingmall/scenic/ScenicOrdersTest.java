/*
 * Robolectric tests cover the scenic order list and what follows from it: paying from the detail
 * screen, refunding with a reason, and cancelling an unpaid order. book() creates an order by
 * posting straight to the submit route with the session token, skipping the confirm screen, and
 * returns the user's first stored order. tab() reads the text of one pager page by index. By the
 * assertions, page 1 holds an unpaid order, page 2 a paid one with a refund action, and page 3
 * refunded or cancelled orders.
 */
package com.privania.shoppingmall.scenic;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.ScenicApplyRefundActivity;
import com.privania.shoppingmall.activity.ScenicApplyRefundDetailActivity;
import com.privania.shoppingmall.activity.ScenicOrderDetailActivity;
import com.privania.shoppingmall.activity.ScenicOrderMainActivity;
import com.privania.shoppingmall.activity.SuccessActivity;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenic orders: the four tabs, detail and pay, cancel, refund and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ScenicOrdersTest {

    /** books one adult ticket for today through the stand-in's submit path, as the confirm screen does */
    static Map<String, Object> book(User u) throws Exception {
        // The form body carries the cached token, one ticket of product 8001, today's date with
        // the day's leading zero dropped, and a single traveller. The traveller is given as
        // URL-encoded UTF-8 JSON.
        String body = "token=" + MemberCache.getInstance().getToken() + "&product_id=8001&goods_id=80011&quantity=1"
                + "&visit_date=" + LocalDate.now().toString().replaceAll("-0(\\d)$", "-$1") + "&travellers_json="
                + URLEncoder.encode("[{\"name\":\"张三\",\"mobile\":\"13900001111\",\"credentials\":\"E1\"}]", "UTF-8");
        // Only a reply containing "success" counts as a booking.
        assertTrue(Fixtures.post("/lvmama/order/order_submit", body).contains("success"));
        return ScenicBookingTest.orders(u).get(0);
    }

    /** the texts of one tab's page */
    static String tab(Host h, int i) {
        ViewPager pager = h.current().findViewById(Host.id("order_viewpager"));
        // Reads the root view of the fragment that the pager's adapter gives for index i.
        return Host.textsOf(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
    }

    @Test
    public void paysFromDetailThenRefundsWithAReason() throws Exception {
        User u = Fixtures.login();
        u.questionId = "1";
        Map<String, Object> o = book(u);
        long amount = Store.num(o.get("order_amount"));
        Host h = new Host();
        h.start(ScenicOrderMainActivity.class);
        // The new order appears on the unpaid page by its order number.
        assertTrue(tab(h, 1).contains((String) o.get("order_no")));
        h.clickText("世界之窗成人票");
        assertEquals(ScenicOrderDetailActivity.class, h.current().getClass());
        h.click("tv_pay");
        assertEquals(MergePayMainActivity.class, h.current().getClass());
        h.click("rl_account_balance");
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals(SuccessActivity.class, h.current().getClass());
        // The balance pays the full amount stored on the order.
        assertEquals(100000 - amount, Store.num(u.state.get("account")));

        h.start(ScenicOrderMainActivity.class);
        // Once paid, the order moves to the page offering a refund request.
        assertTrue(tab(h, 2).contains("退款申请"));
        h.click("tv_operate");
        assertEquals(ScenicApplyRefundActivity.class, h.current().getClass());
        h.click("tv_apply");
        // Applying without a reason only raises a toast.
        assertEquals("请选择退款原因", h.toast());
        h.clickText("行程有变");
        h.click("tv_apply");
        // Advances the main looper 2.6 seconds so the step that runs after the refund is submitted
        // has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        h.settle();
        assertEquals("退款申请提交成功", h.toast());
        assertEquals(ScenicOrderMainActivity.class, h.current().getClass());
        // The refund returns the whole payment, bringing the account back to its starting 100000
        // cents.
        assertEquals(100000, Store.num(u.state.get("account")));
        assertTrue(tab(h, 3).contains("退款详情"));

        h.click("tv_operate");
        assertEquals(ScenicApplyRefundDetailActivity.class, h.current().getClass());
        String shown = ScenicBrowseTest.top(h);
        // The refund detail shows its state, the chosen reason and the order amount in yuan,
        // formatted to two decimal places.
        assertTrue(shown, shown.contains("退款成功") && shown.contains("行程有变")
                && shown.contains(String.format("￥%.2f", amount / 100.0)));
    }

    @Test
    public void cancelsAnUnpaidOrderFromTheList() throws Exception {
        User u = Fixtures.login();
        Map<String, Object> o = book(u);
        Host h = new Host();
        h.start(ScenicOrderMainActivity.class);
        // Cancelling asks for confirmation first. Once confirmed, the order's status becomes -1
        // and it moves from page 1 to page 3.
        h.click("tv_cancel");
        h.clickText("确定");
        assertEquals(-1, Store.num(o.get("status")));
        assertFalse(tab(h, 1).contains((String) o.get("order_no")));
        assertTrue(tab(h, 3).contains((String) o.get("order_no")));
    }
}
