package com.privania.shoppingmall.goods;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.GoodsCategoryListActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The category tab: goods categories (left list, right sections) and shop categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CategoryTest {

    @Test
    public void goodsCategoryOpensItsGoodsList() {
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_two");
        host.clickText("食品");
        assertTrue(host.texts().contains("坚果"));
        host.clickText("饼干");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        String list = host.texts();
        assertTrue(list.contains("阿福 黄油曲奇饼干 400g"));
        assertFalse(list.contains("每日坚果"));
    }

    @Test
    public void shopCategoryOpensTheShop() {
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("rl_part_two");
        host.click("tv_shop");
        host.clickText("海外直邮");
        assertEquals(ShopFragmentActivity.class, host.current().getClass());
        assertTrue(host.texts(), host.texts().contains("环球海外购"));
    }
}
