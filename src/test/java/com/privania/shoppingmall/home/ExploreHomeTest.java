package com.privania.shoppingmall.home;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ExploreHomeTest {

    @Test
    public void explore() {
        Fixtures.login();
        Host host = new Host();
        host.start(MainActivity.class);
        System.out.println(host.describe());
        String[] ids = {"iv_special_one", "iv_special_two", "siv_ad", "iv_message", "ll_hot_shop", "iv_go_right"};
        for (String id : ids) {
            try {
                host.click(id);
                System.out.println("AFTER " + id + ": " + host.current().getClass().getSimpleName() + " outside=" + host.outside);
                if (!(host.current() instanceof MainActivity)) {
                    System.out.println(host.describe());
                    host.back();
                }
            } catch (Throwable t) {
                System.out.println("FAIL " + id + ": " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
