/*
 * Robolectric tests drive the merged cashier through the Host helper against the stubserver
 * routes, checking shown text, the current activity, toasts, and the mutable state maps of the
 * User and the order. Each test creates an order with CartOrderRoutes.newOrder, turns that order
 * map into the "pay" extra with pay(), opens a pay screen, then clicks, types and enters a PIN.
 * Money in the state maps is in cents: an account of 100000 shows as "1000.00" and an order of
 * 12345 as "123.45". An order's "status" stays 1 until it is fully paid and then becomes 2.
 * PayMethodsTest reuses user(), open() and pay().
 */
package com.privania.shoppingmall.pay;

import android.content.Intent;
import android.os.Looper;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MergePayByAccountBalanceActivity;
import com.privania.shoppingmall.activity.MergePayByAccountDetailActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.OrderDetailActivity;
import com.privania.shoppingmall.activity.SetPayPwdActivity;
import com.privania.shoppingmall.activity.SetQuestionActivity;
import com.privania.shoppingmall.activity.SuccessActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier and paying from the account balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CashierTest {

    /** what the order screens hand the pay screens under "pay" */
    static Intent pay(Class<?> screen, Map<String, Object> o) {
        // Every field goes through String.valueOf, so a key missing from the order map becomes the
        // text "null" rather than an exception. Each call builds a fresh OrderCreate, so callers
        // may change the returned object without touching other intents.
        OrderCreate oc = new OrderCreate();
        oc.setMer_order_no(String.valueOf(o.get("order_no")));
        oc.setMer_order_id(String.valueOf(o.get("order_id")));
        oc.setPay_order_no(String.valueOf(o.get("pay_order_no")));
        oc.setOrder_amount(String.valueOf(o.get("order_amount")));
        // The amount still due is set to the whole order amount, so no part of the order counts as
        // already paid.
        oc.setNeed_pay_amount(String.valueOf(o.get("order_amount")));
        // The remaining time is in seconds, as the countdown test shows: 1800 would display as
        // 30:00.
        oc.setTime_remaining("1800");
        oc.setIs_other_pay("1");
        // The order id also goes in its own "orderId" extra, next to the OrderCreate.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pay", oc)
                .putExtra("orderId", String.valueOf(o.get("order_id")));
    }

    /** that pay screen, opened on the order */
    static Host open(Class<?> screen, Map<String, Object> o) {
        Host h = new Host();
        h.start(pay(screen, o));
        return h;
    }

    /**
     * Sets questionId to "1" on top of the Fixtures login. The last test shows that a user without
     * a question is sent to SetQuestionActivity from the balance row, so this makes balance
     * payment reachable.
     */
    static User user() {
        User u = Fixtures.login();
        u.questionId = "1";
        return u;
    }

    @Test
    public void paysFromBalanceAndShowsSuccess() {
        User u = user();
        // The order costs 12345 cents, shown as 123.45, against the starting account of 100000
        // cents, shown as 1000.00.
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 12345);
        Host h = open(MergePayMainActivity.class, o);
        String shown = h.texts();
        assertTrue(shown, shown.contains("123.45") && shown.contains(String.valueOf(o.get("order_no")))
                && shown.contains("1000.00"));
        h.click("rl_account_balance");
        assertEquals(MergePayByAccountDetailActivity.class, h.current().getClass());
        h.click("tv_submit_pay");
        h.pin("123456");
        // 100000 - 12345 = 87655 cents must remain after the PIN is accepted.
        assertEquals(100000 - 12345L, u.state.get("account"));
        assertEquals(2, o.get("status"));
        assertEquals(SuccessActivity.class, h.current().getClass());
        // The success screen's view-order text leads to the order detail.
        h.clickText("查看订单");
        assertEquals(OrderDetailActivity.class, h.current().getClass());
    }

    @Test
    public void cashierClosesWhenItsCountdownRunsOut() {
        Map<String, Object> o = CartOrderRoutes.newOrder(user(), "mall", 5000);
        // This OrderCreate is taken from a throwaway intent only so its countdown can be
        // shortened. It then replaces the "pay" extra of the intent that is actually started,
        // because putExtra overwrites the same key.
        OrderCreate oc = (OrderCreate) pay(MergePayMainActivity.class, o).getSerializableExtra("pay");
        oc.setTime_remaining("61");
        Host h = new Host();
        h.start(pay(MergePayMainActivity.class, o).putExtra("pay", oc));
        String left = h.text("tv_time");
        // With 61 seconds left the clock reads 01:01 or 01:00, depending on whether a tick has
        // already run, so any final digit is accepted.
        assertTrue(left, left.matches("01:0\\d"));
        // Advances the main looper 62 seconds, one more than the time remaining, so the countdown
        // reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        h.settle();
        assertEquals("订单已取消", h.toast());
        // A null current activity means the cashier finished itself rather than opening another
        // screen.
        assertEquals(null, h.current());
    }

    @Test
    public void wrongPayPasswordPaysNothing() {
        User u = user();
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 5000);
        Host h = new Host();
        // Opens the balance detail screen directly, with the full 5000 cents taken from the
        // balance.
        h.start(pay(MergePayByAccountDetailActivity.class, o).putExtra("pay", payInfo(o, 5000)));
        h.click("tv_submit_pay");
        h.pin("654321");
        assertEquals("支付密码错误", h.toast());
        // A rejected password leaves the order unpaid (status 1) and keeps the user on the detail
        // screen.
        assertEquals(1, o.get("status"));
        assertEquals(MergePayByAccountDetailActivity.class, h.current().getClass());
    }

    /**
     * Builds an intent through pay() only to reuse its OrderCreate. The intent itself is dropped.
     */
    private static OrderCreate payInfo(Map<String, Object> o, long fromBalance) {
        OrderCreate oc = (OrderCreate) pay(MergePayMainActivity.class, o).getSerializableExtra("pay");
        oc.setOrder_balance_amount(String.valueOf(fromBalance));
        return oc;
    }

    @Test
    public void partPaymentFromBalanceAndBalanceTooLow() {
        User u = user();
        // The account holds 3000 cents (30.00), less than the 5000-cent order.
        u.state.put("account", 3000L);
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 5000);
        Host h = open(MergePayByAccountBalanceActivity.class, o);
        assertTrue(h.texts().contains("30.00"));
        // 40 yuan is 4000 cents, more than the 3000 available, so the stub refuses it after the
        // PIN.
        h.type("et_amount", "40");
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals("账户余额不足", h.toast());
        // The password popup must be dismissed before the amount can be edited again.
        h.click("pwdPopupWindow_relative_cancel");
        // 20 yuan is 2000 cents: the account drops from 3000 to 1000, and the order records 2000
        // paid but stays at status 1 because 3000 is still owed.
        h.type("et_amount", "20");
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals(1000L, u.state.get("account"));
        assertEquals(1, o.get("status"));
        assertEquals(2000L, o.get("paid"));
    }

    @Test
    public void paysThePrefilledExactAmountFromBalance() {
        User u = user();
        // The 110-cent order fits within the balance, so the prefilled amount is submitted without
        // typing anything.
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 110);
        Host h = open(MergePayByAccountBalanceActivity.class, o);
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals(2, o.get("status"));
    }

    @Test
    public void balanceRowAsksForQuestionThenPayPasswordFirst() {
        // With null as the second login argument, the main cashier shows a hint on the balance row
        // instead of allowing balance payment.
        User u = Fixtures.login("abc12345", null);
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 5000);
        Host h = open(MergePayMainActivity.class, o);
        assertTrue(h.texts().contains("如需使用请前往设置支付密码"));
        h.click("rl_account_balance");
        assertEquals(SetQuestionActivity.class, h.current().getClass());
        // After going back, the question is set on the user and the cashier is started again. The
        // next step is then the pay-password screen.
        h.back();
        u.questionId = "1";
        h.start(pay(MergePayMainActivity.class, o));
        h.click("rl_account_balance");
        assertEquals(SetPayPwdActivity.class, h.current().getClass());
    }
}
