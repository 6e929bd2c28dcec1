/*
 * Tests the favourites list for goods (type extra 0) and shops (type extra 1), with each user's
 * favourites seeded through GoodsRoutes. Actions on the screen are checked against the same user's
 * cart and favourite lists held there. One test fires two deletes before any reply arrives, to
 * check that overlapping requests each take effect.
 */
package com.privania.shoppingmall.goods;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MyCollectListActivity;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.activity.ShopFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stubserver.GoodsRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My favourites: goods (remove, add to cart, open) and shops (remove, open). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CollectTest {

    static Intent collect(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MyCollectListActivity.class).putExtra("type", type);
    }

    @Test
    public void favouriteGoodsRemoveAddToCartOpen() {
        User u = Fixtures.login();
        GoodsRoutes.addFavorGoods(u, "106");
        GoodsRoutes.addFavorGoods(u, "108");
        Host host = new Host();
        host.start(collect(0));
        // The cart check shows the row acted on was 108, the goods added last; deleting that row
        // likewise leaves only 106.
        host.click("tv_add_cart");
        assertEquals("已加入购物车", host.toast());
        assertEquals("108", GoodsRoutes.cart(u).get(0).get("goods_id"));
        host.click("iv_delete");
        assertEquals(1, GoodsRoutes.favorGoods(u).size());
        assertEquals("106", GoodsRoutes.favorGoods(u).get(0).get("goods_id"));
        host.clickText("阿福 黄油曲奇饼干 400g");
        assertEquals(ProductActivity.class, host.current().getClass());
    }

    @Test
    public void removingTwoGoodsBeforeTheFirstReplyRemovesBoth() {
        User u = Fixtures.login();
        GoodsRoutes.addFavorGoods(u, "106");
        GoodsRoutes.addFavorGoods(u, "108");
        Host host = new Host();
        host.start(collect(0));
        // Both delete buttons are tapped before settling, so the second request goes out before
        // the first reply; both favourites must still be removed and no rows remain.
        host.all("iv_delete").get(0).performClick();
        host.all("iv_delete").get(1).performClick();
        host.settle();
        assertEquals(0, GoodsRoutes.favorGoods(u).size());
        assertEquals(0, host.all("iv_delete").size());
    }

    @Test
    public void favouriteShopsRemoveAndOpen() {
        User u = Fixtures.login();
        for (String id : new String[]{"11", "12"}) {
            // Shop favourites are seeded straight into the list GoodsRoutes keeps, one map per row
            // with id, logo path and title.
            Map<String, Object> row = new HashMap<>();
            row.put("favor_id", id);
            row.put("shop_id", id);
            row.put("shop_logo", "/img/shop" + id + "logo.png");
            row.put("shop_title", "11".equals(id) ? "阿福零食铺" : "星辰服饰馆");
            GoodsRoutes.favorShops(u).add(row);
        }
        Host host = new Host();
        host.start(collect(1));
        // One removal leaves only 12, so the row removed was 11, the shop added first.
        host.click("tv_cancel");
        assertEquals(1, GoodsRoutes.favorShops(u).size());
        assertEquals("12", GoodsRoutes.favorShops(u).get(0).get("shop_id"));
        host.clickText("星辰服饰馆");
        assertEquals(ShopFragmentActivity.class, host.current().getClass());
    }
}
