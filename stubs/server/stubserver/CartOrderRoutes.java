// Part of the stand-in for the app's backend, which can't be had: the cart, mall orders (confirm, create, list,
// detail, cancel, delete, logistics, receive) and after-sales returns. Also holds the small helpers the stand-in's
// route modules of this area share (the user's order list, money and time formats).
package stubserver;

import static stubserver.Store.map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartOrderRoutes {
    /** an unpaid order is kept this long (seconds) before it counts as cancelled */
    static final long PAY_WINDOW = 30 * 60;
    /** a paid order is handed to the carrier this long (ms) after payment */
    static final long SHIP_DELAY = 20 * 1000L;

    private CartOrderRoutes() {
    }

    public static void register() {
        StubServer.route("/mall/goodscar/getList", CartOrderRoutes::cartList);
        StubServer.route("/mall/goodscar/change_quantity", r -> {
            Map<String, Object> row = cartRow(r.user(), r.get("cart_id"));
            int n = toInt(r.get("goods_num"));
            if (n < 1) {
                throw new Fail("商品数量有误");
            }
            if (n > toInt(GoodsRoutes.goods(str(row.get("goods_id"))).get("stock"))) {
                throw new Fail("库存不足");
            }
            row.put("quantity", n);
            return null;
        });
        StubServer.route("/mall/goodscar/update_xuans", r -> {
            User u = r.user();
            int x = "1".equals(r.get("is_xuan")) ? 1 : 0;
            for (String id : r.get("carids").split(",")) {
                if (!id.trim().isEmpty()) {
                    cartRow(u, id.trim()).put("is_xuan", x);
                }
            }
            return null;
        });
        StubServer.route("/mall/goodscar/delete", r -> {
            removeCartRows(r.user(), r.get("cart_id"));
            return null;
        });
        StubServer.route("/mall/goodscar/move_to_favor", r -> {
            User u = r.user();
            for (Map<String, Object> row : removeCartRows(u, r.get("cart_id"))) {
                GoodsRoutes.addFavorGoods(u, str(row.get("goods_id")));
            }
            return null;
        });

        StubServer.route("/mall/order/confirm", r -> {
            Map<String, Object> c = confirm(r, r.user(), items(r, r.user()));
            c.remove("used_coupons");
            return c;
        });
        StubServer.route("/mall/order/create", CartOrderRoutes::create);
        StubServer.route("/mall/order/list", CartOrderRoutes::orderList);
        StubServer.route("/mall/order/detail", r -> orderDetail(order(r.user(), r.get("order_id"), "mall")));
        StubServer.route("/mall/order/cancel", r -> {
            Map<String, Object> o = order(r.user(), r.get("order_id"), "mall");
            if (status(o) != 1) {
                throw new Fail("该订单不能取消");
            }
            cancel(r.user(), o);
            return null;
        });
        StubServer.route("/mall/order/delete", r -> {
            Map<String, Object> o = order(r.user(), r.get("order_id"), "mall");
            if (status(o) != -1 && status(o) != 4) {
                throw new Fail("该订单不能删除");
            }
            o.put("deleted", true);
            return null;
        });
        StubServer.route("/mall/order/logistics", r -> {
            // LogisticsActivity sends the package id as order_id
            Map<String, Object> o = orderOfPackage(r.user(), r.get("order_id"));
            List<Map<String, Object>> steps = new ArrayList<>();
            if (status(o) >= 3) {
                steps.add(map("content", "快件已发出，正在运往收货地址", "msgTime", time((Long) o.get("shipped_ms"))));
                steps.add(map("content", "商家已将商品交给快递", "msgTime", time((Long) o.get("shipped_ms"))));
            }
            if (o.get("paid_ms") != null) {
                steps.add(map("content", "订单已支付，等待商家发货", "msgTime", time((Long) o.get("paid_ms"))));
            }
            return map("logistics_name", status(o) >= 3 ? "顺风快递" : "", "logistics_no",
                    status(o) >= 3 ? "SF" + o.get("order_no") : "", "order_no", o.get("order_no"),
                    "logistics_data", steps);
        });
        StubServer.route("/mall/order/receive", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.rsa("data"));
            for (Map<String, Object> o : orders(u)) {
                for (Map<String, Object> p : packages(o)) {
                    if (str(p.get("package_id")).equals(r.get("package_id"))) {
                        if (status(o) != 3) {
                            throw new Fail("该包裹还不能确认收货");
                        }
                        p.put("received", true);
                        boolean all = true;
                        for (Map<String, Object> q : packages(o)) {
                            all &= Boolean.TRUE.equals(q.get("received"));
                        }
                        if (all) {
                            o.put("status", 4);
                        }
                        return null;
                    }
                }
            }
            throw new Fail("包裹不存在");
        });
        StubServer.route("/mallpc/kaola/getstatus", r -> {
            Map<String, Object> o = orderByNo(r.user(), r.get("order_no"));
            return map("is_cancel", status(o) == -1 ? "1" : "0", "status", status(o));
        });

        StubServer.route("/mall/return/list", CartOrderRoutes::returnList);
        StubServer.route("/mall/return/detail", r -> {
            Map<String, Object> ret = returnById(r.user(), r.get("return_id"));
            Map<String, Object> shop = GoodsRoutes.shop(str(ret.get("shop_id")));
            return map("return_no", ret.get("return_no"), "return_time", ret.get("return_time"),
                    "status", str(ret.get("status")), "package_amount", str(ret.get("amount")),
                    "shop_name", shop.get("name"), "contact_name", "售后部", "return_address", returnAddress(shop),
                    "shop_phone", str(shop.get("phone")), "check_notes", str(ret.get("check_notes")),
                    "return_state", ret.get("detail"), "logistics_name", str(ret.get("logistics_name")),
                    "logistics_no", str(ret.get("logistics_no")), "return_pic", ret.get("pic"));
        });
        StubServer.route("/mall/return/outline", r -> {
            Map<String, Object> ret = returnById(r.user(), r.get("return_id"));
            Map<String, Object> shop = GoodsRoutes.shop(str(ret.get("shop_id")));
            Map<String, Object> g = GoodsRoutes.goods(str(ret.get("goods_id")));
            List<Map<String, Object>> logistics = new ArrayList<>();
            String[] names = {"顺风快递", "中通快递", "圆通快递", "其他"};
            for (int i = 0; i < names.length; i++) {
                logistics.add(map("id", i + 1, "name", names[i]));
            }
            return map("return_no", ret.get("return_no"), "shop_id", str(ret.get("shop_id")), "shop_name", shop.get("name"),
                    "contact_name", "售后部", "shop_phone", str(shop.get("phone")), "return_address", returnAddress(shop),
                    "check_notes", str(ret.get("check_notes")), "return_state", ret.get("detail"),
                    "goods_info", list(map("goods_id", str(ret.get("goods_id")), "img", str(g.get("img")),
                            "name", g.get("name"), "price", str(ret.get("price")), "quantity", str(ret.get("quantity")))),
                    "logistics", logistics);
        });
        StubServer.route("/mall/return/goods_info", r -> {
            Map<String, Object> line = packageLine(r.user(), r.get("package_id"), r.get("goods_id"));
            Map<String, Object> o = (Map<String, Object>) line.get("order");
            return map("goods_id", toInt(line.get("goods_id")), "name", line.get("name"), "img", str(line.get("img")),
                    "quantity", toInt(line.get("quantity")), "order_no", o.get("order_no"), "price", str(line.get("price")));
        });
        StubServer.route("/mall/return/upload_pic", r -> {
            if (r.file() == null) {
                throw new Fail("请选择图片");
            }
            return map("pic_link", "/img/return" + Store.nextId() + ".png");
        });
        StubServer.route("/mall/return/submit", r -> {
            User u = r.user();
            Map<String, Object> line = packageLine(u, r.get("package_id"), r.get("goods_id"));
            Map<String, Object> o = (Map<String, Object>) line.get("order");
            if (status(o) < 2) {
                throw new Fail("该订单还不能申请售后");
            }
            int q = toInt(r.get("quantity"));
            if (q < 1 || q > toInt(line.get("quantity"))) {
                throw new Fail("退货数量有误");
            }
            for (Map<String, Object> ret : returns(u)) {
                if (ret.get("package_id").equals(r.get("package_id")) && ret.get("goods_id").equals(r.get("goods_id"))
                        && toInt(ret.get("status")) >= 0) {
                    throw new Fail("该商品已申请售后");
                }
            }
            int id = Store.nextId();
            returns(u).add(0, map("return_id", String.valueOf(id), "return_no", "R" + System.currentTimeMillis() % 100000000 + id,
                    "return_time", time(System.currentTimeMillis()), "shop_id", str(line.get("shop_id")),
                    "goods_id", r.get("goods_id"), "package_id", r.get("package_id"), "quantity", q,
                    "price", toLong(line.get("price")), "amount", toLong(line.get("price")) * q,
                    // the stand-in's merchant approves a return at once
                    "status", 1, "check_notes", "同意退货，请寄回商品并填写快递单号", "detail", r.get("detail"),
                    "pic", r.get("pic")));
            return null;
        });
        StubServer.route("/mall/return/logistics", r -> {
            Map<String, Object> ret = returnById(r.user(), r.get("return_id"));
            if (toInt(ret.get("status")) != 1) {
                throw new Fail("当前状态不能填写快递单号");
            }
            if (r.get("logistics_no").isEmpty()) {
                throw new Fail("请填写快递单号");
            }
            ret.put("logistics_name", r.get("logistics_name"));
            ret.put("logistics_no", r.get("logistics_no"));
            ret.put("status", 2);
            return null;
        });
        StubServer.route("/mall/return/delete", r -> {
            Map<String, Object> ret = returnById(r.user(), r.get("return_id"));
            int s = toInt(ret.get("status"));
            if (s != 3 && s != 4 && s != -1) {
                throw new Fail("该售后单不能删除");
            }
            returns(r.user()).remove(ret);
            return null;
        });
    }

    // ---------------------------------------------------------------- cart

    private static Map<String, Object> cartRow(User u, String cartId) throws Fail {
        for (Map<String, Object> row : GoodsRoutes.cart(u)) {
            if (str(row.get("cart_id")).equals(cartId)) {
                return row;
            }
        }
        throw new Fail("无此购物车数据");
    }

    private static List<Map<String, Object>> removeCartRows(User u, String ids) throws Fail {
        List<Map<String, Object>> removed = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                removed.add(cartRow(u, id.trim()));
            }
        }
        GoodsRoutes.cart(u).removeAll(removed);
        return removed;
    }

    private static Object cartList(Req r) throws Fail {
        User u = r.user();
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        long amount = 0;
        for (Map<String, Object> row : GoodsRoutes.cart(u)) {
            Map<String, Object> g = GoodsRoutes.goods(str(row.get("goods_id")));
            String shopId = str(g.get("shop_id"));
            Map<String, Object> s = shops.get(shopId);
            if (s == null) {
                Map<String, Object> shop = GoodsRoutes.shop(shopId);
                s = map("shop_id", toInt(shopId), "shop_name", shop.get("name"),
                        "shipping_desc", "满99元包邮", "shop_goods", new ArrayList<Map<String, Object>>());
                shops.put(shopId, s);
            }
            int q = toInt(row.get("quantity"));
            ((List<Map<String, Object>>) s.get("shop_goods")).add(map("cart_id", toInt(row.get("cart_id")),
                    "goods_id", str(g.get("id")), "img", str(g.get("img")), "name", g.get("name"),
                    "price", toLong(g.get("price")), "quantity", String.valueOf(q),
                    "is_stock", toInt(g.get("stock")) > 0 ? 1 : 0, "is_xuan", toInt(row.get("is_xuan")),
                    "least_buy_number", Math.max(1, toInt(g.get("least_buy_number")))));
            if (toInt(row.get("is_xuan")) == 1) {
                amount += toLong(g.get("price")) * q;
            }
        }
        return map("goods_amount", String.valueOf(amount), "cart_list", new ArrayList<>(shops.values()));
    }

    // ---------------------------------------------------------------- confirm / create

    /** the goods an order takes: buy-now goods_id/goods_num, or the ticked cart rows */
    private static List<Map<String, Object>> items(Req r, User u) throws Fail {
        List<Map<String, Object>> items = new ArrayList<>();
        if ("1".equals(r.get("is_buy_now"))) {
            String[] ids = r.get("goods_id").split(",");
            String[] nums = r.get("goods_num").split(",");
            for (int i = 0; i < ids.length; i++) {
                if (!ids[i].trim().isEmpty()) {
                    items.add(map("goods_id", ids[i].trim(), "quantity", Math.max(1, toInt(i < nums.length ? nums[i] : "1"))));
                }
            }
        } else {
            for (Map<String, Object> row : GoodsRoutes.cart(u)) {
                if (toInt(row.get("is_xuan")) == 1) {
                    items.add(map("goods_id", str(row.get("goods_id")), "quantity", toInt(row.get("quantity")),
                            "cart_id", row.get("cart_id")));
                }
            }
        }
        if (items.isEmpty()) {
            throw new Fail("请选择要购买的商品");
        }
        for (Map<String, Object> it : items) {
            Map<String, Object> g = GoodsRoutes.goods(str(it.get("goods_id")));
            if (toInt(g.get("stock")) < toInt(it.get("quantity"))) {
                throw new Fail(g.get("name") + " 库存不足");
            }
        }
        return items;
    }

    /** works out the order the app is about to place: packages per shop, shipping, tax and the chosen coupons */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> confirm(Req r, User u, List<Map<String, Object>> items) throws Fail {
        Map<String, String> chosen = new LinkedHashMap<>(); // shop id ("0" = platform) -> voucher id
        for (String part : r.get("voucher_list").split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && !part.substring(eq + 1).trim().isEmpty()) {
                chosen.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        Map<String, String> ykq = new LinkedHashMap<>();
        if (r.get("goods_ykq_list").startsWith("{")) {
            Map<String, Object> parsed = new Gson().fromJson(r.get("goods_ykq_list"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : parsed.entrySet()) {
                ykq.put(e.getKey(), e.getValue() == null ? "" : str(e.getValue()));
            }
        }
        Map<String, Map<String, Object>> pkgs = new LinkedHashMap<>();
        long goodsAmount = 0, shipping = 0, tax = 0, grace = 0;
        List<String> usedCoupons = new ArrayList<>();
        for (Map<String, Object> it : items) {
            Map<String, Object> g = GoodsRoutes.goods(str(it.get("goods_id")));
            String shopId = str(g.get("shop_id"));
            Map<String, Object> p = pkgs.get(shopId);
            if (p == null) {
                p = map("shop_id", shopId, "shop_name", GoodsRoutes.shop(shopId).get("name"), "shipping_type", "快递",
                        "discount", 10, "goods_info", new ArrayList<Map<String, Object>>(), "amount", 0L, "num", 0,
                        "virtual", true, "deliver_time", new ArrayList<String>(), "station", new ArrayList<String>());
                pkgs.put(shopId, p);
            }
            int q = toInt(it.get("quantity"));
            long price = toLong(g.get("price"));
            String gid = str(g.get("id"));
            List<Map<String, Object>> gc = new ArrayList<>();
            long gcAmount = 0;
            List<String> gcIds = new ArrayList<>();
            for (Map<String, Object> c : CouponRoutes.usable(u, "ykq")) {
                if (str(c.get("good_id")).equals(gid)) {
                    boolean sel = ("," + str(ykq.get(gid)) + ",").contains("," + c.get("id") + ",")
                            && price * q >= toLong(c.get("min_goods_amount"));
                    if (sel) {
                        gcAmount += toLong(c.get("amount"));
                        gcIds.add(str(c.get("id")));
                        usedCoupons.add(str(c.get("id")));
                    }
                    gc.add(map("id", c.get("id"), "amount", str(c.get("amount")), "name", c.get("name"),
                            "minGoodsAmount", str(c.get("min_goods_amount")), "is_selected", sel ? 1 : 0));
                }
            }
            gcAmount = Math.min(gcAmount, price * q);
            ((List<Map<String, Object>>) p.get("goods_info")).add(map("goods_id", gid, "goods_name", g.get("name"),
                    "goods_img", str(g.get("img")), "goods_price", String.valueOf(price),
                    "goods_quantity", String.valueOf(q), "is_stock", toInt(g.get("stock")) > 0 ? "1" : "0",
                    "goods_ykq_coupon_list", gc, "goods_ykq_coupon_amount", String.valueOf(gcAmount),
                    "goods_ykq_coupon_ids", String.join(",", gcIds)));
            p.put("amount", (Long) p.get("amount") + price * q);
            p.put("num", (Integer) p.get("num") + q);
            p.put("virtual", Boolean.TRUE.equals(p.get("virtual")) && toInt(g.get("is_virtual")) == 1);
            goodsAmount += price * q;
            grace += gcAmount;
            tax += Math.round(price * q * toDouble(g.get("tax_rate")));
        }
        for (Map<String, Object> p : pkgs.values()) {
            String shopId = str(p.get("shop_id"));
            long amount = (Long) p.get("amount");
            long fee = Boolean.TRUE.equals(p.get("virtual")) || amount >= 9900 ? 0 : 1000;
            shipping += fee;
            int usable = 0;
            long vAmount = 0;
            String vId = "", vName = "";
            for (Map<String, Object> c : CouponRoutes.usable(u, "voucher")) {
                if (str(c.get("shop_id")).equals(shopId) && amount >= toLong(c.get("min_goods_amount"))) {
                    usable++;
                    if (str(c.get("id")).equals(chosen.get(shopId))) {
                        vAmount = Math.min(toLong(c.get("amount")), amount);
                        vId = str(c.get("id"));
                        vName = str(c.get("name"));
                        usedCoupons.add(vId);
                    }
                }
            }
            grace += vAmount;
            p.put("shipping_fee", String.valueOf(fee));
            p.put("shop_goods_amount", String.valueOf(amount));
            p.put("shop_goods_num", String.valueOf(p.get("num")));
            p.put("shop_voucher_num", String.valueOf(usable));
            p.put("voucher_amount", vId.isEmpty() ? "" : String.valueOf(vAmount)); // "" = no shop coupon chosen
            p.put("voucher_id", vId);
            p.put("voucher_name", vName);
            // no deliver_start_day/deliver_end_day: the app reads their absence as "no delivery time to pick"
        }
        long platform = 0;
        String pId = "", pName = "";
        Map<String, Object> pc = chosen.get("0") == null ? null : CouponRoutes.find(u, chosen.get("0"));
        if (pc == null && "1".equals(r.get("auto_deduction"))) {
            // the first confirm of an order picks the best platform coupon the goods amount reaches
            for (Map<String, Object> c : CouponRoutes.usable(u, "voucher")) {
                if ("0".equals(str(c.get("shop_id"))) && goodsAmount >= toLong(c.get("min_goods_amount"))
                        && (pc == null || toLong(c.get("amount")) > toLong(pc.get("amount")))) {
                    pc = c;
                }
            }
        }
        if (pc != null && CouponRoutes.isUsable(pc) && goodsAmount >= toLong(pc.get("min_goods_amount"))) {
            platform = toLong(pc.get("amount"));
            pId = str(pc.get("id"));
            pName = str(pc.get("name"));
            usedCoupons.add(pId);
        }
        long cash = 0;
        String cashId = "";
        Map<String, Object> cc = r.get("cash_coupon_id").isEmpty() ? null : CouponRoutes.find(u, r.get("cash_coupon_id"));
        if (cc != null && CouponRoutes.isUsable(cc)) {
            cash = toLong(cc.get("amount"));
            cashId = str(cc.get("id"));
            usedCoupons.add(cashId);
        }
        grace = Math.min(grace + platform + cash, goodsAmount);
        long pay = goodsAmount + shipping + tax - grace;
        List<Map<String, Object>> packageList = new ArrayList<>();
        for (Map<String, Object> p : pkgs.values()) {
            Map<String, Object> out = new LinkedHashMap<>(p);
            out.remove("amount");
            out.remove("num");
            out.remove("virtual");
            packageList.add(out);
        }
        return map("order_amount", String.valueOf(goodsAmount + shipping + tax), "order_goods_amount", String.valueOf(goodsAmount),
                "order_grace_amount", String.valueOf(grace), "order_tax_amount", String.valueOf(tax),
                "order_shipping_amount", String.valueOf(shipping), "order_pay_amount", String.valueOf(pay),
                "voucher_amount", String.valueOf(platform), "voucher_id", pId, "voucher_name", pName,
                "cash_coupon_amount", String.valueOf(cash), "cash_coupon_id", cashId,
                "rebate_info", map("rebate_total", "0", "rebate_list", new ArrayList<>()),
                "package_list", packageList, "used_coupons", usedCoupons);
    }

    @SuppressWarnings("unchecked")
    private static Object create(Req r) throws Fail {
        User u = r.user();
        Map<String, Object> addr = AccountRoutes.address(u, r.get("address_id"));
        if (addr == null) {
            throw new Fail("请选择收货地址");
        }
        List<Map<String, Object>> items = items(r, u);
        Map<String, Object> c = confirm(r, u, items);
        Map<String, String> remarks = new LinkedHashMap<>();
        for (String part : r.get("remark_list").split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                remarks.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        Map<String, Object> o = newOrder(u, "mall", toLong(c.get("order_pay_amount")));
        String id = str(o.get("order_id"));
        o.put("goods_amount", toLong(c.get("order_goods_amount")));
        o.put("shipping_fee", toLong(c.get("order_shipping_amount")));
        o.put("tax_fee", toLong(c.get("order_tax_amount")));
        o.put("coupon_amount", toLong(c.get("order_grace_amount")));
        o.put("consignee", addr.get("recipient"));
        o.put("mobile", addr.get("mobile"));
        o.put("address", str(addr.get("province")) + str(addr.get("city")) + str(addr.get("region"))
                + str(addr.get("town")) + str(addr.get("detail")));
        List<Map<String, Object>> packages = new ArrayList<>();
        int n = 1;
        for (Map<String, Object> p : (List<Map<String, Object>>) c.get("package_list")) {
            List<Map<String, Object>> lines = new ArrayList<>();
            boolean virtual = true;
            for (Map<String, Object> gi : (List<Map<String, Object>>) p.get("goods_info")) {
                Map<String, Object> g = GoodsRoutes.goods(str(gi.get("goods_id")));
                virtual &= toInt(g.get("is_virtual")) == 1;
                lines.add(map("goods_id", gi.get("goods_id"), "name", gi.get("goods_name"), "img", g.get("img"),
                        "price", toLong(gi.get("goods_price")), "quantity", toInt(gi.get("goods_quantity")),
                        "shop_id", p.get("shop_id")));
                g.put("stock", (double) (toInt(g.get("stock")) - toInt(gi.get("goods_quantity"))));
            }
            packages.add(map("package_id", id + String.format("%02d", n), "package_no", str(o.get("order_no")) + "-" + n,
                    "shop_id", p.get("shop_id"), "shop_name", p.get("shop_name"), "goods", lines,
                    "goods_amount", toLong(p.get("shop_goods_amount")), "shipping_amount", toLong(p.get("shipping_fee")),
                    "remark", str(remarks.get(str(p.get("shop_id")))), "is_virtual", virtual ? 1 : 0));
            n++;
        }
        o.put("packages", packages);
        o.put("coupons", c.get("used_coupons"));
        for (String cid : (List<String>) c.get("used_coupons")) {
            Map<String, Object> coupon = CouponRoutes.find(u, cid);
            if (coupon != null) {
                coupon.put("used", true);
            }
        }
        if (!"1".equals(r.get("is_buy_now"))) {
            List<Map<String, Object>> taken = new ArrayList<>();
            for (Map<String, Object> row : GoodsRoutes.cart(u)) {
                if (toInt(row.get("is_xuan")) == 1) {
                    taken.add(row);
                }
            }
            GoodsRoutes.cart(u).removeAll(taken);
        }
        if (toLong(o.get("order_amount")) == 0) {
            markPaid(u, o);
        }
        return createReply(o);
    }

    /** what /mall/order/create and the film/scenic submit calls hand back */
    static Map<String, Object> createReply(Map<String, Object> o) {
        long need = toLong(o.get("order_amount")) - toLong(o.get("paid"));
        return map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                "mer_order_id", o.get("order_id"), "mer_order_no", o.get("order_no"),
                "order_amount", String.valueOf(toLong(o.get("order_amount"))), "need_pay_amount", String.valueOf(need),
                "is_other_pay", 1, "special_balances", "", "time_remaining", String.valueOf(timeRemaining(o)),
                "create_time", o.get("create_time"), "bonus_amount", "0");
    }

    /** a new unpaid order of the given kind ("mall", "film", "scenic") in the user's order list */
    public static Map<String, Object> newOrder(User u, String kind, long amount) {
        int id = Store.nextId();
        long now = System.currentTimeMillis();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id;
        Map<String, Object> o = map("order_id", String.valueOf(id), "order_no", no, "pay_order_no", "P" + no,
                "kind", kind, "status", 1, "created_ms", now, "create_time", time(now),
                "order_amount", amount, "paid", 0L, "payments", new ArrayList<Map<String, Object>>(),
                "coupons", new ArrayList<String>(), "packages", new ArrayList<Map<String, Object>>());
        orders(u).add(0, o);
        return o;
    }

    // ---------------------------------------------------------------- list / detail

    private static Object orderList(Req r) throws Fail {
        User u = r.user();
        int status = toInt(r.get("status"));
        String kw = r.get("keyword").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(u)) {
            if (!"mall".equals(o.get("kind")) || Boolean.TRUE.equals(o.get("deleted"))) {
                continue;
            }
            int s = status(o);
            if (status != 0 && s != status) {
                continue;
            }
            List<Map<String, Object>> gl = new ArrayList<>();
            boolean match = kw.isEmpty() || str(o.get("order_no")).contains(kw);
            for (Map<String, Object> p : packages(o)) {
                for (Map<String, Object> line : lines(p)) {
                    gl.add(map("goods_id", str(line.get("goods_id")), "img", str(line.get("img"))));
                    match |= str(line.get("name")).contains(kw);
                }
            }
            if (!match) {
                continue;
            }
            out.add(map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                    "order_time", o.get("create_time"), "order_amount", toLong(o.get("order_amount")), "status", s,
                    "time_remaining", timeRemaining(o), "order_num", gl.size(), "goods_list", gl));
        }
        return page(out, r.get("page"), r.get("page_size"));
    }

    private static Object orderDetail(Map<String, Object> o) {
        int s = status(o);
        List<Map<String, Object>> pkgs = new ArrayList<>();
        for (Map<String, Object> p : packages(o)) {
            List<Map<String, Object>> gl = new ArrayList<>();
            for (Map<String, Object> line : lines(p)) {
                gl.add(map("goods_id", str(line.get("goods_id")), "goods_name", line.get("name"),
                        "goods_img", str(line.get("img")), "goods_num", toInt(line.get("quantity")),
                        "goods_price", toLong(line.get("price")), "goods_can_return", s >= 2 ? 1 : 0));
            }
            int ps = Boolean.TRUE.equals(p.get("received")) ? 4 : s;
            List<Map<String, Object>> virtual = new ArrayList<>();
            if (toInt(p.get("is_virtual")) == 1 && s >= 2) {
                virtual.add(map("card_no", "V" + p.get("package_id"), "card_pwd", str(p.get("package_id")).hashCode() & 0xffffff));
            }
            pkgs.add(map("package_id", p.get("package_id"), "package_no", p.get("package_no"), "shop_id", p.get("shop_id"),
                    "shop_name", p.get("shop_name"), "status", ps, "goods_amount", toLong(p.get("goods_amount")),
                    "goods_num", gl.size(), "package_amount", toLong(p.get("goods_amount")) + toLong(p.get("shipping_amount")),
                    "shipping_amount", toLong(p.get("shipping_amount")), "shipping_type", "快递", "remark", p.get("remark"),
                    "is_virtual", toInt(p.get("is_virtual")), "virtual_detail", virtual, "package_child_total", 1,
                    "package_child_list", list(map("split_order_id", p.get("package_id"), "status", ps, "goods_list", gl))));
        }
        List<Map<String, Object>> payinfo = new ArrayList<>();
        for (Map<String, Object> pay : payments(o)) {
            payinfo.add(map("pay_name", pay.get("card_name"), "pay_amount", toLong(pay.get("amount"))));
        }
        return map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                "status", s, "create_time", o.get("create_time"), "consignee", str(o.get("consignee")),
                "mobile", str(o.get("mobile")), "address", str(o.get("address")),
                "goods_amount", toLong(o.get("goods_amount")), "order_amount", toLong(o.get("order_amount")),
                "need_pay_amount", toLong(o.get("order_amount")) - toLong(o.get("paid")),
                "coupon_amount", toLong(o.get("coupon_amount")), "tax_fee", toLong(o.get("tax_fee")),
                "shipping_fee", toLong(o.get("shipping_fee")), "is_jifu_goods", 0, "exchange_url", "",
                "rebate_detail", map("rebte_total", 0), "payinfo", payinfo, "package_list", pkgs);
    }

    // ---------------------------------------------------------------- order state

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("orders", k -> new ArrayList<Map<String, Object>>());
    }

    /** the order by id (any kind when kind is null) */
    static Map<String, Object> order(User u, String id, String kind) throws Fail {
        for (Map<String, Object> o : orders(u)) {
            if (str(o.get("order_id")).equals(id) && (kind == null || kind.equals(o.get("kind")))) {
                status(o);
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** the mall order holding the package with this id, or the order with this id */
    static Map<String, Object> orderOfPackage(User u, String id) throws Fail {
        for (Map<String, Object> o : orders(u)) {
            for (Map<String, Object> p : packages(o)) {
                if (str(p.get("package_id")).equals(id)) {
                    status(o);
                    return o;
                }
            }
        }
        return order(u, id, "mall");
    }

    /** the order by its order number or its pay order number */
    static Map<String, Object> orderByNo(User u, String no) throws Fail {
        for (Map<String, Object> o : orders(u)) {
            if (str(o.get("order_no")).equals(no) || str(o.get("pay_order_no")).equals(no)
                    || str(o.get("order_id")).equals(no)) {
                status(o);
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** current status; unpaid orders run out after PAY_WINDOW, paid mall orders ship after SHIP_DELAY */
    static int status(Map<String, Object> o) {
        int s = toInt(o.get("status"));
        long now = System.currentTimeMillis();
        if (s == 1 && timeRemaining(o) <= 0) {
            s = -1;
            o.put("status", s);
            o.put("expired", true);
        }
        if (s == 2 && "mall".equals(o.get("kind")) && o.get("paid_ms") != null
                && now - (Long) o.get("paid_ms") >= SHIP_DELAY) {
            s = 3;
            o.put("status", s);
            o.put("shipped_ms", now);
        }
        return s;
    }

    static long timeRemaining(Map<String, Object> o) {
        if (toInt(o.get("status")) != 1) {
            return 0;
        }
        long window = o.get("window") == null ? PAY_WINDOW : toLong(o.get("window"));
        return Math.max(0, window - (System.currentTimeMillis() - (Long) o.get("created_ms")) / 1000);
    }

    /** cancels an unpaid order: gives back its coupons, stock and any part payment */
    static void cancel(User u, Map<String, Object> o) {
        o.put("status", -1);
        for (Object cid : (List<?>) o.get("coupons")) {
            Map<String, Object> c = CouponRoutes.find(u, str(cid));
            if (c != null) {
                c.put("used", false);
            }
        }
        for (Map<String, Object> p : packages(o)) {
            for (Map<String, Object> line : lines(p)) {
                Map<String, Object> g = Store.find("goods", str(line.get("goods_id")));
                if (g != null) {
                    g.put("stock", (double) (toInt(g.get("stock")) + toInt(line.get("quantity"))));
                }
            }
        }
        PayRoutes.refund(u, o);
    }

    /** called once an order is fully paid */
    static void markPaid(User u, Map<String, Object> o) {
        if (toInt(o.get("status")) != 1) {
            return;
        }
        o.put("status", 2);
        o.put("paid_ms", System.currentTimeMillis());
        if ("film".equals(o.get("kind"))) {
            FilmRoutes.paid(o);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> packages(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("packages");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("goods");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> payments(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("payments");
    }

    // ---------------------------------------------------------------- returns

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> returns(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("returns", k -> new ArrayList<Map<String, Object>>());
    }

    private static Map<String, Object> returnById(User u, String id) throws Fail {
        for (Map<String, Object> ret : returns(u)) {
            if (ret.get("return_id").equals(id)) {
                return ret;
            }
        }
        throw new Fail("售后单不存在");
    }

    private static Map<String, Object> packageLine(User u, String packageId, String goodsId) throws Fail {
        for (Map<String, Object> o : orders(u)) {
            for (Map<String, Object> p : packages(o)) {
                if (str(p.get("package_id")).equals(packageId)) {
                    for (Map<String, Object> line : lines(p)) {
                        if (str(line.get("goods_id")).equals(goodsId)) {
                            Map<String, Object> out = new LinkedHashMap<>(line);
                            out.put("order", o);
                            return out;
                        }
                    }
                }
            }
        }
        throw new Fail("商品不存在");
    }

    private static Object returnList(Req r) throws Fail {
        User u = r.user();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> ret : returns(u)) {
            Map<String, Object> g = GoodsRoutes.goods(str(ret.get("goods_id")));
            all.add(map("return_id", ret.get("return_id"), "return_no", ret.get("return_no"),
                    "return_time", ret.get("return_time"), "shop_id", toInt(ret.get("shop_id")),
                    "shop_name", GoodsRoutes.shop(str(ret.get("shop_id"))).get("name"),
                    "goods_list", list(map("id", str(ret.get("goods_id")), "img", str(g.get("img")), "name", g.get("name"),
                            "quantity", str(ret.get("quantity")), "price", str(ret.get("price")),
                            "status", toInt(ret.get("status"))))));
        }
        return map("total", all.size(), "return_list", page(all, r.get("page"), r.get("page_size")));
    }

    private static String returnAddress(Map<String, Object> shop) {
        return shop.get("name") + " 售后部，深圳市南山区科技园1号";
    }

    // ---------------------------------------------------------------- shared helpers

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) {
            l.add(t);
        }
        return l;
    }

    /** page (from 1) of page_size items; all items when no page is asked for */
    static <T> List<T> page(List<T> all, String page, String size) {
        int p = toInt(page), s = toInt(size);
        if (p < 1 || s < 1) {
            return all;
        }
        int from = Math.min(all.size(), (p - 1) * s);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    /** a value as text; whole numbers without ".0" */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static long toLong(Object o) {
        if (o instanceof Number) {
            return Math.round(((Number) o).doubleValue());
        }
        try {
            return Math.round(Double.parseDouble(str(o).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(Object o) {
        return (int) toLong(o);
    }

    static double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String time(Long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms == null ? System.currentTimeMillis() : ms));
    }
}
