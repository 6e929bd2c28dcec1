package com.privania.shoppingmall.coupon;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MyCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ScratchTest {
    @Test
    public void spinner() {
        Fixtures.login();
        Host host = new Host();
        host.start(MyCouponActivity.class);
        host.click("spinner");
        System.out.println(host.describe());
        host.clickText("现金抵用券");
        System.out.println(host.describe());
    }
}
