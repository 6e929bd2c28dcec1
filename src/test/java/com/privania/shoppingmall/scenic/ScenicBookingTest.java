/*
 * Robolectric tests walk the scenic ticket confirm screen: pick a day on the price calendar, set
 * the ticket count, enter the traveller and ID type, apply a cash coupon, then submit. Submitting
 * creates an order map in the user's "orders" state and opens the cashier. The expected prices
 * come from todaysAdultPrice(), so totals depend on the weekday the tests run. firstPricedDay()
 * walks the calendar's view tree, and orders() and scenicOrders() read the user's state so tests
 * can check whether a submit created an order. ScenicOrdersTest reuses orders().
 */
package com.privania.shoppingmall.scenic;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LMMIndexActivity;
import com.privania.shoppingmall.activity.MergePayByAccountDetailActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.ScenicApplyRefundActivity;
import com.privania.shoppingmall.activity.ScenicOrderConfirmActivity;
import com.privania.shoppingmall.activity.ScenicOrderDetailActivity;
import com.privania.shoppingmall.activity.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking a scenic ticket: date on the price calendar, count, traveller and ID type, cash coupon, submit, cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ScenicBookingTest {

    /** today's price of the 世界之窗 adult ticket in the stand-in's catalogue, in cents */
    static long todaysAdultPrice() {
        // Saturday and Sunday cost 20000 cents and weekdays cost 18000, so two tickets are 40000
        // or 36000 cents.
        DayOfWeek d = LocalDate.now().getDayOfWeek();
        return d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY ? 20000 : 18000;
    }

    static Host confirmScreen() {
        Host h = new Host();
        // Opens the confirm screen directly for goods 80011 of product 8001, the same ticket
        // ScenicOrdersTest books through the route.
        h.start(new Intent(RuntimeEnvironment.getApplication(), ScenicOrderConfirmActivity.class)
                .putExtra("goodsId", "80011").putExtra("productId", "8001"));
        return h;
    }

    /** the first day on the price calendar that has a price (today) */
    static View firstPricedDay(View v) {
        // Depth-first, pre-order search: a view is checked before its children and children are
        // checked left to right. The first TextView containing "￥" wins, and null comes back when
        // no view in the tree has one.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains("￥")) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstPricedDay(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pickToday(Host h) {
        // The calendar opens from the visit-date row. The settle after the click lets the confirm
        // screen show the chosen day.
        h.click("ll_visit_date");
        firstPricedDay(h.find("rcv_calendar")).performClick();
        h.settle();
    }

    static int scenicOrders(User u) {
        int n = 0;
        for (Map<String, Object> o : orders(u)) {
            // Only orders whose "kind" is "scenic" are counted, so other orders in the state are
            // ignored.
            n += "scenic".equals(o.get("kind")) ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(User u) {
        // getOrDefault returns a new empty list without storing it, so a user who has not ordered
        // yet reads as having no orders.
        return (List<Map<String, Object>>) u.state.getOrDefault("orders", new java.util.ArrayList<>());
    }

    @Test
    public void booksTwoTicketsAndPaysAtTheCashier() {
        User u = Fixtures.login();
        u.questionId = "1";
        Host h = new Host();
        h.start(LMMIndexActivity.class);
        h.clickText("世界之窗");
        h.clickText("预订");
        assertEquals(ScenicOrderConfirmActivity.class, h.current().getClass());
        long price = todaysAdultPrice();
        pickToday(h);
        // The shown date drops a leading zero from the day only. For example, a "-05" at the end
        // becomes "-5", while a zero in the month is kept.
        assertEquals(LocalDate.now().toString().replaceAll("-0(\\d)$", "-$1"), h.text("tv_visit_date"));
        // Raises the count from one to two. On a weekday 2 × 18000 = 36000 cents, shown as
        // ￥360.00.
        h.click("tv_add");
        assertEquals("￥" + String.format("%.2f", price * 2 / 100.0), h.text("tv_need_pay_amount"));
        // The detail toggle opens a breakdown showing the ticket multiplier, and the second click
        // closes it again.
        h.click("tv_detail");
        assertTrue(h.texts(), h.texts().contains("*2") && h.texts().contains("现金券抵扣金额"));
        h.click("tv_detail");
        // The ID-type chooser opens from the card icon, and the choice appears in tv_card_name.
        h.click("iv_card");
        h.clickText("护照");
        assertEquals("护照", h.text("tv_card_name"));
        h.type("et_name", "张三");
        h.type("et_phone", "13900001111");
        h.type("et_card_no", "E1234567");
        h.click("ll_cash_coupon");
        // The coupon is worth 1000 cents and the screen stays open: on a weekday 36000 - 1000 =
        // 35000 cents, shown as ￥350.00.
        h.clickText("10元现金券");
        assertEquals(ScenicOrderConfirmActivity.class, h.current().getClass());
        assertEquals("￥" + String.format("%.2f", (price * 2 - 1000) / 100.0), h.text("tv_need_pay_amount"));
        h.click("ck_agree");
        h.click("tv_submit");

        assertEquals(MergePayMainActivity.class, h.current().getClass());
        Map<String, Object> o = orders(u).get(0);
        // The stored order amount already has the coupon removed, and the coupon's 1000 is kept
        // separately as "bonus".
        assertEquals(price * 2 - 1000, Store.num(o.get("order_amount")));
        assertEquals(1000, Store.num(o.get("bonus")));
        assertEquals(2, Store.num(o.get("quantity")));
        assertEquals("张三", o.get("recepients"));
        h.click("rl_account_balance");
        assertEquals(MergePayByAccountDetailActivity.class, h.current().getClass());
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals(SuccessActivity.class, h.current().getClass());
        // The balance pays only the amount after the coupon: 100000 - (2 × price - 1000).
        assertEquals(100000 - price * 2 + 1000, Store.num(u.state.get("account")));
        h.click("success_tv_order");
        assertEquals(ScenicOrderDetailActivity.class, h.current().getClass());
        assertTrue(h.texts(), h.texts().contains("订单号：" + o.get("order_no")));
        // A paid order hides the bottom action bar on its detail screen.
        assertEquals(View.GONE, h.current().findViewById(Host.id("rl_bottom")).getVisibility());
        assertEquals("￥0.00", h.text("tv_voucher_amount")); // paid with a 现金券 only, no 优惠券
        assertEquals("￥10.00", h.text("tv_bonus_amount"));
        // The refund screen repeats the zero voucher amount.
        h.click("tv_refund");
        assertEquals(ScenicApplyRefundActivity.class, h.current().getClass());
        assertEquals("￥0.00", h.text("tv_voucher_amount"));
    }

    @Test
    public void submitChecksAgreementDateTravellerAndId() {
        User u = Fixtures.login();
        Host h = confirmScreen();
        // At a count of one, lowering it is refused with a toast.
        h.click("tv_modify");
        assertEquals("不能更少了哟~", h.toast());
        // Submit checks in order: agreement first, then visit date, then traveller. A name and
        // phone without an ID number still fail the traveller check.
        h.click("tv_submit");
        assertEquals("请阅读并同意预定条款", h.toast());
        h.click("ck_agree");
        h.click("tv_submit");
        assertEquals("请添加出行日期", h.toast());
        pickToday(h);
        h.click("tv_submit");
        assertEquals("出行人信息不能为空", h.toast());
        h.type("et_name", "张三");
        h.type("et_phone", "13900001111");
        h.click("tv_submit");
        assertEquals("出行人信息不能为空", h.toast());
        // None of the rejected submits created an order.
        assertEquals(0, scenicOrders(u));
        assertEquals(ScenicOrderConfirmActivity.class, h.current().getClass());
    }

    /** sets a field of the i-th traveller row */
    static void fill(Host h, int i, String id, String text) {
        ((EditText) ((RecyclerView) h.find("rcv_info")).getChildAt(i).findViewById(Host.id(id))).setText(text);
    }

    @Test
    public void ticketForEveryTravellerAsksEachForNameAndId() {
        User u = Fixtures.login();
        Host h = new Host();
        // For goods 80031 of product 8003 each ticket needs its own traveller, so a count of two
        // shows two rows.
        h.start(new Intent(RuntimeEnvironment.getApplication(), ScenicOrderConfirmActivity.class)
                .putExtra("goodsId", "80031").putExtra("productId", "8003"));
        h.click("tv_add");
        RecyclerView rows = h.find("rcv_info");
        assertEquals(2, rows.getChildCount());
        pickToday(h);
        h.click("ck_agree");
        fill(h, 0, "et_name", "张三");
        fill(h, 0, "et_phone", "13900001111");
        fill(h, 0, "et_card_no", "110101199001011234");
        fill(h, 1, "et_name", "李四");
        // The second traveller has no phone or ID yet, so the submit is refused and no order
        // appears.
        h.click("tv_submit");
        assertEquals("出行人信息不能为空", h.toast());
        assertEquals(0, scenicOrders(u));

        // Each row has its own ID-type chooser. Picking a passport here applies to the second
        // traveller only.
        rows.getChildAt(1).findViewById(Host.id("iv_card")).performClick();
        h.settle();
        h.clickText("护照");
        fill(h, 1, "et_card_no", "E7654321");
        h.click("tv_submit");
        assertEquals(MergePayMainActivity.class, h.current().getClass());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> travellers = (List<Map<String, Object>>) orders(u).get(0).get("travellers");
        assertEquals("李四", travellers.get(1).get("name"));
        // The passport choice is sent as PASSPORT, and the first row, left at its default type,
        // goes as ID_CARD.
        assertEquals("PASSPORT", travellers.get(1).get("credentialsType"));
        assertEquals("ID_CARD", travellers.get(0).get("credentialsType"));
    }
}
