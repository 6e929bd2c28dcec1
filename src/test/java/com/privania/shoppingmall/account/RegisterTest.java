/*
 * Registers new mobiles through both registration screens against the stub server. The first test
 * runs the whole chain: registration, security question, then pay password. At each step it checks
 * the hashes and answer kept on the server User, which it holds from the moment the user is
 * created. Fixtures.logout runs before each screen starts, so registration begins with no member
 * cached.
 */
package com.privania.shoppingmall.account;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.RegistActivity;
import com.privania.shoppingmall.activity.RegistEnhanceActivity;
import com.privania.shoppingmall.activity.RegisterSuccessActivity;
import com.privania.shoppingmall.activity.SetRePayPwdActivity;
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
public class RegisterTest {

    @Test
    public void registerThenQuestionThenPayPassword() {
        String mobile = Fixtures.newMobile();
        Fixtures.logout();
        Host host = new Host();
        // Snapshots the captcha set before the screen starts. That set, rather than a screen type
        // as in the password tests, is what LoginTest.captcha is given here.
        java.util.Set<String> before = LoginTest.captchas();
        host.start(RegistActivity.class);
        host.type("regist_et_user", mobile);
        host.type("et_img_code", LoginTest.captcha(host, before));
        host.click("regist_Tv_code");
        host.type("regist_et_code", Store.sms.get(mobile));
        host.type("regist_et_password", "abc12345");
        host.type("regist_et_repassword", "abc12346");
        host.click("regist_tv_regist");
        assertEquals("两次输入的密码不一致请重新输入", host.toast());
        // The mismatch must be caught before any account is made, so no user exists yet for that
        // mobile.
        assertNull(Store.userByMobile(mobile));
        host.type("regist_et_repassword", "abc12345");
        host.click("regist_tv_regist");
        User u = Store.userByMobile(mobile);
        // The server keeps the MD5 of the password, compared through the app's own Md5.encode.
        assertEquals(Md5.encode("abc12345"), u.pwdMd5);
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));

        host.click("setquestion_tv_question");
        // Accepts the picker's default question, which the server must record as question id 1.
        host.clickText("确定");
        host.type("setquestion_ev_answer", "张三");
        host.click("setquestion_tv_next");
        assertEquals("1", u.questionId);
        assertEquals("张三", u.answer);

        host.type("setpaypwd_gpv_pwd", "123456");
        host.click("setpaypwd_tv_next");
        // The pay password field takes each entry in turn. A second entry that differs gives the
        // two-entries-differ toast, and a third entry equal to the first is then accepted.
        host.type("setpaypwd_gpv_pwd", "654321");
        host.click("setpaypwd_tv_next");
        assertEquals("2次密码输入不一致，请重新输入！", host.toast());
        host.type("setpaypwd_gpv_pwd", "123456");
        host.click("setpaypwd_tv_next");
        assertEquals("支付密码设置成功", host.toast());
        assertEquals(Md5.encode("123456"), u.payPwdMd5);
        // Once the pay password is set, the flow must have left the repeat-pay-password screen.
        assertTrue(!(host.current() instanceof SetRePayPwdActivity));
    }

    @Test
    public void enhancedRegisterShowsSuccessPage() {
        String mobile = Fixtures.newMobile();
        Fixtures.logout();
        Host host = new Host();
        // The enhanced screen takes no captcha. Matching passwords lead straight to the success
        // page with the new user already logged in.
        host.start(RegistEnhanceActivity.class);
        host.type("regist_et_user", mobile);
        host.click("regist_Tv_code");
        host.type("regist_et_code", Store.sms.get(mobile));
        host.type("regist_et_password", "abc12345");
        host.type("regist_et_repassword", "abc12345");
        host.click("regist_tv_regist");
        assertTrue(host.current() instanceof RegisterSuccessActivity);
        assertSame(Store.userByMobile(mobile), Store.session(MemberCache.getInstance().getToken()));
    }
}
