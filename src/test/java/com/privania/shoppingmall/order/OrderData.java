package com.privania.shoppingmall.order;

import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.Host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.CartOrderRoutes;
import stubserver.GoodsRoutes;
import stubserver.Store;
import stubserver.User;

/** State of this area put straight into the stand-in (cart rows, addresses, orders), and list-row look-ups. */
final class OrderData {

    private OrderData() {
    }

    static Map<String, Object> cartRow(User u, String goodsId, int quantity, boolean ticked) {
        Map<String, Object> row = new HashMap<>();
        row.put("cart_id", Store.nextId());
        row.put("goods_id", goodsId);
        row.put("quantity", quantity);
        row.put("is_xuan", ticked ? 1 : 0);
        GoodsRoutes.cart(u).add(row);
        return row;
    }

    /** a usable address in 广东省深圳市南山区粤海街道 */
    static Map<String, Object> address(User u, String name, boolean isDefault) {
        Map<String, Object> a = new HashMap<>();
        a.put("id", Store.nextId());
        a.put("recipient", name);
        a.put("mobile", "13900001111");
        a.put("province", "广东省");
        a.put("city", "深圳市");
        a.put("region", "南山区");
        a.put("town", "粤海街道");
        a.put("detail", "科技园2号");
        a.put("p_id", 1);
        a.put("c_id", 12);
        a.put("region_id", 121);
        a.put("town_id", 1211);
        a.put("is_default", isDefault ? 1 : 0);
        a.put("is_usable", 1);
        AccountRoutes.addresses(u).add(a);
        return a;
    }

    /** a mall order of one package (goods 103, 星辰 快充数据线, 29.00 each) in the given state */
    static Map<String, Object> order(User u, int quantity, int status) {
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
        p.put("package_id", id + "01");
        p.put("package_no", o.get("order_no") + "-1");
        p.put("shop_id", "10");
        p.put("shop_name", "华宇数码旗舰店");
        p.put("goods", lines);
        p.put("goods_amount", 2900L * quantity);
        p.put("shipping_amount", 1000L);
        p.put("remark", "");
        p.put("is_virtual", 0);
        p.put("received", status == 4);
        ((List<Map<String, Object>>) o.get("packages")).add(p);
        o.put("goods_amount", 2900L * quantity);
        o.put("shipping_fee", 1000L);
        o.put("consignee", "李四");
        o.put("mobile", "13900001111");
        o.put("address", "广东省深圳市南山区粤海街道科技园2号");
        o.put("status", status);
        if (status >= 2) {
            o.put("paid", o.get("order_amount"));
            o.put("paid_ms", System.currentTimeMillis());
            o.put("shipped_ms", System.currentTimeMillis());
        }
        return o;
    }

    /** the texts shown under a view, one a line */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.isShown() && v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v.isShown() && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** every shown view with that id name in the topmost window holding one, in layout order */
    static List<View> all(String idName) {
        int id = Host.id(idName);
        List<View> roots = Host.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), id, found);
            if (!found.isEmpty()) {
                return found;
            }
        }
        return new ArrayList<>();
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
