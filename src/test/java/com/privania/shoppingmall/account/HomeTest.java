package com.privania.shoppingmall.account;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AccountInfoActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest {

    @Test
    public void loginFromMyTabShowsUserInfo() {
        User u = Fixtures.login("abc12345", null);
        Fixtures.logout();
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_four");
        host.click("rl_go_login");
        host.type("login_et_user", u.mobile);
        host.type("login_et_pwd", "abc12345");
        host.click("login_tv_login");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(u.mobile, host.<android.widget.TextView>find("tv_username").getText().toString());
        assertSame(u, Store.session(SharedPreferencesUtils.getRegistMember().getToken()));
        assertSame(u, Store.session(MemberCache.getInstance().getToken()));
        host.click("rl_account_header");
        assertTrue(host.current() instanceof AccountInfoActivity);
        assertTrue(host.texts().contains(u.mobile));
    }
}
