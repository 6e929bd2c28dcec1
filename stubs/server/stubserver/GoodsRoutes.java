// Part of the stand-in for the app's backend, which can't be had: categories, goods lists and detail, shops,
// favourite goods and shops, and adding to the cart.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.map;
import static stubserver.Store.num;

public final class GoodsRoutes {
    private GoodsRoutes() {
    }

    public static void register() {
        StubServer.route("/mall/category/index_show", req -> Store.cat().get("categories"));
        StubServer.route("/mall/merchant/list_bytype", req -> {
            Map<Integer, Map<String, Object>> types = new LinkedHashMap<>();
            for (Map<String, Object> s : Store.list("shops")) {
                int t = num(s.get("merchant_type"));
                Map<String, Object> type = types.computeIfAbsent(t, k -> map("merchant_type", k,
                        "merchant_type_img", "/img/merchant_type" + k + ".png", "merchant_info", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> info = (List<Object>) type.get("merchant_info");
                info.add(map("id", s.get("id"), "slogan", s.get("slogan"), "merchant_logo", s.get("logo")));
            }
            return new ArrayList<>(types.values());
        });
        StubServer.route("/mall/merchant/list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : Store.page(Store.list("shops"), req.get("page"), req.get("page_size"))) {
                out.add(map("id", s.get("id"), "img", s.get("img"), "name", s.get("name")));
            }
            return out;
        });
        StubServer.route("/mall/goods/goods_list", req -> goodsList(req, false));
        StubServer.route("/mall/merchant/goods_list", req -> goodsList(req, true));
        StubServer.route("/mall/merchant/get_category", req -> shop(req.get("merchant_id")).get("categories"));
        StubServer.route("/mall/merchant/detail", req -> {
            Map<String, Object> s = shop(req.get("merchant_id"));
            return map("id", s.get("id"), "name", s.get("name"), "img", s.get("img"), "logo", s.get("logo"),
                    "desc", s.get("desc"), "phone", s.get("phone"), "topbanner", s.get("topbanner"),
                    "worktime", s.get("worktime"));
        });
        StubServer.route("/mall/merchant/banner", req -> shop(req.get("merchant_id")).get("banners"));
        StubServer.route("/mall/goods/get_detail", GoodsRoutes::detail);

        StubServer.route("/user/favor_goods/add", req -> {
            String[] f = req.rsaFields("data");
            goods(f[0]);
            addFavorGoods(req.user(), f[0]);
            return null;
        });
        StubServer.route("/user/favor_goods/del", req -> {
            User u = req.user();
            for (String id : req.rsa("data").split(",")) {
                favorGoods(u).removeIf(r -> r.get("goods_id").equals(id.trim()));
            }
            return null;
        });
        StubServer.route("/user/favor_goods/status", req -> {
            String id = req.rsa("data").trim();
            boolean on = favorGoods(req.user()).stream().anyMatch(r -> r.get("goods_id").equals(id));
            return map("status", on ? "1" : "0");
        });
        StubServer.route("/user/favor_goods/list", GoodsRoutes::favorGoodsList);
        StubServer.route("/user/favor_shop/add", req -> {
            String[] f = req.rsaFields("data");
            Map<String, Object> s = shop(f[0]);
            User u = req.user();
            if (favorShops(u).stream().noneMatch(r -> r.get("shop_id").equals(f[0].trim()))) {
                favorShops(u).add(map("favor_id", Store.nextId(), "shop_id", f[0].trim(),
                        "shop_logo", s.get("logo"), "shop_title", s.get("name")));
            }
            return null;
        });
        StubServer.route("/user/favor_shop/del", req -> {
            User u = req.user();
            for (String id : req.rsa("data").split(",")) {
                favorShops(u).removeIf(r -> r.get("shop_id").equals(id.trim()));
            }
            return null;
        });
        StubServer.route("/user/favor_shop/status", req -> {
            String id = req.rsa("data").trim();
            return map("status", favorShops(req.user()).stream().anyMatch(r -> r.get("shop_id").equals(id)) ? 1 : 0);
        });
        StubServer.route("/user/favor_shop/list", req ->
                Store.page(favorShops(req.user()), req.get("page"), req.get("page_size")));

        StubServer.route("/mall/goodscar/car_goods_num", req -> {
            Map<String, Object> row = cartRow(req.user(), req.get("goods_id"));
            if (row == null) {
                throw new Fail("无此购物车数据");
            }
            return row.get("quantity");
        });
        StubServer.route("/mall/goodscar/add_cart", req -> {
            User u = req.user();
            Map<String, Object> g = goods(req.get("goods_id"));
            int n = num(req.get("goods_num"));
            if (n <= 0) {
                throw new Fail("商品数量有误");
            }
            Map<String, Object> row = cartRow(u, req.get("goods_id"));
            int have = row == null ? 0 : num(row.get("quantity"));
            if (have + n > num(g.get("stock"))) {
                throw new Fail("商品库存不足");
            }
            if (row == null) {
                row = map("cart_id", Store.nextId(), "goods_id", req.get("goods_id").trim(), "quantity", n, "is_xuan", 1);
                cart(u).add(row);
            } else {
                row.put("quantity", have + n);
            }
            return null;
        });
    }

    /** the user's cart rows {cart_id (int), goods_id (String), quantity (int), is_xuan (int)} */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> cart(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("cart", k -> new ArrayList<Map<String, Object>>());
    }

    /** the user's favourite goods rows {favor_id, goods_id, add_time} */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> favorGoods(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("favor_goods", k -> new ArrayList<Map<String, Object>>());
    }

    /** the user's favourite shop rows {favor_id, shop_id, shop_logo, shop_title} */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> favorShops(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("favor_shops", k -> new ArrayList<Map<String, Object>>());
    }

    /** adds goodsId to the user's favourite goods unless it is there already */
    public static void addFavorGoods(User u, String goodsId) {
        String id = goodsId.trim();
        if (favorGoods(u).stream().noneMatch(r -> r.get("goods_id").equals(id))) {
            favorGoods(u).add(0, map("favor_id", Store.nextId(), "goods_id", id,
                    "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    /** the catalogue goods with this id; Fail("商品不存在") when unknown */
    public static Map<String, Object> goods(String id) throws Fail {
        Map<String, Object> g = Store.find("goods", id);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    static Map<String, Object> shop(String id) throws Fail {
        Map<String, Object> s = Store.find("shops", id);
        if (s == null) {
            throw new Fail("店铺不存在");
        }
        return s;
    }

    /** {id (int), name, img, <priceKey> (cents), market_price, is_stock} of a catalogue goods */
    public static Map<String, Object> brief(Map<String, Object> g, String priceKey) {
        return map("id", num(g.get("id")), "name", g.get("name"), "img", g.get("img"), priceKey, num(g.get("price")),
                "market_price", num(g.get("market_price")), "is_stock", num(g.get("stock")) > 0 ? 1 : 0);
    }

    private static Map<String, Object> cartRow(User u, String goodsId) {
        for (Map<String, Object> r : cart(u)) {
            if (r.get("goods_id").equals(goodsId.trim())) {
                return r;
            }
        }
        return null;
    }

    /** true when category id (of the given grade, or any when grade is "") is goods category c or above it */
    private static boolean inCategory(int c, String id, String grade) {
        if (id.trim().isEmpty()) {
            return true;
        }
        String cs = String.valueOf(c);
        String want = String.valueOf(num(id));
        int g = num(grade);
        if (g >= 1 && g <= 3) {
            return cs.length() >= g && cs.substring(0, g).equals(want);
        }
        return cs.startsWith(want);
    }

    /** true when the goods' shop category is category or one of its children */
    @SuppressWarnings("unchecked")
    private static boolean inShopCategory(Map<String, Object> g, String category) {
        int want = num(category);
        int have = num(g.get("shop_cat"));
        if (have == want) {
            return true;
        }
        Map<String, Object> s = Store.find("shops", String.valueOf(num(g.get("shop_id"))));
        for (Map<String, Object> c : (List<Map<String, Object>>) s.get("categories")) {
            if (num(c.get("id")) == want) {
                for (Map<String, Object> ch : (List<Map<String, Object>>) c.get("children")) {
                    if (num(ch.get("id")) == have) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Object goodsList(Req req, boolean inShop) throws Fail {
        String keyword = req.get("keyword").trim();
        String shopId = req.get("merchant_id").trim();
        String category = req.get("category_id").trim();
        if ("0".equals(category)) {
            category = "";
        }
        List<Map<String, Object>> found = new ArrayList<>();
        Set<Integer> cats = new LinkedHashSet<>();
        Set<Integer> brands = new LinkedHashSet<>();
        int min = req.get("min_price").isEmpty() ? 0 : num(req.get("min_price"));
        int max = req.get("max_price").isEmpty() ? Integer.MAX_VALUE : num(req.get("max_price"));
        Set<String> brandIds = new LinkedHashSet<>();
        for (String b : req.get("brand").split(",")) {
            if (!b.trim().isEmpty()) {
                brandIds.add(String.valueOf(num(b)));
            }
        }
        for (Map<String, Object> g : Store.list("goods")) {
            if (!shopId.isEmpty() && !shopId.equals(String.valueOf(num(g.get("shop_id"))))) {
                continue;
            }
            if (!keyword.isEmpty() && !((String) g.get("name")).toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            cats.add(num(g.get("category_id")));
            boolean catOk = inShop && !shopId.isEmpty()
                    ? category.isEmpty() || inShopCategory(g, category)
                    || inCategory(num(g.get("category_id")), category, req.get("grade"))
                    : inCategory(num(g.get("category_id")), category, req.get("grade"));
            if (!catOk) {
                continue;
            }
            brands.add(num(g.get("brand_id")));
            int price = num(g.get("price"));
            if (price < min || price > max) {
                continue;
            }
            if (!brandIds.isEmpty() && !brandIds.contains(String.valueOf(num(g.get("brand_id"))))) {
                continue;
            }
            found.add(g);
        }
        String orderby = req.get("orderby");
        String sort = req.get("sort");
        Comparator<Map<String, Object>> order;
        if ("hot".equals(orderby) || (orderby.isEmpty() && (sort.isEmpty() || "0".equals(sort)))) {
            order = Comparator.comparingInt(g -> -num(g.get("sales")));
        } else if ("new".equals(orderby) || (orderby.isEmpty() && "1".equals(sort))) {
            order = Comparator.comparing((Map<String, Object> g) -> (String) g.get("added")).reversed();
        } else {
            // goods_list: "2" high to low, "3" low to high; shop list with orderby=price: "1" up, "2" down
            boolean up = "price".equals(orderby) ? "1".equals(sort) : "3".equals(sort);
            order = Comparator.comparingInt(g -> (up ? 1 : -1) * num(g.get("price")));
        }
        found.sort(order);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : Store.page(found, req.get("page"), req.get("page_size"))) {
            Map<String, Object> m = brief(g, "sell_price");
            m.put("market_price", String.valueOf(num(g.get("market_price"))));
            list.add(m);
        }
        List<Object> catList = new ArrayList<>();
        for (int c : cats) {
            catList.add(map("id", c, "name", categoryName(c)));
        }
        List<Object> brandList = new ArrayList<>();
        for (int b : brands) {
            brandList.add(map("id", b, "name", Store.find("brands", String.valueOf(b)).get("name")));
        }
        return map("goods_list", list, "category_list", catList, "brand_list", brandList);
    }

    @SuppressWarnings("unchecked")
    private static String categoryName(int id) {
        List<Map<String, Object>> level = Store.list("categories");
        while (level != null) {
            List<Map<String, Object>> next = null;
            for (Map<String, Object> c : level) {
                if (num(c.get("id")) == id) {
                    return (String) c.get("name");
                }
                if (String.valueOf(id).startsWith(String.valueOf(num(c.get("id"))))) {
                    next = (List<Map<String, Object>>) c.get("children");
                }
            }
            level = next;
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static Object detail(Req req) throws Fail {
        Map<String, Object> g = goods(req.get("id"));
        Map<String, Object> s = shop(String.valueOf(num(g.get("shop_id"))));
        List<Object> specs = new ArrayList<>();
        String group = (String) g.get("spec_group");
        if (group != null && !group.isEmpty()) {
            for (Map<String, Object> o : Store.list("goods")) {
                if (group.equals(o.get("spec_group"))) {
                    specs.add(map("goods_id", String.valueOf(num(o.get("id"))), "spec_detail", o.get("spec")));
                }
            }
        }
        List<Object> imgs = new ArrayList<>();
        boolean first = true;
        for (Object img : (List<Object>) g.get("images")) {
            imgs.add(map("thumb", img, "image", img, "is_default", first ? "1" : "0"));
            first = false;
        }
        int id = num(g.get("id"));
        Map<String, Object> out = map(
                "goods_id", id,
                "goods_code", String.format("SP%06d", id),
                "goods_name", g.get("name"),
                "goods_price", num(g.get("price")),
                "market_price", num(g.get("market_price")),
                "intro_url", "/h5/goods/intro?id=" + id,
                "param_url", "/h5/goods/param?id=" + id,
                "is_virtual", num(g.get("is_virtual")),
                "is_data_charge", 0,
                "is_stock", num(g.get("stock")) > 0 ? "1" : "0",
                "stock", num(g.get("stock")),
                "shop_id", num(g.get("shop_id")),
                "shop_img", s.get("logo"),
                "shop_name", s.get("name"),
                "tax_rate", g.get("tax_rate"),
                "least_buy_number", Math.max(1, num(g.get("least_buy_number"))),
                "current_spec", specs.isEmpty() ? "" : g.get("spec"),
                "spec_list", specs,
                "goods_img", imgs,
                "is7ToReturn", num(g.get("shop_id")) == 32 ? 0 : 1,
                "shipping_text", s.get("shipping_desc"));
        return out;
    }

    private static Object favorGoodsList(Req req) throws Fail {
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> r : Store.page(favorGoods(req.user()), req.get("page"), req.get("page_size"))) {
            Map<String, Object> g = Store.find("goods", (String) r.get("goods_id"));
            if (g == null) {
                continue;
            }
            String day = ((String) r.get("add_time")).substring(0, 10);
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(map("favor_id", r.get("favor_id"),
                    "goods_id", r.get("goods_id"), "goods_pic", g.get("img"), "goods_title", g.get("name"),
                    "add_time", r.get("add_time"), "shop_id", num(g.get("shop_id")), "obj_price", num(g.get("price"))));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            out.add(map("date", e.getKey(), "list", e.getValue()));
        }
        return out;
    }
}
