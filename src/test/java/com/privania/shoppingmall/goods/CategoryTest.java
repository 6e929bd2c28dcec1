/*
 * Opens the category tab from the home page, switches it to shop categories, and checks that a
 * category leads to its shop page.
 */
package com.privania.shoppingmall.goods;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category tab's shop categories (its goods categories: ProductTest, which goes on to a product of the list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CategoryTest {

    @Test
    public void shopCategoryOpensTheShop() {
        Host host = new Host();
        host.start(MainActivity.class);
        // tv_shop switches the tab to shop categories; 海外直邮 must open a ShopFragmentActivity whose
        // texts include 环球海外购.
        host.click("rl_part_two");
        host.click("tv_shop");
        host.clickText("海外直邮");
        assertEquals(ShopFragmentActivity.class, host.current().getClass());
        assertTrue(host.texts(), host.texts().contains("环球海外购"));
    }
}
