/*
 * Tests the product page: adding to the cart from a category list and from specs, favourites, and
 * the login and stock gates. It also covers the identity notice for cross-border goods, the region
 * rows, the two-page pull layout, images, share and the title bar menu. product builds the launch
 * intent with a goods id, and badge walks a view tree for the shown cart badge. Results are
 * checked on screen, in toasts, and in the user's cart and favourite lists in GoodsRoutes.
 */
package com.privania.shoppingmall.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LoginActivity;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.MyCollectListActivity;
import com.privania.shoppingmall.activity.GoodsCategoryListActivity;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.activity.ProductAddressActivity;
import com.privania.shoppingmall.activity.SelectAddressActivity;
import com.privania.shoppingmall.activity.ShowPhotoActivity;
import com.privania.shoppingmall.view.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.GoodsRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product page: detail, cart, favourite, buy now, specs, images, region, menu, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ProductTest {

    static Intent product(String id) {
        // Every page opened this way starts with 北京市 as its address name; the region tests then
        // replace it.
        return new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("GoodID", id).putExtra("addressName", "北京市");
    }

    @Test
    public void categoryListThenAddToCartRaisesTheBadge() {
        User u = Fixtures.login();
        Host host = new Host();
        Activity main = host.start(MainActivity.class);
        host.click("rl_part_two");
        // 食品 in the category tab must show its subcategories, 坚果 among them; 饼干 narrows the list
        // so 每日坚果 is absent.
        host.clickText("食品");
        assertTrue(host.texts().contains("坚果"));
        host.clickText("饼干");
        assertEquals(GoodsCategoryListActivity.class, host.current().getClass());
        String list = host.texts();
        assertTrue(list.contains("阿福 黄油曲奇饼干 400g"));
        assertFalse(list.contains("每日坚果"));
        host.clickText("阿福 黄油曲奇饼干 400g");
        assertEquals(ProductActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("39.90元"));
        // Adding goods 106 puts one line in the cart, and the badge must read 1 on the main
        // activity still below this page as well as on the product page.
        host.click("add_to_cart");
        assertEquals("加入购物车成功", host.toast());
        List<Map<String, Object>> cart = GoodsRoutes.cart(u);
        assertEquals(1, cart.size());
        assertEquals("106", cart.get(0).get("goods_id"));
        assertEquals("1", badge(main.getWindow().getDecorView()));
        assertEquals("1", badge(host.current().getWindow().getDecorView()));
        // bt_CarNumber itself stays empty, so the count shows only through the BadgeView.
        assertEquals("", host.text("bt_CarNumber"));
    }

    @Test
    public void pullUpToTheDetailsAndDownBack() {
        Host host = new Host();
        host.start(product("106"));
        // ProjectLayout holds two pages: the price page first and the web detail second.
        ViewGroup pages = host.find("ProjectLayout");
        assertTrue(pages.getChildAt(0).findViewById(Host.id("product_price")) != null);
        assertTrue(pages.getChildAt(1).findViewById(Host.id("wb_detail")) != null);
        assertEquals("上拉查看图文详情", host.text("tv_pull_detail"));
        // An upward swipe scrolls by exactly one page height and flips the hint; a downward swipe
        // brings scrollY back to 0.
        host.swipe("ProjectLayout", "up");
        assertEquals(pages.getHeight(), pages.getScrollY());
        assertEquals("下拉查看商品详情", host.text("tv_pull_detail"));
        host.swipe("ProjectLayout", "down");
        assertEquals(0, pages.getScrollY());
        assertEquals("上拉查看图文详情", host.text("tv_pull_detail"));
    }

    /** The text of the shown cart badge under v, or null. */
    static String badge(View v) {
        // Searches depth-first and returns the first BadgeView that is shown; hidden badges are
        // skipped, so null means none is visible.
        if (v instanceof BadgeView && v.isShown()) {
            return ((BadgeView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String found = badge(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void crossBorderGoodsNeedIdentity() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(product("113"));
        // For goods 113, adding to the cart must show the identity notice and leave the cart
        // empty.
        host.click("add_to_cart");
        assertTrue(host.texts().contains("根据商户要求，购买跨境商品需要对收货人进行实名认证！"));
        assertTrue(GoodsRoutes.cart(u).isEmpty());
    }

    @Test
    public void regionFromASavedAddress() {
        User u = Fixtures.login();
        // Seeds a saved address for 张三; picking it in SelectAddressActivity must return its full
        // text to the page's address row.
        Fixtures.address(u, "张三", true);
        Host host = new Host();
        host.start(product("106"));
        host.click("iv_get_address");
        assertEquals(SelectAddressActivity.class, host.current().getClass());
        host.clickText("广东省深圳市南山区粤海街道科技园2号");
        assertEquals(ProductActivity.class, host.current().getClass());
        assertEquals("广东省深圳市南山区粤海街道科技园2号", host.text("send_to_addressName"));
    }

    @Test
    public void favouriteOnAndOff() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(product("107"));
        // The same button toggles: the first tap adds 107 to favourites, and the second removes
        // it.
        host.click("product_collect_goods");
        assertEquals("收藏成功", host.toast());
        assertEquals("107", GoodsRoutes.favorGoods(u).get(0).get("goods_id"));
        host.click("product_collect_goods");
        assertEquals("取消收藏成功", host.toast());
        assertTrue(GoodsRoutes.favorGoods(u).isEmpty());
    }

    @Test
    public void notLoggedInGoesToLogin() {
        Fixtures.logout();
        Host host = new Host();
        host.start(product("106"));
        // Adding to the cart while logged out must open LoginActivity instead.
        host.click("add_to_cart");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void outOfStockCannotBeBought() {
        Fixtures.login();
        Host host = new Host();
        host.start(product("105"));
        // For goods 105, buy now is not clickable and add_to_cart is INVISIBLE, so it keeps its
        // place in the layout but does not show.
        assertTrue(host.texts().contains("当前无货"));
        assertFalse(host.find("cb_buy_now").isClickable());
        assertEquals(View.INVISIBLE, host.current().findViewById(Host.id("add_to_cart")).getVisibility());
    }

    @Test
    public void specAndQuantityGoToTheCart() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(product("101"));
        // Choosing the 白色 128G spec must switch the goods to 102; after bt02 the cart line holds
        // quantity 2.
        host.click("iv_to_select_params");
        host.clickText("白色 128G");
        host.click("bt02");
        host.click("add_cart");
        List<Map<String, Object>> cart = GoodsRoutes.cart(u);
        assertEquals("102", cart.get(0).get("goods_id"));
        assertEquals(2, cart.get(0).get("quantity"));
    }

    @Test
    public void imagesRegionMenuAndShare() {
        Fixtures.login();
        Host host = new Host();
        host.start(product("110"));
        ViewGroup banner = host.find("vp_banner");
        // Clicking the banner's first image and settling must open the photo viewer.
        banner.getChildAt(0).performClick();
        host.settle();
        assertEquals(ShowPhotoActivity.class, host.current().getClass());
        host.back();

        host.click("iv_get_address_2"); // goods with specs show the second address row
        assertEquals(ProductAddressActivity.class, host.current().getClass());
        // The region picker goes province, city, district, then street; the last pick returns to
        // the page with the four names joined.
        host.clickText("浙江省");
        host.clickText("杭州市");
        host.clickText("西湖区");
        host.clickText("北山街道");
        assertEquals(ProductActivity.class, host.current().getClass());
        assertTrue(host.texts(), host.texts().contains("浙江省杭州市西湖区北山街道"));

        host.click("iv_share");
        assertTrue(host.toast().endsWith("分享成功啦"));

        // titlebar_tv_right opens the menu; the favourites row must end above the bottom of the
        // window, or it could not be tapped.
        host.click("titlebar_tv_right");
        View collect = host.find("rl_to_my_collect"); // in full: the share row still follows it in the 145dp menu
        assertTrue(collect.getBottom() < collect.getRootView().getHeight());
        host.click("rl_to_my_collect");
        assertEquals(MyCollectListActivity.class, host.current().getClass());
    }
}
