/*
 * Robolectric tests of the order detail screen, opened with the order id and pay order number of
 * an order seeded by OrderData. They cover showing an unpaid order and going to pay, confirming
 * receipt behind the pay password, tracking a package, and the sample logistics screen. Statuses
 * follow OrderData: 1 is unpaid, 3 is shipped and 4 is completed.
 */
package com.privania.shoppingmall.order;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.CheckLogisticsActivity;
import com.privania.shoppingmall.activity.LogisticsActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrderDetailTest {

    private static Host detail(Map<String, Object> order) {
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("orderId", (String) order.get("order_id"));
        i.putExtra("payOrderNo", (String) order.get("pay_order_no"));
        host.start(i);
        return host;
    }

    @Test
    public void showsPackagesAndPaysAnUnpaidOrder() {
        User u = Fixtures.login();
        Map<String, Object> order = OrderData.order(u, 2, 1);
        Host host = detail(order);
        String shown = host.texts();
        assertTrue(shown, shown.contains((String) order.get("order_no")) && shown.contains("待付款"));
        assertTrue(shown.contains("李四") && shown.contains("华宇数码旗舰店") && shown.contains("星辰 快充数据线 1米"));
        // 2 × 29.00 + 10.00 shipping = 68.00.
        assertTrue(shown.contains("￥68.00"));
        host.clickText("去付款");
        assertTrue(host.current() instanceof MergePayMainActivity);
    }

    @Test
    public void confirmsReceiptWithThePayPassword() {
        // The second argument sets the pay password that the pins below are checked against.
        User u = Fixtures.login("abc12345", "123456");
        Map<String, Object> order = OrderData.order(u, 1, 3);
        Host host = detail(order);
        host.click("tv_confirmation_receipt");
        host.pin("654321");
        assertEquals("支付密码错误", host.toast());
        // A wrong pin shows an error and leaves the order in status 3.
        assertEquals(3, order.get("status"));

        host.click("tv_confirmation_receipt");
        host.pin("123456");
        assertEquals("收货成功", host.toast());
        assertEquals(4, order.get("status"));
        assertTrue(host.texts().contains("已完成"));
    }

    @Test
    public void tracksAPackage() {
        User u = Fixtures.login();
        Map<String, Object> order = OrderData.order(u, 1, 3);
        Host host = detail(order);
        // The package's logistics link opens the tracking screen for this order.
        host.click("tv_logistics_copy");
        assertTrue(host.current() instanceof LogisticsActivity);
        String shown = host.texts();
        assertTrue(shown, shown.contains("配送方式: 顺风快递") && shown.contains("订单编号: " + order.get("order_no")));
        assertTrue(shown.contains("快件已发出，正在运往收货地址"));
    }

    @Test
    public void sampleLogisticsScreen() {
        Fixtures.login();
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CheckLogisticsActivity.class);
        // This screen opens with the fixed LogisticsID 1; tapping one of its rows only shows a
        // toast.
        i.putExtra("LogisticsID", "1");
        host.start(i);
        host.clickText("订单未支付");
        assertEquals("查看详情", host.toast());
    }
}
