/*
 * Drives the login and pay password screens in a Robolectric host against the stub server. Each
 * check looks at both the toast the user sees and the stub store's user or session record. The
 * shared verifyPhone helper fills in the phone, a captcha from LoginTest for the screen type and
 * the SMS code the store holds. The forgot-password and bind-phone flows both pass through it.
 * Each password test first triggers a mismatch or wrong-password toast and then retries on the
 * same screen, retyping only the field that was wrong.
 */
package com.privania.shoppingmall.account;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AccountSafeActivity;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PasswordTest {

    /** Proves the phone on the verify-phone screen of that type: captcha, then the code sent by SMS. */
    private static void verifyPhone(Host host, String mobile, int type) throws InterruptedException {
        host.type("et_phone", mobile);
        // LoginTest.captcha takes the host and this type. Forgot-password passes 3 and binding a
        // new phone passes 2, so the type must match the screen the helper is on.
        host.type("et_img_code", LoginTest.captcha(host, type));
        host.click("verify_phone_Tv_code");
        // Reads the code kept in the store's SMS map for this mobile. It comes after the send-code
        // click, so no code is typed before one was asked for.
        host.type("verify_phone_et_code", Store.sms.get(mobile));
        host.click("tv_next");
    }

    @Test
    public void forgotPasswordThenLoginWithNewOne() throws Exception {
        // The user's password is abc12345, and the test later logs in with new12345. A working
        // session therefore shows the reset replaced the password.
        User u = LoginTest.user("abc12345");
        Host host = new Host();
        host.start(LoginActivity.class);
        host.click("login_tv_lostpwd");
        verifyPhone(host, u.mobile, 3);
        host.type("setpasswrold_et_password", "new12345");
        // The repeat differs by one digit, so the reset must stop with the mismatch toast. The
        // first field keeps its text, so only the repeat is retyped.
        host.type("setpasswrold_et_repassword", "new12346");
        host.click("setpasswrold_tv_regist");
        assertEquals("两次输入的密码不一致请重新输入", host.toast());
        host.type("setpasswrold_et_repassword", "new12345");
        host.click("setpasswrold_tv_regist");
        assertEquals("重置成功", host.toast());
        assertTrue(host.current() instanceof LoginActivity);
        host.type("login_et_user", u.mobile);
        host.type("login_et_pwd", "new12345");
        host.click("login_tv_login");
        // Success is judged on the server side: the token MemberCache holds after login must map
        // to this very User object in the store.
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
    }

    @Test
    public void changeLoginPasswordKeepsNewToken() {
        // Logs in with a login password and a null second argument. The old token is kept so the
        // test can check it stops resolving after the change.
        User u = Fixtures.login("abc12345", null);
        String oldToken = MemberCache.getInstance().getToken();
        Host host = new Host();
        host.start(AccountSafeActivity.class);
        host.click("rl_modification_login_pwd");
        host.type("modify_et_oldpwd", "wrong123");
        host.click("tv_next");
        assertEquals("原密码错误", host.toast());
        host.type("modify_et_oldpwd", "abc12345");
        host.click("tv_next");
        host.type("modify_et_newpwd", "new12345");
        host.type("modify_et_repwd", "new12346");
        host.click("tv_sure");
        assertEquals("两次输入的密码不一致请重新输入", host.toast());
        host.type("modify_et_repwd", "new12345");
        host.click("tv_sure");
        assertEquals("修改成功", host.toast());
        assertTrue(host.current() instanceof AccountSafeActivity);
        assertEquals(Md5.encode("new12345"), u.pwdMd5);
        // The pre-change token must no longer resolve, while the token now in MemberCache resolves
        // to the same user, so the app must have stored the new token.
        assertNull(Store.session(oldToken));
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
    }

    @Test
    public void bindNewPhone() throws Exception {
        User u = Fixtures.login();
        // A mobile no user holds yet, so binding it must rewrite u.mobile.
        String mobile = Fixtures.newMobile();
        Host host = new Host();
        host.start(AccountSafeActivity.class);
        host.click("rl_modification_binding_phone");
        // Type 2 is the bind screen's captcha. The success toast follows the verify step directly,
        // with no password step after it.
        verifyPhone(host, mobile, 2);
        assertEquals("绑定手机成功", host.toast());
        assertEquals(mobile, u.mobile);
        assertTrue(host.current() instanceof AccountSafeActivity);
    }
}
