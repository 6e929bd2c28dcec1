/*
 * Test helpers that write cart rows and orders in a chosen state straight into a user's
 * server-side state, so screens can open on known data without going through checkout. Both
 * helpers return the stored map itself, which lets tests watch the server change it.
 */
package com.privania.shoppingmall.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.GoodsRoutes;
import stubserver.Store;
import stubserver.User;

/** State of this area put straight into the stand-in (cart rows, orders; addresses: Fixtures). */
final class OrderData {

    private OrderData() {
    }

    /**
     * Adds the row under a fresh id from Store; is_xuan holds the tick as 1 or 0.
     */
    static Map<String, Object> cartRow(User u, String goodsId, int quantity, boolean ticked) {
        Map<String, Object> row = new HashMap<>();
        row.put("cart_id", Store.nextId());
        row.put("goods_id", goodsId);
        row.put("quantity", quantity);
        row.put("is_xuan", ticked ? 1 : 0);
        GoodsRoutes.cart(u).add(row);
        return row;
    }

    /** a mall order of one package (goods 103, 星辰 快充数据线, 29.00 each) in the given state */
    static Map<String, Object> order(User u, int quantity, int status) {
        // The order amount is goods plus a fixed 10.00 shipping, in cents: quantity 2 gives 2 ×
        // 2900 + 1000 = 6800, shown as ￥68.00.
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 2900L * quantity + 1000);
        String id = String.valueOf(o.get("order_id"));
        Map<String, Object> line = new HashMap<>();
        line.put("goods_id", "103");
        line.put("name", "星辰 快充数据线 1米");
        line.put("img", "/img/goods103.png");
        line.put("price", 2900L);
        line.put("quantity", quantity);
        line.put("shop_id", "10");
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line);
        Map<String, Object> p = new HashMap<>();
        // The package id is the order id plus "01"; the approved returns in the tests point at
        // this id.
        p.put("package_id", id + "01");
        p.put("package_no", o.get("order_no") + "-1");
        p.put("shop_id", "10");
        p.put("shop_name", "华宇数码旗舰店");
        p.put("goods", lines);
        p.put("goods_amount", 2900L * quantity);
        p.put("shipping_amount", 1000L);
        p.put("remark", "");
        p.put("is_virtual", 0);
        // Only status 4 marks the package received.
        p.put("received", status == 4);
        ((List<Map<String, Object>>) o.get("packages")).add(p);
        o.put("goods_amount", 2900L * quantity);
        o.put("shipping_fee", 1000L);
        o.put("consignee", "李四");
        o.put("mobile", "13900001111");
        o.put("address", "广东省深圳市南山区粤海街道科技园2号");
        o.put("status", status);
        // Any status from 2 up counts as paid for the full order amount, with paid and shipped
        // times set to now; status 1 and below stay unpaid.
        if (status >= 2) {
            o.put("paid", o.get("order_amount"));
            o.put("paid_ms", System.currentTimeMillis());
            o.put("shipped_ms", System.currentTimeMillis());
        }
        return o;
    }
}
