/*
 * Robolectric tests of the order list screen: the status tabs, search by order number, cancelling
 * and then deleting an unpaid order, and paying or opening an order from its row. The screen holds
 * one fragment per tab in a ViewPager, so checks read the current page's texts through page rather
 * than the whole window.
 */
package com.privania.shoppingmall.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.OrderDetailActivity;
import com.privania.shoppingmall.activity.OrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrderListTest {

    /**
     * The type extra picks the tab opened first; with 0, both the unpaid and the paid order are
     * listed.
     */
    private static Host orders(int type) {
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class);
        i.putExtra("type", type);
        host.start(i);
        return host;
    }

    /** the texts of the page the order screen shows */
    private static String page(Host host) {
        // Reading only the current fragment's view lets the assertFalse checks tell one tab's list
        // from another's.
        ViewPager pager = host.find("order_viewpager");
        return Host.textsOf(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView());
    }

    @Test
    public void tabsListOrdersByStatus() {
        User u = Fixtures.login();
        String unpaid = (String) OrderData.order(u, 1, 1).get("order_no");
        String paid = (String) OrderData.order(u, 2, 2).get("order_no");
        Host host = orders(0);
        assertTrue(page(host), page(host).contains(unpaid) && page(host).contains(paid));
        // One cable plus 10.00 shipping gives ￥39.00 for the unpaid order.
        assertTrue(page(host).contains("待付款") && page(host).contains("待发货") && page(host).contains("￥39.00"));
        // The unpaid tab must drop the paid order, and the paid tab the unpaid one.
        host.click("tv_un_pay_order");
        assertTrue(page(host).contains(unpaid));
        assertFalse(page(host).contains(paid));
        host.click("tv_payed_order");
        assertTrue(page(host).contains(paid));
        assertFalse(page(host).contains(unpaid));
    }

    @Test
    public void searchFiltersByOrderNumber() {
        User u = Fixtures.login();
        String first = (String) OrderData.order(u, 1, 1).get("order_no");
        String second = (String) OrderData.order(u, 1, 1).get("order_no");
        Host host = orders(0);
        // The two seeded orders differ only in order number, so the search alone decides which one
        // stays.
        host.type("et_keyword", second);
        host.click("tv_search");
        assertTrue(page(host).contains(second));
        assertFalse(page(host).contains(first));
    }

    @Test
    public void cancelsThenDeletesAnUnpaidOrder() {
        User u = Fixtures.login();
        Map<String, Object> order = OrderData.order(u, 1, 1);
        Host host = orders(0);
        host.click("tv_cancel_order");
        assertTrue(host.texts().contains("确定取消订单?"));
        // Confirming the dialog sets status -1, shown as cancelled in the same row.
        host.clickText("确定");
        assertEquals(-1, order.get("status"));
        assertTrue(page(host).contains("已取消"));

        // The delete icon asks for confirmation too; the order stays in state flagged deleted, and
        // the list hides it.
        host.click("iv_delete_order");
        host.clickText("确定");
        assertEquals(Boolean.TRUE, order.get("deleted"));
        assertFalse(page(host).contains((String) order.get("order_no")));
    }

    @Test
    public void paysAndOpensAnOrder() {
        User u = Fixtures.login();
        String no = (String) OrderData.order(u, 1, 1).get("order_no");
        // With type 1, the seeded unpaid order is listed with its pay button.
        Host host = orders(1);
        host.click("tv_to_pay_order");
        assertTrue(host.current() instanceof MergePayMainActivity);
        // Going back returns to the list, where the order number text opens the detail.
        host.back();
        host.clickText(no);
        assertTrue(host.current() instanceof OrderDetailActivity);
    }
}
