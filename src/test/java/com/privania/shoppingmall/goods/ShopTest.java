/*
 * Drives a shop's screens through the Host harness against the stub server. It covers the home,
 * all and hot-sale tabs with a price sort that flips on a second tap, the shop brief, and
 * favouring a shop on and off, including the change on the server. It also covers the shop's own
 * category tree and search, and reaching a shop from the all-shops list. Each test builds its own
 * Host and starts either a shop() intent or the main screen. The favourite test needs
 * Fixtures.login or Fixtures.logout called before each step.
 */
package com.privania.shoppingmall.goods;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.GoodsCategoryListActivity;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.activity.ShopBriefActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;
import com.privania.shoppingmall.activity.ShopGoodsCategoryFragmentActivity;
import com.privania.shoppingmall.activity.ShopsLocatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.GoodsRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A shop's page (home, hot, all), its categories, its brief, the shop list, shop favourite on/off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ShopTest {

    /**
     * Every shop test starts from this intent. The shop id travels as a String extra under
     * "shopId", so "12" and "11" pick shops from the stub catalogue.
     */
    static Intent shop(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), ShopFragmentActivity.class).putExtra("shopId", id);
    }

    /** The texts of the topmost window only. */
    static String top(Host host) {
        // describe() lists every open window in order. Cutting at the last "-- window" marker
        // keeps only the topmost one, so text left on a screen underneath can't satisfy an
        // assertion.
        String d = host.describe();
        return d.substring(d.lastIndexOf("-- window"));
    }

    @Test
    public void shopTabsShowItsGoods() {
        Fixtures.logout();
        Host host = new Host();
        host.start(shop("12"));
        String home = top(host);
        assertTrue(home.contains("星辰服饰馆"));
        assertTrue(home.contains("星辰 碎花连衣裙"));
        // Shop 12's home tab must list only its own goods, so a brand sold by another shop must
        // not appear.
        assertFalse(home.contains("阿福"));
        host.click("ll_shop_all");
        assertTrue(top(host).contains("星辰 纯棉圆领T恤 M 白"));
        // The first tap on the price sort ranks the T-shirt before the dress and the second tap
        // reverses them. Comparing text positions checks both directions.
        host.clickText("价格");
        assertTrue(top(host).indexOf("纯棉圆领T恤") < top(host).indexOf("碎花连衣裙"));
        host.clickText("价格");
        assertTrue(top(host).indexOf("纯棉圆领T恤") > top(host).indexOf("碎花连衣裙"));
        host.click("ll_shop_hotsale");
        assertTrue(top(host).contains("星辰 纯棉圆领T恤 L 黑"));
        host.click("iv_shop_banner");
        assertEquals(ShopBriefActivity.class, host.current().getClass());
        assertTrue(top(host).contains("400-800-1212"));
    }

    @Test
    public void favouriteShopOnAndOff() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(shop("11"));
        // The same button toggles the favourite. The first tap adds shop 11 to the user's
        // favourites on the stub server and the second removes it, each with its own toast.
        host.click("tv_collect_shop");
        assertEquals("收藏成功", host.toast());
        assertEquals("11", GoodsRoutes.favorShops(u).get(0).get("shop_id"));
        host.click("tv_collect_shop");
        assertEquals("取消收藏成功", host.toast());
        assertTrue(GoodsRoutes.favorShops(u).isEmpty());

        // With the session gone, the same tap opens the login screen instead of changing
        // favourites.
        Fixtures.logout();
        host.click("tv_collect_shop");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void shopCategoryAndSearchListTheShopsGoods() {
        Host host = new Host();
        host.start(shop("11"));
        host.click("ll_shop_category");
        assertEquals(ShopGoodsCategoryFragmentActivity.class, host.current().getClass());
        host.clickText("饮品");
        host.clickText("咖啡");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        String list = top(host);
        assertTrue(list.contains("果然 冷萃咖啡 250ml×12"));
        assertFalse(list.contains("Zeta 进口挂耳咖啡 10片"));
        // Two backs leave the category list and the category screen and return to the shop, where
        // the search box is.
        host.back();
        host.back();

        host.type("et_search", "饼干");
        host.search("et_search");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        list = top(host);
        assertTrue(list.contains("阿福 黄油曲奇饼干 400g"));
        // The search is scoped to shop 11: its biscuits match, and goods of the other brand are
        // absent.
        assertFalse(list.contains("果然"));
    }

    @Test
    public void shopsLocatedOpensAShop() {
        Host host = new Host();
        host.start(MainActivity.class);
        host.clickText("全部商家");
        assertEquals(ShopsLocatedActivity.class, host.current().getClass());
        host.clickText("星辰服饰馆");
        assertEquals(ShopFragmentActivity.class, host.current().getClass());
        host.clickText("星辰 碎花连衣裙");
        assertEquals(ProductActivity.class, host.current().getClass());
    }
}
