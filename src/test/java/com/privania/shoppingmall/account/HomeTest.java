package com.privania.shoppingmall.account;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest {

    @Test
    public void explore() {
        User u = Fixtures.login("abc12345", null);
        Fixtures.logout();
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_four");
        host.click("rl_go_login");
        host.type("login_et_user", u.mobile);
        host.type("login_et_pwd", "abc12345");
        host.click("login_tv_login");
        System.out.println(host.describe());
    }
}
