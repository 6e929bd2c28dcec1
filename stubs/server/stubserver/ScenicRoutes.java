// Part of the stand-in for the app's backend, which can't be had: scenic-spot tickets — product lists by city and
// keyword, product detail with its tickets, the dated price calendar, order confirm/submit (priced from the dated
// price times the count), scenic orders, cancel and refund.
package stubserver;

import static stubserver.CartOrderRoutes.str;
import static stubserver.CartOrderRoutes.toInt;
import static stubserver.CartOrderRoutes.toLong;
import static stubserver.Store.map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScenicRoutes {
    /** the app's calendar names days "2026-03-5": month padded, day not */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-d");
    static final int PRICE_DAYS = 30;

    private ScenicRoutes() {
    }

    public static void register() {
        StubServer.route("/lvmama/product/index_show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : products()) {
                if (r.get("city_name").isEmpty() || r.get("city_name").startsWith(str(p.get("placeCity")))
                        || str(p.get("placeCity")).startsWith(r.get("city_name"))) {
                    out.add(brief(r, p));
                }
            }
            if (out.isEmpty()) {
                for (Map<String, Object> p : products()) {
                    out.add(brief(r, p));
                }
            }
            return out;
        });
        StubServer.route("/lvmama/product/get_city_with_initial", r -> {
            Map<String, List<String>> out = new java.util.TreeMap<>();
            for (Map<String, Object> p : products()) {
                String letter = str(p.get("cityInitial"));
                List<String> l = out.computeIfAbsent(letter, k -> new ArrayList<>());
                if (!l.contains(str(p.get("placeCity")))) {
                    l.add(str(p.get("placeCity")));
                }
            }
            return out;
        });
        StubServer.route("/lvmama/product/searchList", r -> map("data", search(r)));
        StubServer.route("/lvmama/product/detail", r -> {
            Map<String, Object> p = product(r.get("product_id"));
            Map<String, Object> goodsInfo = new LinkedHashMap<>();
            for (Map<String, Object> t : tickets(p)) {
                ((List<Map<String, Object>>) goodsInfo.computeIfAbsent(str(t.get("typeName")), k -> new ArrayList<>()))
                        .add(map("id", str(t.get("goodsId")), "productId", str(p.get("productId")),
                                "productName", p.get("productName"), "minPrice", String.valueOf(minPrice(t)),
                                "goodsId", str(t.get("goodsId")), "goodsName", t.get("goodsName"),
                                "typeName", t.get("typeName")));
            }
            return map("product_info", map("id", str(p.get("productId")), "productId", str(p.get("productId")),
                    "productName", p.get("productName"), "productType", "TICKET", "productStatus", "1",
                    "minPrice", String.valueOf(minPrice(p)), "introdution", p.get("introdution"), "images", images(r, p)),
                    "scene_info", map("scenicId", str(p.get("productId")), "scenicName", p.get("scenicName"),
                            "placeToAddr", p.get("placeToAddr"), "openTime", new Gson().toJson(p.get("openTime"))),
                    "goods_info", goodsInfo);
        });
        StubServer.route("/lvmama/order/confirm", r -> {
            List<Map<String, Object>> asked = new Gson().fromJson(r.get("goods_list_json"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> out = new ArrayList<>();
            if (asked != null) {
                for (Map<String, Object> a : asked) {
                    Map<String, Object> p = product(str(a.get("product_id")));
                    Map<String, Object> t = ticket(p, str(a.get("goods_id")));
                    out.add(map("goods_id", str(t.get("goodsId")), "product_id", str(p.get("productId")),
                            "product_name", p.get("productName"), "goods_name", t.get("goodsName"),
                            "minPrice", String.valueOf(minPrice(t)), "express_type", 0,
                            "minimum", Math.max(1, toInt(t.get("minimum"))), "maximum", Math.max(1, toInt(t.get("maximum"))),
                            "traveller_info", map("name", travellers(t), "mobile", "TRAV_NUM_ONE", "enName", "",
                                    "email", "", "credentials", travellers(t), "birthday", "",
                                    "cre_name", CartOrderRoutes.list(CartOrderRoutes.list("身份证", "ID_CARD"),
                                            CartOrderRoutes.list("护照", "PASSPORT")))));
                }
            }
            if (out.isEmpty()) {
                throw new Fail("门票不存在");
            }
            return out;
        });
        StubServer.route("/lvmama/order/get_price", r -> {
            Map<String, Object> t = ticket(product(r.get("product_id")), r.get("goods_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (int d = 0; d < PRICE_DAYS; d++) {
                LocalDate day = today.plusDays(d);
                out.add(map("Date", day.format(DAY), "Price", String.valueOf(price(t, day)),
                        "stock", stock(t, day), "is_group", 0, "goodsOnLine", 1, "abeadHour", 0));
            }
            return out;
        });
        StubServer.route("/lvmama/order/order_submit", r -> {
            User u = r.user();
            Map<String, Object> p = product(r.get("product_id"));
            Map<String, Object> t = ticket(p, r.get("goods_id"));
            LocalDate day;
            try {
                day = LocalDate.parse(r.get("visit_date"), DAY);
            } catch (Exception e) {
                throw new Fail("请选择游玩日期");
            }
            if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(PRICE_DAYS - 1))) {
                throw new Fail("该日期不可预订");
            }
            int q = toInt(r.get("quantity"));
            if (q < Math.max(1, toInt(t.get("minimum"))) || q > Math.max(1, toInt(t.get("maximum")))) {
                throw new Fail("购买数量有误");
            }
            if (q > stock(t, day)) {
                throw new Fail("库存不足");
            }
            List<Map<String, Object>> travellers = new ArrayList<>();
            try {
                List<Map<String, Object>> l = new Gson().fromJson(r.get("travellers_json"),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                if (l != null) {
                    travellers = l;
                }
            } catch (Exception e) {
                travellers = new ArrayList<>();
            }
            if (travellers.isEmpty() || str(travellers.get(0).get("mobile")).isEmpty()) {
                throw new Fail("出行人信息不能为空");
            }
            // each traveller the ticket asks for (the booker alone, or everyone) gives a name and an ID
            boolean all = "TRAV_NUM_ALL".equals(travellers(t));
            if (all && travellers.size() != q) {
                throw new Fail("出行人信息不能为空");
            }
            for (Map<String, Object> tr : all ? travellers : travellers.subList(0, 1)) {
                if (str(tr.get("name")).isEmpty() || str(tr.get("credentials")).isEmpty()) {
                    throw new Fail("出行人信息不能为空");
                }
            }
            long sell = price(t, day);
            long goodsAmount = sell * q;
            long bonus = 0;
            List<String> used = new ArrayList<>();
            if (!r.get("bonus_id").isEmpty()) {
                Map<String, Object> c = CouponRoutes.find(u, r.get("bonus_id"));
                if (c == null || !CouponRoutes.isUsable(c) || goodsAmount < toLong(c.get("min_goods_amount"))) {
                    throw new Fail("现金券不可用");
                }
                bonus = Math.min(goodsAmount, toLong(c.get("amount")));
                c.put("used", true);
                used.add(str(c.get("id")));
            }
            Map<String, Object> o = CartOrderRoutes.newOrder(u, "scenic", goodsAmount - bonus);
            o.put("coupons", used);
            o.put("product", str(p.get("productId")));
            o.put("goods_id", str(t.get("goodsId")));
            o.put("quantity", q);
            o.put("sell_price", sell);
            o.put("goods_amount", goodsAmount);
            o.put("bonus", bonus);
            o.put("visit_date", day.toString());
            o.put("recepients", str(travellers.get(0).get("name")));
            o.put("mobile", str(travellers.get(0).get("mobile")));
            o.put("travellers", travellers);
            o.put("refund_status", -1);
            sold(t, day, q);
            if (toLong(o.get("order_amount")) == 0) {
                CartOrderRoutes.markPaid(u, o);
            }
            return map("bonus_amount", String.valueOf(bonus), "create_time", o.get("create_time"), "is_other_pay", 1,
                    "need_pay_amount", String.valueOf(toLong(o.get("order_amount"))),
                    "order_amount", String.valueOf(toLong(o.get("order_amount"))), "order_id", o.get("order_id"),
                    "order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                    "third_order_id", "LV" + o.get("order_id"), "time_remaining", CartOrderRoutes.timeRemaining(o));
        });
        StubServer.route("/lvmama/order/get_list", r -> {
            User u = r.user();
            int status = toInt(r.get("status"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : CartOrderRoutes.orders(u)) {
                if (!"scenic".equals(o.get("kind"))) {
                    continue;
                }
                int s = status(o);
                // the app's tabs: 0 all, 1 unpaid, 2 paid or done, 4 cancelled or refunded
                if (status != 0 && s != status && !(status == 2 && s == 3) && !(status == 4 && (s == -1 || s > 4))) {
                    continue;
                }
                Map<String, Object> p = productOrNull(str(o.get("product")));
                Map<String, Object> t = p == null ? new LinkedHashMap<>() : ticketOrEmpty(p, str(o.get("goods_id")));
                List<?> imgs = p == null ? new ArrayList<>() : (List<?>) p.get("images");
                out.add(map("goods_name", t.get("goodsName"), "bonus_amount", String.valueOf(toLong(o.get("bonus"))),
                        "need_pay_amount", String.valueOf(toLong(o.get("order_amount")) - toLong(o.get("paid"))),
                        "order_amount", String.valueOf(toLong(o.get("goods_amount"))),
                        "paid_amount", String.valueOf(toLong(o.get("paid"))), "order_no", o.get("order_no"),
                        "order_id", o.get("order_id"), "porder_no", o.get("pay_order_no"), "order_num", toInt(o.get("quantity")),
                        "order_time", o.get("create_time"), "voucher_amount", "0", // a scenic order takes no 优惠券, only bonus
                        "voucher_id", "", "status", s, "refund_status", toInt(o.get("refund_status")),
                        "time_remaining", CartOrderRoutes.timeRemaining(o), "visit_date", o.get("visit_date"),
                        "product_img", imgs.isEmpty() ? "" : str(imgs.get(0))));
            }
            return map("getmicrotime", System.currentTimeMillis(),
                    "order_list", CartOrderRoutes.page(out, r.get("page"), r.get("page_size")));
        });
        StubServer.route("/lvmama/order/get_detail", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), "scenic");
            int s = status(o);
            Map<String, Object> p = productOrNull(str(o.get("product")));
            Map<String, Object> t = p == null ? new LinkedHashMap<>() : ticketOrEmpty(p, str(o.get("goods_id")));
            List<Map<String, Object>> payinfo = new ArrayList<>();
            for (Map<String, Object> pay : CartOrderRoutes.payments(o)) {
                payinfo.add(map("pay_name", pay.get("card_name"), "pay_amount", toLong(pay.get("amount"))));
            }
            boolean paid = s != 1 && s != -1 || o.get("paid_ms") != null;
            return map("address", p == null ? "" : p.get("placeToAddr"), "bonus", String.valueOf(toLong(o.get("bonus"))),
                    "recepients", o.get("recepients"), "mobile", o.get("mobile"), "create_time", o.get("create_time"),
                    "goods_amount", String.valueOf(toLong(o.get("goods_amount"))),
                    "sell_price", String.format("%.2f", toLong(o.get("sell_price")) / 100.0), "goods_id", o.get("goods_id"),
                    "goods_name", t.get("goodsName"), "goods_num", toInt(o.get("quantity")), "id", o.get("order_id"),
                    "is_virtual", 1, "need_pay", s == 1 ? 1 : 0,
                    "need_pay_amount", String.valueOf(toLong(o.get("order_amount")) - toLong(o.get("paid"))),
                    "order_amount", String.valueOf(toLong(o.get("order_amount"))), "order_no", o.get("order_no"),
                    "order_status", s == -1 ? -1 : s, "pay_status", paid ? 1 : 0,
                    "refund_status", toInt(o.get("refund_status")), "paid_amount", String.valueOf(toLong(o.get("paid"))),
                    "porder_no", o.get("pay_order_no"), "validate_to", o.get("visit_date"), "visitDate", o.get("visit_date"),
                    "ways", "凭短信或身份证入园", "voucher_amount", "0", "payinfo", payinfo);
        });
        StubServer.route("/lvmama/order/cancel", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), "scenic");
            int s = status(o);
            if (s == 1) {
                CartOrderRoutes.cancel(u, o);
                unsell(o);
                return null;
            }
            if (s != 3) {
                throw new Fail(s == 2 ? "已过游玩日期，不能退款" : "该订单不能退款");
            }
            long paid = toLong(o.get("paid"));
            o.put("refund", map("remark", r.get("remark"), "time_apply", CartOrderRoutes.time(System.currentTimeMillis()),
                    "paid_amount", paid));
            // the stand-in's supplier accepts a refund before the visit date at once
            PayRoutes.refund(u, o);
            ((Map<String, Object>) o.get("refund")).put("time_handle", CartOrderRoutes.time(System.currentTimeMillis()));
            o.put("status", 5);
            o.put("refund_status", 2);
            unsell(o);
            return null;
        });
        StubServer.route("/lvmama/order/refund", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), "scenic");
            Map<String, Object> refund = (Map<String, Object>) o.get("refund");
            if (refund == null) {
                throw new Fail("该订单没有退款记录");
            }
            Map<String, Object> p = productOrNull(str(o.get("product")));
            Map<String, Object> t = p == null ? new LinkedHashMap<>() : ticketOrEmpty(p, str(o.get("goods_id")));
            long paid = toLong(refund.get("paid_amount"));
            return map("factorage", "0", "paid_amount", String.valueOf(paid), "refund_amount", String.valueOf(paid),
                    "real_amount", String.valueOf(paid), "sale_amount", String.valueOf(toLong(o.get("goods_amount"))),
                    "goods_name", t.get("goodsName"), "status", 2, "id", o.get("order_id"), "order_no", o.get("order_no"),
                    "time_apply", refund.get("time_apply"), "time_handle", str(refund.get("time_handle")),
                    "remark", refund.get("remark"), "refundInfo", "退款已原路退回");
        });
    }

    /** scenic order status: 1 unpaid, 3 paid, 2 done after the visit date, 5 refunded, -1 cancelled */
    private static int status(Map<String, Object> o) {
        int s = CartOrderRoutes.status(o);
        if (s == 2 || s == 3) {
            s = LocalDate.parse(str(o.get("visit_date"))).isBefore(LocalDate.now()) ? 2 : 3;
            o.put("status", s);
        }
        if (s == -1 && Boolean.TRUE.equals(o.get("expired")) && o.get("unsold") == null) {
            unsell(o);
        }
        return s;
    }

    private static List<Map<String, Object>> search(Req r) {
        String kw = r.get("keyword").trim();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : products()) {
            if (kw.isEmpty() || str(p.get("productName")).contains(kw) || str(p.get("placeCity")).contains(kw)
                    || str(p.get("placeToAddr")).contains(kw) || themed(p, kw)) {
                Map<String, Object> b = brief(r, p);
                b.put("id", str(p.get("productId")));
                b.put("placeToAddr", p.get("placeToAddr"));
                all.add(b);
            }
        }
        return CartOrderRoutes.page(all, r.get("page"), r.get("page_size"));
    }

    /** the home screen's theme search sends the city followed by the theme, e.g. "深圳游乐场所" */
    private static boolean themed(Map<String, Object> p, String kw) {
        if (p.get("themes") != null) {
            for (Object t : (List<?>) p.get("themes")) {
                if (kw.equals(str(p.get("placeCity")) + t)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> brief(Req r, Map<String, Object> p) {
        return map("productName", p.get("productName"), "images", images(r, p), "minPrice", String.valueOf(minPrice(p)),
                "productId", str(p.get("productId")), "placeProvince", p.get("placeProvince"),
                "placeCity", p.get("placeCity"), "placeXian", p.get("placeXian"));
    }

    /**
     * the product's pictures as the backend sends them: a JSON array written as an escaped string (so full URLs here:
     * StubServer.absolute does not look inside strings)
     */
    private static String images(Req r, Map<String, Object> p) {
        List<String> urls = new ArrayList<>();
        for (Object i : (List<?>) p.get("images")) {
            urls.add(r.base() + i);
        }
        return new Gson().toJson(urls).replace("\"", "\\\"");
    }

    private static List<Map<String, Object>> products() {
        return Store.list("scenic");
    }

    private static Map<String, Object> productOrNull(String id) {
        for (Map<String, Object> p : products()) {
            if (str(p.get("productId")).equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> product(String id) throws Fail {
        Map<String, Object> p = productOrNull(id);
        if (p == null) {
            throw new Fail("景点不存在");
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tickets(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("tickets");
    }

    private static Map<String, Object> ticketOrEmpty(Map<String, Object> p, String goodsId) {
        for (Map<String, Object> t : tickets(p)) {
            if (str(t.get("goodsId")).equals(goodsId)) {
                return t;
            }
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> ticket(Map<String, Object> p, String goodsId) throws Fail {
        Map<String, Object> t = ticketOrEmpty(p, goodsId);
        if (t.isEmpty()) {
            throw new Fail("门票不存在");
        }
        return t;
    }

    /** whose details a ticket asks for: the booker's ("TRAV_NUM_ONE") or every traveller's ("TRAV_NUM_ALL") */
    private static String travellers(Map<String, Object> t) {
        return t.get("traveller") == null ? "TRAV_NUM_ONE" : str(t.get("traveller"));
    }

    /** the ticket's price on a day: the weekend price on Saturdays and Sundays */
    private static long price(Map<String, Object> t, LocalDate day) {
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        return weekend && t.get("weekend_price") != null ? toLong(t.get("weekend_price")) : toLong(t.get("price"));
    }

    private static long minPrice(Map<String, Object> ticketOrProduct) {
        if (ticketOrProduct.get("tickets") != null) {
            long min = Long.MAX_VALUE;
            for (Map<String, Object> t : tickets(ticketOrProduct)) {
                min = Math.min(min, minPrice(t));
            }
            return min == Long.MAX_VALUE ? 0 : min;
        }
        long p = toLong(ticketOrProduct.get("price"));
        return ticketOrProduct.get("weekend_price") == null ? p : Math.min(p, toLong(ticketOrProduct.get("weekend_price")));
    }

    /** tickets left on a day: the daily stock less what the stand-in has sold for that day */
    @SuppressWarnings("unchecked")
    private static int stock(Map<String, Object> t, LocalDate day) {
        Map<String, Object> sold = (Map<String, Object>) t.get("sold");
        int s = sold == null ? 0 : toInt(sold.get(day.toString()));
        return Math.max(0, toInt(t.get("stock")) - s);
    }

    @SuppressWarnings("unchecked")
    private static void sold(Map<String, Object> t, LocalDate day, int q) {
        Map<String, Object> sold = (Map<String, Object>) t.computeIfAbsent("sold", k -> new LinkedHashMap<String, Object>());
        sold.put(day.toString(), toInt(sold.get(day.toString())) + q);
    }

    private static void unsell(Map<String, Object> o) {
        if (o.get("unsold") != null) {
            return;
        }
        o.put("unsold", true);
        Map<String, Object> p = productOrNull(str(o.get("product")));
        if (p != null) {
            Map<String, Object> t = ticketOrEmpty(p, str(o.get("goods_id")));
            if (!t.isEmpty()) {
                sold(t, LocalDate.parse(str(o.get("visit_date"))), -toInt(o.get("quantity")));
            }
        }
    }
}
