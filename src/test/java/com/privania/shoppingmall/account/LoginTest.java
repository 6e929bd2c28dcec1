/*
 * Tests the password, image-captcha, saved-phone and SMS login flows against the stubserver Store.
 * Each test that logs in first makes a server user and logs the app out through user(), then
 * drives the login screens through Host. It ends by checking with Store.session that the token the
 * app keeps maps to that very User object. The captcha helpers tell a newly served image from
 * older ones by taking the served entries before the action, then polling after it and settling
 * the host between polls.
 */
package com.privania.shoppingmall.account;

import android.view.View;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.LoginEnhanceActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LoginTest {

    /** A user of the stand-in, logged out on the app's side. */
    static User user(String password) {
        // The server keeps the user and its password while the app is left with no session, so
        // every flow starts logged out.
        User u = Fixtures.login(password, null);
        Fixtures.logout();
        return u;
    }

    /** The captcha keys known now, to tell the next image's key from them. */
    static Set<String> captchas() {
        Set<String> served = new HashSet<>();
        for (Map.Entry<String, String> e : Fixtures.captchaTexts().entrySet()) {
            // Key and text are joined, so an entry counts as new when either one changed, even
            // under an old key.
            served.add(e.getKey() + "=" + e.getValue());
        }
        return served;
    }

    /** Waits until the captcha image the screen asked for since {@code before} was served, and returns its text. */
    static String captcha(Host host, Set<String> before) {
        // Polls at most 100 times, and each poll that finds nothing runs host.settle() so pending
        // work can serve the image; after that the helper fails.
        for (int i = 0; i < 100; i++) {
            Map<String, String> now = Fixtures.captchaTexts();
            for (Map.Entry<String, String> e : now.entrySet()) {
                // An entry is taken only if its pair was not known before and its text equals the
                // text stored under the empty key.
                if (!before.contains(e.getKey() + "=" + e.getValue()) && e.getValue().equals(now.get(""))) {
                    return e.getValue();
                }
            }
            host.settle();
        }
        throw new AssertionError("no captcha image was served");
    }

    /** Waits until the captcha image of a verify-phone screen of that type was served, and returns its text. */
    static String captcha(Host host, int type) throws InterruptedException {
        // The captcha key is the MD5 of "android&", the current activity's device id, "&" and the
        // screen type.
        return Fixtures.captcha(host, Md5.encode("android&" + GlobalUtils.getDeviceId(host.current()) + "&" + type));
    }

    @Test
    public void passwordLoginFromMyTabKeepsTokenWrongPasswordShowsMessage() {
        User u = user("abc12345");
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_four");
        // Before login the "my" tab hides the logged-in panel.
        assertEquals(View.GONE, host.current().findViewById(Host.id("rl_login_complete")).getVisibility());
        host.click("rl_go_login");
        assertTrue(host.current() instanceof LoginActivity);
        host.type("login_et_user", u.mobile);
        host.click("login_tv_login");
        // An empty password is refused with a toast before any login is made.
        assertEquals("密码不能为空", host.toast());
        host.type("login_et_pwd", "wrong123");
        host.click("login_tv_login");
        assertEquals("账号或密码错误", host.toast());
        assertTrue(host.current() instanceof LoginActivity);
        host.type("login_et_pwd", "abc12345");
        host.click("login_tv_login");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(u.mobile, host.text("tv_username"));
        // Both the saved registration member and the in-memory cache must hold a token that the
        // server maps to u.
        assertSame(u, Store.session(SharedPreferencesUtils.getRegistMember().getToken()));
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
    }

    @Test
    public void imageCodeAfterThreeFailures() {
        User u = user("abc12345");
        Host host = new Host();
        host.start(LoginActivity.class);
        host.type("login_et_user", u.mobile);
        host.type("login_et_pwd", "wrong123");
        // Taken before the failures, so the image that the third failure brings counts as new.
        Set<String> before = captchas();
        for (int i = 0; i < 3; i++) {
            host.click("login_tv_login");
        }
        String code = captcha(host, before);
        host.type("login_et_pwd", "abc12345");
        host.click("login_tv_login");
        // Even the right password is refused while the image code is empty.
        assertEquals("请输入验证码", host.toast());
        host.type("et_img_code", code);
        host.click("login_tv_login");
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
    }

    @Test
    public void savedPhoneListFillsAccount() {
        Host host = new Host();
        host.start(LoginActivity.class);
        host.click("login_iv_more");
        // The test adds nothing to the list, so this number must already be among the saved
        // phones.
        host.clickText("13800000000");
        assertEquals("13800000000", host.text("login_et_user"));
    }

    @Test
    public void enhancedPasswordLoginLoadsUserInfo() {
        User u = user("abc12345");
        Host host = new Host();
        host.start(LoginEnhanceActivity.class);
        host.type("login_et_user", u.mobile);
        host.type("login_et_pwd", "abc12345");
        host.click("login_tv_login");
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
        assertEquals(u.mobile, MemberCache.getInstance().getcurrentMember().getMobile());
    }

    @Test
    public void smsLogin() {
        User u = user("abc12345");
        Host host = new Host();
        host.start(LoginEnhanceActivity.class);
        host.click("tv_login_msg");
        host.type("login_et_user_msg", u.mobile);
        host.click("login_Tv_code");
        // Picks whichever of 000000 and 111111 differs from the code the server recorded for this
        // mobile, so the first attempt is always wrong.
        host.type("login_et_pwd_msg", "000000".equals(Store.sms.get(u.mobile)) ? "111111" : "000000");
        host.click("login_tv_login");
        assertEquals("短信验证码错误", host.toast());
        host.type("login_et_pwd_msg", Store.sms.get(u.mobile));
        host.click("login_tv_login");
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
    }
}
