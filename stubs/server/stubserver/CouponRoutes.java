// Part of the stand-in for the app's backend, which can't be had: the user's coupons (shop and platform vouchers,
// cash coupons, goods coupons), unused/used/expired by the stand-in's own dates and use, exchange codes, the
// batches shops hand out and the coupon pickers of the order screens.
package stubserver;

import static stubserver.CartOrderRoutes.str;
import static stubserver.CartOrderRoutes.toInt;
import static stubserver.CartOrderRoutes.toLong;
import static stubserver.Store.map;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the coupon routes from per-user state: coupons(u) copies the catalogue's starter coupons
 * into u.state the first time it is called for that user, and the list, exchange and claim routes
 * read that same list or add new coupons to its front. The two batch routes, orderVoucherList and
 * getListByShopId, read the catalogue's coupon_batches instead. make() builds each coupon and
 * turns start_days and end_days into dates counted from today, so a coupon's validity moves with
 * the clock. byStatus and isUsable work out unused, used and expired on each call from the used
 * flag and those dates. FilmRoutes calls find and isUsable to spend coupons on film orders.
 */
public final class CouponRoutes {
    private CouponRoutes() {
    }

    public static void register() {
        // vouchers and cash coupons: status 5 unused, 3 used, 4 expired
        StubServer.route("/mallpc/coupon/voucherlist", r -> voucherList(r, "voucher"));
        StubServer.route("/user/cashcoupon/plist", r -> voucherList(r, "cash"));
        StubServer.route("/user/cashcoupon/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : byStatus(r.user(), "cash", toInt(r.get("status")))) {
                out.add(map("amount", str(c.get("amount")), "id", c.get("id"), "name", c.get("name"),
                        "type_id", str(c.get("type_id")), "use_start_date", c.get("use_start_date"),
                        "use_end_date", c.get("use_end_date")));
            }
            return out;
        });
        // goods coupons: status 0 unused, 1 used, -1 expired
        StubServer.route("/mall/ykqcoupon/plist", r -> {
            int s = toInt(r.get("status"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : byStatus(r.user(), "ykq", s == 0 ? 5 : s == 1 ? 3 : 4)) {
                all.add(map("goodsId", str(c.get("good_id")), "id", c.get("id"), "amount", str(c.get("amount")),
                        "name", c.get("name"), "desc", str(c.get("desc")), "img", str(c.get("img")),
                        "link", str(c.get("link")), "minGoodsAmount", str(c.get("min_goods_amount")),
                        "useStartTime", c.get("use_start_date"), "useEndTime", c.get("use_end_date")));
            }
            return map("total_records", String.valueOf(all.size()),
                    "couponList", CartOrderRoutes.page(all, r.get("page"), r.get("page_size")));
        });
        StubServer.route("/mallpc/coupon/voucheractive", r -> {
            User u = r.user();
            String code = r.get("exchange_code").trim();
            for (Map<String, Object> ex : Store.list("coupon_codes")) {
                if (str(ex.get("code")).equalsIgnoreCase(code)) {
                    for (Map<String, Object> c : coupons(u)) {
                        if (code.equalsIgnoreCase(str(c.get("code")))) {
                            throw new Fail("该兑换码已使用");
                        }
                    }
                    Map<String, Object> c = make((Map<String, Object>) ex.get("coupon"));
                    c.put("code", code);
                    coupons(u).add(0, c);
                    return map("good_id", str(c.get("good_id")), "shop_id", str(c.get("shop_id")),
                            "activity_id", str(c.get("activity_id")), "link", str(c.get("link")));
                }
            }
            throw new Fail("兑换码无效");
        });
        // the pickers of the order screens: the user's coupons of one shop ("0" = platform), each marked usable
        StubServer.route("/mall/voucher/getShopList", r -> {
            User u = r.user();
            String shopId = r.get("shop_id").isEmpty() ? "0" : r.get("shop_id");
            long amount;
            if (!r.get("amount").isEmpty()) {
                amount = toLong(r.get("amount"));
            } else {
                amount = goodsAmount(u, r, shopId);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : usable(u, "voucher")) {
                if (str(c.get("shop_id")).equals(shopId)) {
                    out.add(map("id", c.get("id"), "amount", str(c.get("amount")), "name", c.get("name"),
                            "shop_id", str(c.get("shop_id")), "shop_name", c.get("shop_name"),
                            "min_goods_amount", str(c.get("min_goods_amount")), "use_start_date", c.get("use_start_date"),
                            "use_end_date", c.get("use_end_date"),
                            "is_avilable", amount >= toLong(c.get("min_goods_amount")) ? 1 : 0,
                            "discount", toInt(c.get("discount"))));
                }
            }
            return out;
        });
        StubServer.route("/mall/voucher/orderVoucherList", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), null);
            List<String> shops = new ArrayList<>();
            for (Map<String, Object> p : CartOrderRoutes.packages(o)) {
                shops.add(str(p.get("shop_id")));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : Store.list("coupon_batches")) {
                if (shops.isEmpty() || shops.contains(str(b.get("shop_id")))) {
                    Map<String, Object> shop = GoodsRoutes.shop(str(b.get("shop_id")));
                    Map<String, Object> g = Store.find("goods", str(b.get("good_id")));
                    out.add(map("amount", str(b.get("amount")), "good_id", toInt(b.get("good_id")),
                            "good_image", g == null ? "" : str(g.get("img")),
                            "min_goods_amount", str(b.get("min_goods_amount")), "poster", str(b.get("poster")),
                            "shop_id", str(b.get("shop_id")), "shop_logo", str(shop.get("logo")),
                            "shop_name", shop.get("name"), "voucher_name", b.get("name"),
                            "exchange_batch", str(b.get("exchange_batch"))));
                }
            }
            return map("requireAd", 0, "voucherList", out);
        });
        StubServer.route("/mallpc/voucher/getVoucher", r -> {
            User u = r.user();
            Map<String, Object> b = batch(r.get("batch"));
            int taken = 0;
            for (Map<String, Object> c : coupons(u)) {
                if (str(b.get("exchange_batch")).equals(str(c.get("exchange_batch")))) {
                    taken++;
                }
            }
            if (taken >= Math.max(1, toInt(b.get("max_quantity")))) {
                throw new Fail("您已领取过该优惠券");
            }
            Map<String, Object> c = make(b);
            c.put("kind", "voucher");
            c.put("exchange_batch", str(b.get("exchange_batch")));
            coupons(u).add(0, c);
            return null;
        });
        StubServer.route("/mallpc/voucher/getListByShopId", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (Map<String, Object> b : Store.list("coupon_batches")) {
                if (str(b.get("shop_id")).equals(r.get("shop_id"))) {
                    out.add(map("use_start_date", today.plusDays(toLong(b.get("start_days"))).toString(),
                            "use_end_date", today.plusDays(toLong(b.get("end_days"))).toString(),
                            // the shop page shows max_quantity as the money off ("满X减<max_quantity>", in cents)
                            "max_quantity", str(b.get("amount")), "min_goods_amount", str(b.get("min_goods_amount")),
                            "amount", str(b.get("amount")), "discount", toInt(b.get("discount")) == 0 ? 10 : toInt(b.get("discount")),
                            "exchange_batch", str(b.get("exchange_batch"))));
                }
            }
            return out;
        });
    }

    private static Object voucherList(Req r, String kind) throws Fail {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : byStatus(r.user(), kind, toInt(r.get("status")))) {
            all.add(map("amount", str(c.get("amount")), "code", str(c.get("code")), "id", c.get("id"), "name", c.get("name"),
                    "shop_id", str(c.get("shop_id")), "type_id", str(c.get("type_id")),
                    "use_start_date", c.get("use_start_date"), "use_end_date", c.get("use_end_date"),
                    "shop_name", str(c.get("shop_name")), "min_goods_amount", str(c.get("min_goods_amount")),
                    "good_id", str(c.get("good_id")), "activity_id", str(c.get("activity_id")),
                    "discount", toInt(c.get("discount")), "link", str(c.get("link"))));
        }
        return map("total", all.size(), "voucher_list", CartOrderRoutes.page(all, r.get("page"), r.get("page_size")));
    }

    /** status 5 unused, 3 used, 4 expired; anything else all */
    private static List<Map<String, Object>> byStatus(User u, String kind, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : coupons(u)) {
            if (!kind.equals(c.get("kind"))) {
                continue;
            }
            boolean used = Boolean.TRUE.equals(c.get("used"));
            boolean expired = !used && expired(c);
            if (status == 3 && used || status == 4 && expired || status == 5 && !used && !expired
                    || status != 3 && status != 4 && status != 5) {
                out.add(c);
            }
        }
        return out;
    }

    /** the user's unused, current coupons of one kind */
    static List<Map<String, Object>> usable(User u, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : coupons(u)) {
            if (kind.equals(c.get("kind")) && isUsable(c)) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean isUsable(Map<String, Object> c) {
        LocalDate today = LocalDate.now();
        return !Boolean.TRUE.equals(c.get("used")) && !expired(c)
                && !LocalDate.parse(str(c.get("use_start_date"))).isAfter(today);
    }

    private static boolean expired(Map<String, Object> c) {
        return LocalDate.parse(str(c.get("use_end_date"))).isBefore(LocalDate.now());
    }

    static Map<String, Object> find(User u, String id) {
        for (Map<String, Object> c : coupons(u)) {
            if (str(c.get("id")).equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** the user's coupons; a new user gets the catalogue's starter coupons */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> coupons(User u) {
        Object c = u.state.get("coupons");
        if (c == null) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> def : Store.list("coupons")) {
                l.add(make(def));
            }
            u.state.put("coupons", l);
            c = l;
        }
        return (List<Map<String, Object>>) c;
    }

    /** a coupon from a catalogue definition; dates are days from today */
    private static Map<String, Object> make(Map<String, Object> def) {
        LocalDate today = LocalDate.now();
        Map<String, Object> c = new LinkedHashMap<>(def);
        String shopId = def.get("shop_id") == null ? "0" : str(def.get("shop_id"));
        c.put("id", String.valueOf(Store.nextId()));
        c.put("kind", def.get("kind") == null ? "voucher" : str(def.get("kind")));
        c.put("amount", toLong(def.get("amount")));
        c.put("min_goods_amount", toLong(def.get("min_goods_amount")));
        c.put("shop_id", shopId);
        c.put("shop_name", "0".equals(shopId) ? "全平台" : str(Store.find("shops", shopId).get("name")));
        c.put("good_id", def.get("good_id") == null ? "0" : str(def.get("good_id")));
        c.put("discount", toInt(def.get("discount")) == 0 ? 10 : toInt(def.get("discount")));
        c.put("use_start_date", today.plusDays(toLong(def.get("start_days"))).toString());
        c.put("use_end_date", today.plusDays(toLong(def.get("end_days"))).toString());
        c.put("used", Boolean.TRUE.equals(def.get("used")));
        return c;
    }

    private static Map<String, Object> batch(String id) throws Fail {
        for (Map<String, Object> b : Store.list("coupon_batches")) {
            if (str(b.get("exchange_batch")).equals(id)) {
                return b;
            }
        }
        throw new Fail("优惠券不存在");
    }

    /** the goods amount of the order being confirmed that falls to one shop (all shops for "0") */
    private static long goodsAmount(User u, Req r, String shopId) {
        long amount = 0;
        if ("1".equals(r.get("is_buy_now"))) {
            Map<String, Object> g = Store.find("goods", r.get("goods_id"));
            if (g != null && ("0".equals(shopId) || str(g.get("shop_id")).equals(shopId))) {
                amount += toLong(g.get("price")) * Math.max(1, toInt(r.get("goods_num")));
            }
        } else {
            for (Map<String, Object> row : GoodsRoutes.cart(u)) {
                Map<String, Object> g = Store.find("goods", str(row.get("goods_id")));
                if (g != null && toInt(row.get("is_xuan")) == 1
                        && ("0".equals(shopId) || str(g.get("shop_id")).equals(shopId))) {
                    amount += toLong(g.get("price")) * toInt(row.get("quantity"));
                }
            }
        }
        return amount;
    }
}
