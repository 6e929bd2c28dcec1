/*
 * Robolectric tests of the card wallet: binding a prepaid card, viewing and unbinding it, a tap on
 * the footer that holds the bind row, and dragging cards into a new pay order. The server keeps
 * bound cards in the user's "cards" list. cards returns that list, so tests can check binds,
 * unbinds and the saved order directly.
 */
package com.privania.shoppingmall.pay;

import android.view.View;
import android.widget.ListView;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.BindCardActivity;
import com.privania.shoppingmall.activity.CardDetailActivity;
import com.privania.shoppingmall.activity.CardPackageActivity;
import com.privania.shoppingmall.activity.SortCardListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card wallet: binding, detail and unbinding, and the pay order of the cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CardsTest {

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cards(User u) {
        return (List<Map<String, Object>>) u.state.get("cards");
    }

    /** binds a prepaid card the way the wallet does: bind row, card type, number and password */
    static void bind(Host h, String type, String no, String pwd) {
        // The bind row sits in the list footer, and the card type is picked by its shown name.
        h.click("foot_layout_bind");
        assertEquals(BindCardActivity.class, h.current().getClass());
        h.clickText(type);
        h.type("dialog_bindcard_et_cardno", no);
        h.type("dialog_bindcard_et_cardpwd", pwd);
        h.click("dialog_bindcard_tv_bind");
    }

    @Test
    public void bindsShowsAndUnbindsACard() {
        User u = Fixtures.login();
        Host h = new Host();
        h.start(CardPackageActivity.class);
        bind(h, "华宇购物卡", "6200100000000001", "000000");
        assertEquals("卡号或密码错误", h.toast());
        // After a wrong password the bind screen stays open, so only the password is typed again.
        h.type("dialog_bindcard_et_cardpwd", "123456");
        h.click("dialog_bindcard_tv_bind");
        assertEquals(CardPackageActivity.class, h.current().getClass());
        assertTrue(h.texts(), h.texts().contains("6200100000000001") && h.texts().contains("余额：500.00元"));

        h.clickText("6200100000000001");
        assertEquals(CardDetailActivity.class, h.current().getClass());
        assertTrue(h.texts().contains("余额：500.00元"));
        h.clickText("解除绑定");
        h.type("unbindcard_gpv_pwd", "111111");
        // Unbinding checks the pay password; a wrong one shows an error and keeps the card.
        h.clickText("解绑");
        assertEquals("支付密码错误", h.toast());
        h.type("unbindcard_gpv_pwd", "123456");
        h.click("unbindcard_tv_unbind");
        assertEquals(CardPackageActivity.class, h.current().getClass());
        assertTrue(cards(u).isEmpty());
        assertTrue(!h.texts().contains("6200100000000001"));
    }

    @Test
    public void tapBesideTheBindRowKeepsTheWallet() {
        Fixtures.login();
        Host h = new Host();
        h.start(CardPackageActivity.class);
        ListView list = h.find("cardpage_lv_list");
        View footer = (View) h.find("foot_layout_bind").getParent();
        // Clicks the footer as a list item at its own adapter position; this tap must not leave
        // the wallet.
        list.performItemClick(footer, list.getPositionForView(footer), 0);
        h.settle();
        assertEquals(CardPackageActivity.class, h.current().getClass());
    }

    @Test
    public void dragsCardsIntoPayOrderAndSavesIt() {
        User u = Fixtures.login();
        Host h = new Host();
        h.start(CardPackageActivity.class);
        bind(h, "华宇购物卡", "6200100000000001", "123456");
        bind(h, "星辰礼品卡", "6200200000000001", "654321");
        // The card bound first sits at index 0 before the drag.
        String first = (String) cards(u).get(0).get("card_id");
        h.start(SortCardListActivity.class);
        ListView list = h.find("list");
        View row = list.getChildAt(1);
        // a long press on the second row, then the finger moves it above the first
        long t = android.os.SystemClock.uptimeMillis();
        // Touches the middle of the second row.
        int x = row.getWidth() / 2, y = row.getTop() + row.getHeight() / 2;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press after the ACTION_DOWN starts the drag.
        row.performLongClick();
        for (int i = 1; i <= 5; i++) {
            // Five moves 20 ms apart, each a quarter row higher, carry the finger 1.25 rows up,
            // past the first row's middle.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    x, y - i * row.getHeight() / 4, 0));
        }
        // Releasing one full row above the start drops the card into the first slot.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP,
                x, y - row.getHeight(), 0));
        h.settle();
        // The title's right button saves the order, after which the card bound first is second.
        h.click("titlebar_tv_right");
        assertEquals("设置成功", h.toast());
        assertEquals(first, cards(u).get(1).get("card_id"));
    }
}
