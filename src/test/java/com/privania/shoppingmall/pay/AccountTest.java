/*
 * Robolectric tests of account features: redeeming an exchange code behind an image captcha, the
 * trade history after a balance payment, and applying for the labour union card. They reuse
 * CashierTest's user and screen opener for the payment, and check results through toasts and
 * screen texts.
 */
package com.privania.shoppingmall.pay;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.ErrorActivity;
import com.privania.shoppingmall.activity.LabourUnionCardActivity;
import com.privania.shoppingmall.activity.MyAccountActivity;
import com.privania.shoppingmall.activity.SpecialExchangeActivity;
import com.privania.shoppingmall.activity.TradeDetailActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points, exchange codes, trade history and the labour union card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AccountTest {

    @Test
    public void exchangeCodeAddsPointsShownInMyAccount() throws Exception {
        User u = Fixtures.login();
        // The captcha is kept in Store under the MD5 of "android&" plus the device id; removing it
        // first drops any earlier one, so the code read back later belongs to this screen.
        String key = Md5.encode("android&" + GlobalUtils.getDeviceId(RuntimeEnvironment.getApplication()));
        Store.captcha.remove(key);
        Host h = new Host();
        h.start(SpecialExchangeActivity.class);
        h.type("et_code", "TQ2026A002");
        h.type("et_img_code", "zzzz");
        h.click("tv_submit");
        assertEquals("图片验证码错误", h.toast());
        // Typing the code read back from Store lets the same exchange code succeed.
        h.type("et_img_code", Fixtures.captcha(h, key));
        h.click("tv_submit");
        assertEquals("兑换成功", h.toast());

        h.start(MyAccountActivity.class);
        String shown = h.texts();
        assertTrue(shown, shown.contains("1000.00") && shown.contains("特权金") && shown.contains("100.00"));
    }

    @Test
    public void tradeHistoryListsPaymentsByMonthWithSummary() {
        User u = CashierTest.user();
        // The order is 2500 cents, later shown as 25.00.
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 2500);
        Host h = CashierTest.open(com.privania.shoppingmall.activity.MergePayByAccountBalanceActivity.class, o);
        // Paying from the balance with pin 123456 records a trade, which the history lists with
        // the order number and the balance as the method.
        h.click("tv_submit_pay");
        h.pin("123456");
        // The error screen's account link leads to the trade detail list.
        h.start(ErrorActivity.class);
        h.click("error_tv_myaccount");
        assertEquals(TradeDetailActivity.class, h.current().getClass());
        String shown = h.texts();
        assertTrue(shown, shown.contains("25.00") && shown.contains("订单" + o.get("order_no")) && shown.contains("账户余额"));
    }

    @Test
    public void labourUnionCardApplies() {
        Fixtures.login();
        Host h = new Host();
        h.start(LabourUnionCardActivity.class);
        // Before applying, the screen offers to apply for certification.
        assertTrue(h.texts().contains("申请认证"));
        h.type("et_card_no", "GH0001");
        h.type("et_name", "张三");
        h.click("tv_apply");
        assertEquals("完成认证", h.toast());
        String shown = h.texts();
        assertTrue(shown, shown.contains("已认证") && shown.contains("GH0001") && shown.contains("张三"));
    }
}
