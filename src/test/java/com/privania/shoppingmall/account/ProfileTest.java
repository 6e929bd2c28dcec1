/*
 * Exercises the profile, log-out, message-list and about screens. Each test starts its own host,
 * and all but the about test log in through Fixtures first. Checks go to what the screen shows and
 * to the stub store's User or session. A change that only updates the UI, or only the server,
 * fails.
 */
package com.privania.shoppingmall.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AboutActivity;
import com.privania.shoppingmall.activity.AccountInfoActivity;
import com.privania.shoppingmall.activity.MessageListActivity;
import com.privania.shoppingmall.activity.WebViewActivity;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile (its avatar: home.TakePhotoTest), log out, messages, about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ProfileTest {

    @Test
    public void sexAndBirthday() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(AccountInfoActivity.class);
        host.click("rl_sex");
        host.click("rl_woman");
        // Picking the woman row stores gender code 2 on the server-side user before the screen is
        // left.
        assertEquals(2, u.gendar);
        host.back();
        assertTrue(host.current() instanceof AccountInfoActivity);
        assertEquals("女", host.text("tv_sex"));
        // Checks layout, not text: the sex value view must be a direct child of the clickable row.
        assertEquals(host.find("rl_sex"), host.find("tv_sex").getParent()); // the value sits in its row

        host.click("rl_birthday");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May. The stored birthday 1990-5-20 therefore
        // carries the month plus one, with no zero padding.
        dialog.getDatePicker().updateDate(1990, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("1990-5-20", u.birthday);
        assertTrue(host.texts().contains("1990-5-20"));

    }

    @Test
    public void logOut() {
        Fixtures.login();
        String token = MemberCache.getInstance().getToken();
        Host host = new Host();
        host.start(AccountInfoActivity.class);
        host.click("tv_log_off");
        // Log-off asks for confirmation. Only after the confirm button is the member cleared, the
        // server session dropped and the info screen left.
        host.clickText("确定");
        assertFalse(MemberCache.getInstance().isLoginMember());
        assertNull(Store.session(token));
        assertFalse(host.current() instanceof AccountInfoActivity);
    }

    @Test
    public void messagesOpenTheirPage() {
        Fixtures.login();
        Host host = new Host();
        host.start(MessageListActivity.class);
        host.clickText("欢迎注册");
        assertTrue(host.current() instanceof WebViewActivity);
        // The message row opens a web view whose url extra must contain the page of message id 1.
        assertTrue(host.current().getIntent().getStringExtra("url").contains("/id/1.html"));
    }

    @Test
    public void aboutShowsVersionAndChecksForUpdate() {
        // Runs with no login. The about screen must show v1.2, and the version check must answer
        // with the no-new-version toast.
        Host host = new Host();
        host.start(AboutActivity.class);
        assertTrue(host.texts().contains("v1.2"));
        host.click("rl_version");
        assertEquals("暂无新版本", host.toast());
    }
}
