/*
 * Robolectric tests cover the payment routes other than the account balance: bound prepaid cards,
 * the card-issuer web page, the JiFu card, third-party apps, the older OrderPayActivity and the
 * PayDialog. They borrow CashierTest's user(), open() and the cent-based stub state. Bound cards
 * are maps stored under "cards" in the user's state, so the test can read the balances after
 * payment. The third-party checks only cover prompts and failures, and the order stays at status
 * 1.
 */
package com.privania.shoppingmall.pay;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.BindCardActivity;
import com.privania.shoppingmall.activity.MergePayByCardIssuerActivity;
import com.privania.shoppingmall.activity.MergePayByJiFuCardActivity;
import com.privania.shoppingmall.activity.MergePayByShortcutActivity;
import com.privania.shoppingmall.activity.MergePayByThirdActivity;
import com.privania.shoppingmall.activity.MergePayMainActivity;
import com.privania.shoppingmall.activity.OrderPayActivity;
import com.privania.shoppingmall.activity.SuccessActivity;
import com.privania.shoppingmall.activity.WebViewActivity;
import com.privania.shoppingmall.wigdet.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other ways to pay: bound cards, card issuer page, JiFu card, third parties, the old cashier, PayDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PayMethodsTest {

    /**
     * The balance is in cents and is autoboxed to Long, which is why later checks compare against
     * long literals such as 0L.
     */
    private static Map<String, Object> card(String id, String no, long balance) {
        Map<String, Object> c = new HashMap<>();
        c.put("card_id", id);
        c.put("card_no", no);
        c.put("card_name", "华宇购物卡");
        c.put("balance", balance);
        return c;
    }

    @Test
    public void paysWithBoundCardsInChosenOrder() {
        User u = CashierTest.user();
        List<Map<String, Object>> cards = new ArrayList<>();
        // Two cards of 50000 and 30000 cents give the 800.00 total shown in the summary text.
        cards.add(card("71", "6200100000000001", 50000));
        cards.add(card("72", "6200200000000001", 30000));
        u.state.put("cards", cards);
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 40000);
        Host h = CashierTest.open(MergePayByShortcutActivity.class, o);
        assertTrue(h.texts(), h.texts().contains("您已绑定2张卡，余额共有：800.00元"));
        // The cards are picked second first, so card "72" is drained before card "71". The
        // 40000-cent order takes all 30000 from it and the remaining 10000 from the first card,
        // leaving 40000 there.
        h.clickText("6200200000000001");
        h.clickText("6200100000000001");
        // The selected total matches the order's 40000 cents, shown as 400.0.
        assertTrue(h.texts().contains("400.0"));
        h.click("tv_submit_pay");
        h.pin("123456");
        assertEquals("本次支付已成功", h.toast());
        assertEquals(0L, cards.get(1).get("balance"));
        assertEquals(40000L, cards.get(0).get("balance"));
        assertEquals(2, o.get("status"));
    }

    @Test
    public void withoutBoundCardsOffersToBindOne() {
        // This user has no "cards" entry in state, so the screen shows the bind prompt instead of
        // a card list.
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(MergePayByShortcutActivity.class, o);
        assertTrue(h.texts().contains("请先绑定预付卡"));
        h.clickText("去绑卡");
        assertEquals(BindCardActivity.class, h.current().getClass());
    }

    @Test
    public void cardIssuerOpensTheWebPayPage() {
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(MergePayMainActivity.class, o);
        h.click("rl_issuer");
        assertEquals(MergePayByCardIssuerActivity.class, h.current().getClass());
        // Submitting before choosing an issuer only raises a toast.
        h.click("tv_submit_pay");
        assertEquals("请选择预付卡", h.toast());
        RecyclerView issuers = h.find("rcv_cards");
        assertEquals(2, issuers.getAdapter().getItemCount());
        // The second of the two issuer rows is picked. The post data then carries
        // pay_corporation_id=2 and the 4000-cent order as pay_amount=40.0.
        issuers.getChildAt(1).performClick();
        h.click("tv_submit_pay");
        assertEquals(WebViewActivity.class, h.current().getClass());
        String post = h.current().getIntent().getStringExtra("postData");
        assertTrue(post, post.contains("pay_corporation_id=2") && post.contains("pay_amount=40.0"));
    }

    @Test
    public void cardIssuerRefusesALoneDecimalPoint() {
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(MergePayByCardIssuerActivity.class, o);
        RecyclerView issuers = h.find("rcv_cards");
        issuers.getChildAt(1).performClick();
        // A lone "." in the amount field is refused before any request is made.
        h.type("et_amount", ".");
        h.click("tv_submit_pay");
        assertEquals("请输入正确的金额", h.toast());
    }

    @Test
    public void jiFuCardPaysByNumberAndPassword() {
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(MergePayMainActivity.class, o);
        h.click("rl_jfk");
        assertEquals(MergePayByJiFuCardActivity.class, h.current().getClass());
        // The stub rejects the 000000 password with an in-screen message and accepts 888888.
        h.type("et_card_no", "3400000000000001");
        h.type("et_card_pwd", "000000");
        h.click("tv_submit_pay");
        assertTrue(h.texts().contains("卡号或密码错误"));
        // Dismisses the error dialog so the password can be retyped.
        h.clickText("确定");
        h.type("et_card_pwd", "888888");
        h.click("tv_submit_pay");
        assertEquals(2, o.get("status"));
        // Confirming the success dialog leads to SuccessActivity.
        h.clickText("确定");
        assertEquals(SuccessActivity.class, h.current().getClass());
    }

    @Test
    public void thirdPartiesNeverReportAPayment() throws Exception {
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(MergePayMainActivity.class, o);
        h.click("rl_third_alipay");
        assertEquals(MergePayByThirdActivity.class, h.current().getClass());
        // Opened from the Alipay row, the third-party screen names only Alipay, not WeChat.
        assertTrue(h.texts(), h.texts().contains("支付宝支付") && !h.texts().contains("微信支付"));
        h.click("tv_submit_pay");
        assertEquals("请先安装支付宝", h.toast());
        // Registers a package under Alipay's package name with Robolectric's shadow package
        // manager, so the installed-app check passes on the next submit.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        h.click("tv_submit_pay");
        String toast = null;
        // Polls up to 100 times at 50 ms, about five seconds in all, because the result is posted
        // back from another thread.
        for (int i = 0; i < 100 && toast == null; i++) { // the Alipay request runs on its own thread
            Thread.sleep(50);
            h.settle();
            toast = h.toast();
        }
        assertEquals("支付失败", toast);
        // After the failure the third-party screen is closed and the user is back on the main
        // cashier.
        assertEquals(MergePayMainActivity.class, h.current().getClass());
        h.click("rl_third_yl");
        h.click("tv_submit_pay");
        // The UnionPay row ends in its own failure toast, which differs from Alipay's by its
        // punctuation.
        assertEquals("支付失败！", h.toast());
        h.back();
        h.click("rl_third_wx");
        h.click("tv_submit_pay");
        // The WeChat check runs after going back. No test in this file installs a WeChat package,
        // so the client is reported missing.
        assertEquals("请安装微信客户端", h.toast());
        // None of the three attempts marks the order as paid.
        assertEquals(1, o.get("status"));
    }

    @Test
    public void oldCashierOffersAlipayForTheRest() {
        Map<String, Object> o = CartOrderRoutes.newOrder(CashierTest.user(), "mall", 4000);
        Host h = CashierTest.open(OrderPayActivity.class, o);
        String shown = h.texts();
        // The old cashier shows the 40.00 order, the 1000.00 balance and the 40.00 left for
        // Alipay.
        assertTrue(shown, shown.contains("￥40.00") && shown.contains("账户余额：￥1000.00") && shown.contains("40.00"));
        h.click("tv_pay");
        assertEquals("请先安装支付宝", h.toast());
    }

    @Test
    public void payDialogPaysFromBalanceWithThePayPassword() {
        User u = CashierTest.user();
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 4000);
        Host h = CashierTest.open(MergePayMainActivity.class, o);
        // A one-element array lets the lambda record the position the dialog reports.
        final int[] result = {0};
        // The dialog is shown over the cashier activity for the 4000-cent order and its order
        // number.
        new PayDialog(h.current(), "4000", "4000", "", "0", "", "0", (String) o.get("order_no"), 1,
                position -> result[0] = position).show();
        // Settle so the dialog's views exist before the password is typed into them.
        h.settle();
        h.type("dialog_pay_gpv_pwd", "123456");
        h.click("dialog_pay_tv_pay");
        // On a successful balance payment the dialog reports 22 to its callback.
        assertEquals(22, result[0]);
        assertEquals(100000 - 4000L, u.state.get("account"));
        assertEquals(2, o.get("status"));
    }
}
