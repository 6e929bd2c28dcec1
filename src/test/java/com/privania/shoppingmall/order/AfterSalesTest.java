/*
 * Robolectric tests of the after-sales flow: applying for a return from an order's detail, listing
 * returns and opening one, and filling in the shipping note of an approved return. Each test logs
 * in through Fixtures, seeds orders or returns straight into the user's server-side state, and
 * drives the screens through Host. It then checks both the screen texts and the same state maps
 * that the server routes change.
 */
package com.privania.shoppingmall.order;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AfterSalesServiceActivity;
import com.privania.shoppingmall.activity.ApplySalesReturnActivity;
import com.privania.shoppingmall.activity.OrderDetailActivity;
import com.privania.shoppingmall.activity.SalesReturnDetailActivity;
import com.privania.shoppingmall.activity.WriteShippingOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AfterSalesTest {

    /**
     * Returns the user's "returns" list, creating and storing an empty one on first use, so seeded
     * rows and rows the server adds share one list.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> returns(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("returns", k -> new ArrayList<Map<String, Object>>());
    }

    /** an approved return of the goods of a received order */
    private static Map<String, Object> approvedReturn(User u) {
        // The return is built on a received order (status 4) of two cables and takes back one of
        // them at 29.00, so price and amount are both 2900 cents.
        Map<String, Object> order = OrderData.order(u, 2, 4);
        Map<String, Object> r = new HashMap<>();
        r.put("return_id", "9" + order.get("order_id"));
        r.put("return_no", "R" + order.get("order_no"));
        r.put("return_time", "2026-12-01 10:00:00");
        r.put("shop_id", "10");
        r.put("goods_id", "103");
        // This is the same package id that OrderData.order gives the order's only package (the
        // order id plus "01"), which ties the return to that package.
        r.put("package_id", order.get("order_id") + "01");
        r.put("quantity", 1);
        r.put("price", 2900L);
        r.put("amount", 2900L);
        // Status 1 is what the list shows as approved ("审核通过"); writing the shipping note later
        // moves it to 2.
        r.put("status", 1);
        r.put("check_notes", "同意退货，请寄回商品并填写快递单号");
        r.put("detail", "坏了");
        r.put("pic", "");
        returns(u).add(r);
        return r;
    }

    @Test
    public void appliesForAReturnWithReasonAndPhoto() throws Exception {
        User u = Fixtures.login();
        Map<String, Object> order = OrderData.order(u, 2, 4);
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("orderId", (String) order.get("order_id"));
        host.start(i);
        host.clickText("申请售后");
        assertTrue(host.current() instanceof ApplySalesReturnActivity);
        assertTrue(host.texts().contains("星辰 快充数据线 1米") && host.texts().contains(order.get("order_no") + ""));

        host.type("et_return_apply_question", "充不进电");
        host.click("rl_get_photo");
        host.clickText("从相册中选择");
        // The photo picker is an outside intent that Host records, so the last recorded intent
        // must be a pick before answerWithPhoto hands an image back to the screen.
        assertEquals(Intent.ACTION_PICK, host.outside.get(host.outside.size() - 1).getAction());
        host.answerWithPhoto();
        host.click("apply_sure");

        assertEquals("申请已提交!请您耐心等待商家审核", host.toast());
        assertTrue(host.current() instanceof OrderDetailActivity);
        Map<String, Object> r = returns(u).get(0);
        assertEquals("充不进电", r.get("detail"));
        // No quantity was entered, so the applied quantity is the order line's full 2.
        assertEquals(2, r.get("quantity"));
        // The picked photo is uploaded, and its server path is stored on the return.
        assertTrue(String.valueOf(r.get("pic")).contains("/img/return"));
    }

    @Test
    public void listsReturnsAndShowsTheirDetail() {
        User u = Fixtures.login();
        Map<String, Object> r = approvedReturn(u);
        Host host = new Host();
        host.start(AfterSalesServiceActivity.class);
        assertTrue(host.texts().contains("审核通过"));
        host.clickText("星辰 快充数据线 1米");
        assertTrue(host.current() instanceof SalesReturnDetailActivity);
        String shown = host.texts();
        assertTrue(shown, shown.contains((String) r.get("return_no")) && shown.contains("同意退货，请寄回商品并填写快递单号"));
    }

    @Test
    public void writesTheShippingOrderOfAnApprovedReturn() {
        User u = Fixtures.login();
        Map<String, Object> r = approvedReturn(u);
        Host host = new Host();
        host.start(AfterSalesServiceActivity.class);
        // Only one return is listed, so this clicks that return's action button.
        host.click("btn_afterSalecsItem");
        assertTrue(host.current() instanceof WriteShippingOrderActivity);
        // Submitting with neither a company nor a number is refused with a toast.
        host.click("btn_wrote_sure");
        assertEquals("请正确填写发货单", host.toast());

        host.click("rl_select_express_company");
        host.clickText("中通快递");
        host.type("tv_express_number", "ZT123456");
        host.click("btn_wrote_sure");
        assertEquals("填写发货单成功", host.toast());
        // r is the very map stored in the user's state, so the server's update shows here without
        // reloading anything.
        assertEquals(2, r.get("status"));
        assertEquals("中通快递", r.get("logistics_name"));
        assertEquals("ZT123456", r.get("logistics_no"));
        assertTrue(host.current() instanceof AfterSalesServiceActivity);
        assertTrue(host.texts().contains("已寄出"));
    }
}
