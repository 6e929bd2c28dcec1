// Part of the stand-in for the app's backend, which can't be had: paying orders (account balance, bound prepaid
// cards, mixed pay, third-party pay requests that never count as paid), the user's balances, bound cards, card
// issuers and the transaction record.
package stubserver;

import static stubserver.CartOrderRoutes.str;
import static stubserver.CartOrderRoutes.toInt;
import static stubserver.CartOrderRoutes.toLong;
import static stubserver.Store.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayRoutes {
    /** what a new user finds in the account (cents) */
    static final long START_BALANCE = 100000;

    private PayRoutes() {
    }

    public static void register() {
        StubServer.route("/user/balance/get", r -> {
            User u = r.user();
            long account = account(u), prepay = prepay(u);
            List<Map<String, Object>> special = new ArrayList<>();
            if (u.state.get("special_balance") != null) {
                // what the user took in with exchange codes (/user/special/active)
                special.add(map("balanceAmount", String.valueOf(toLong(u.state.get("special_balance"))),
                        "type", map("id", "1", "name", "特权金", "urlDesc", "去使用", "url", r.base() + "/")));
            }
            return map("total_balance", String.valueOf(account + prepay), "account_balance", String.valueOf(account),
                    "prepay_balance", String.valueOf(prepay), "special_balances", special);
        });
        StubServer.route("/pay/order/info", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.orderByNo(u, r.get("pay_order_no"));
            return payInfo(u, o);
        });
        StubServer.route("/user/pay/detail", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.orderByNo(u, r.get("third_order_no"));
            long account = 0, cards = 0;
            List<Map<String, Object>> jumps = new ArrayList<>();
            for (Map<String, Object> p : CartOrderRoutes.payments(o)) {
                if ("account".equals(p.get("way"))) {
                    account += toLong(p.get("amount"));
                } else {
                    cards += toLong(p.get("amount"));
                }
                jumps.add(map("amount", String.valueOf(toLong(p.get("amount"))), "card_name", p.get("card_name"),
                        "corpor_id", toInt(p.get("corpor_id"))));
            }
            int s = CartOrderRoutes.status(o);
            return map("account_paid", String.valueOf(account), "bank_paid", "0", "cards_paid", String.valueOf(cards),
                    "jump_paid", "0", "pay_status", s >= 2 ? 2 : s == -1 ? -1 : 1, "jumps", jumps);
        });
        StubServer.route("/user/pay/userbalance", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.rsa("data"));
            Map<String, Object> o = payable(u, r.get("third_order_no"), r.get("third_order_id"));
            long amount = amount(r.get("pay_amount"), o);
            if (amount > account(u)) {
                throw new Fail("账户余额不足");
            }
            u.state.put("account", account(u) - amount);
            pay(u, o, amount, "account", "账户余额", 0);
            return null;
        });
        StubServer.route("/paypc/quickpay", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.rsa("data"));
            Map<String, Object> o = payable(u, r.get("order_no"), "");
            payByCards(u, o, amount(r.get("amount"), o), cards(u));
            return null;
        });
        StubServer.route("/paypc/shortcutpay", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.rsa("data"));
            Map<String, Object> o = payable(u, r.get("order_no"), "");
            payByCards(u, o, amount(r.get("amount"), o), chosenCards(u, r.get("cardlist")));
            return null;
        });
        StubServer.route("/pay/multipay", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.rsa("data"));
            Map<String, Object> o = payable(u, r.get("order_no"), "");
            long accountAmount = toLong(r.get("account_amount"));
            long cardsAmount = toLong(r.get("cards_amount"));
            long bankAmount = toLong(r.get("bank_amount"));
            long need = toLong(o.get("order_amount")) - toLong(o.get("paid"));
            if (accountAmount < 0 || cardsAmount < 0 || bankAmount < 0 || accountAmount + cardsAmount + bankAmount > need) {
                throw new Fail("支付金额有误");
            }
            if (accountAmount > account(u)) {
                throw new Fail("账户余额不足");
            }
            List<Map<String, Object>> chosen = chosenCards(u, r.get("cards"));
            if (cardsAmount > sum(chosen)) {
                throw new Fail("卡余额不足");
            }
            if (accountAmount > 0) {
                u.state.put("account", account(u) - accountAmount);
                pay(u, o, accountAmount, "account", "账户余额", 0);
            }
            if (cardsAmount > 0) {
                payByCards(u, o, cardsAmount, chosen);
            }
            // the bank part goes through a third party the stand-in does not have: it is never paid here
            return map("mer_order_no", o.get("order_no"), "order_no", r.get("order_no"),
                    "account_amount", String.valueOf(accountAmount), "cards_amount", String.valueOf(cardsAmount),
                    "bank_amount", String.valueOf(bankAmount), "amount", String.valueOf(accountAmount + cardsAmount + bankAmount),
                    "cards", r.get("cards"), "pay_status", "1", "serial_no", "S" + Store.nextId(), "sign", "");
        });
        StubServer.route("/user/pay/jump_pay", r -> {
            User u = r.user();
            Map<String, Object> o = payable(u, r.get("third_order_no"), r.get("third_order_id"));
            long amount = amount(r.get("pay_amount"), o);
            // a request string for the third-party SDK; the stand-in never marks the order paid for it
            return "out_trade_no=" + o.get("pay_order_no") + "&subject=" + o.get("order_no") + "&total_fee="
                    + String.format("%.2f", amount / 100.0) + "&pay_corporation_id=" + r.get("pay_corporation_id");
        });
        StubServer.route("/index.php/home/zhongzhuan/submitOrder.html", r -> {
            // the JiFu card pay host: a prepaid card of issuer pay_corporation_id, by number and password
            User u = r.user();
            String orderNo = "";
            for (String kv : r.rsa("data").split("&")) {
                if (kv.startsWith("third_order_no=")) {
                    orderNo = kv.substring("third_order_no=".length());
                }
            }
            Map<String, Object> o = payable(u, orderNo, "");
            long amount = amount(String.valueOf(Double.parseDouble("0" + r.get("pay_amount")) * 100), o);
            Map<String, Object> card = null;
            for (Map<String, Object> pc : Store.list("prepaid_cards")) {
                if (str(pc.get("card_no")).equals(r.get("card_no").trim()) && str(pc.get("card_pwd")).equals(r.get("card_passwd"))
                        && str(pc.get("card_company_id")).equals(r.get("pay_corporation_id"))) {
                    card = pc;
                }
            }
            if (card == null) {
                throw new Fail("卡号或密码错误");
            }
            if (amount > toLong(card.get("balance"))) {
                throw new Fail("卡余额不足");
            }
            card.put("balance", (double) (toLong(card.get("balance")) - amount));
            pay(u, o, amount, "jifu", "集付卡", 34);
            return null;
        });

        StubServer.route("/user/card/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : cards(r.user())) {
                out.add(cardView(c));
            }
            return out;
        });
        StubServer.route("/pay/card/sample_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : Store.list("card_samples")) {
                Map<String, Object> c = new LinkedHashMap<>(s);
                c.put("card_company_id", str(s.get("card_company_id")));
                out.add(c);
            }
            return out;
        });
        StubServer.route("/pay/card/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : Store.list("card_issuers")) {
                Map<String, Object> c = new LinkedHashMap<>(s);
                c.put("card_company_id", str(s.get("card_company_id")));
                c.put("link", r.base() + "/pay/issuer/" + str(s.get("card_company_id")));
                out.add(c);
            }
            return out;
        });
        StubServer.route("/user/quick/bind", r -> {
            User u = r.user();
            Map<String, Object> known = null;
            for (Map<String, Object> pc : Store.list("prepaid_cards")) {
                if (str(pc.get("card_no")).equals(r.get("card_no").trim())) {
                    known = pc;
                }
            }
            if (known == null || !str(known.get("card_pwd")).equals(r.get("card_pwd"))) {
                throw new Fail("卡号或密码错误");
            }
            if (!r.get("pay_corporation_id").isEmpty()
                    && !str(known.get("card_company_id")).equals(r.get("pay_corporation_id"))) {
                throw new Fail("该卡不属于所选发卡机构");
            }
            for (Map<String, Object> c : cards(u)) {
                if (str(c.get("card_no")).equals(str(known.get("card_no")))) {
                    throw new Fail("该卡已绑定");
                }
            }
            Map<String, Object> sample = null;
            for (Map<String, Object> s : Store.list("card_samples")) {
                if (str(s.get("card_company_id")).equals(str(known.get("card_company_id")))) {
                    sample = s;
                }
            }
            if (sample == null) {
                sample = new LinkedHashMap<>();
            }
            cards(u).add(map("card_id", String.valueOf(Store.nextId()), "card_no", str(known.get("card_no")),
                    "card_name", str(sample.get("card_name")), "card_logo", str(sample.get("card_company_logo")),
                    "card_bg", str(sample.get("card_sample_logo")), "card_company", str(sample.get("card_company_name")),
                    "balance", toLong(known.get("balance"))));
            return null;
        });
        StubServer.route("/user/quick/unbind", r -> {
            User u = r.user();
            AccountRoutes.checkPayPwd(u, r.get("pay_pwd"));
            Map<String, Object> c = card(u, r.get("card_id"));
            cards(u).remove(c);
            return null;
        });
        StubServer.route("/user/card/sequence", r -> {
            User u = r.user();
            List<Map<String, Object>> sorted = new ArrayList<>(cards(u));
            final Map<String, Integer> pos = new LinkedHashMap<>();
            for (String part : r.get("cards").split(",")) {
                String[] kv = part.split(":");
                if (kv.length == 2) {
                    pos.put(kv[0].trim(), toInt(kv[1]));
                }
            }
            sorted.sort((a, b) -> Integer.compare(pos.getOrDefault(str(a.get("card_id")), Integer.MAX_VALUE),
                    pos.getOrDefault(str(b.get("card_id")), Integer.MAX_VALUE)));
            cards(u).clear();
            cards(u).addAll(sorted);
            return null;
        });

        StubServer.route("/pay/transaction/list", r -> {
            User u = r.user();
            List<Map<String, Object>> months = new ArrayList<>();
            Map<String, Map<String, Object>> byMonth = new LinkedHashMap<>();
            for (Map<String, Object> t : CartOrderRoutes.page(transactions(u), r.get("page"), r.get("page_size"))) {
                String ym = str(t.get("trans_time")).substring(0, 7);
                Map<String, Object> mo = byMonth.get(ym);
                if (mo == null) {
                    mo = map("year", ym.substring(0, 4), "month", ym.substring(5, 7), "expence_total", 0L,
                            "income_total", 0L, "list", new ArrayList<Map<String, Object>>());
                    for (Map<String, Object> all : transactions(u)) {
                        if (str(all.get("trans_time")).startsWith(ym)) {
                            String key = toInt(all.get("trans_type")) == 1 ? "expence_total" : "income_total";
                            mo.put(key, (Long) mo.get(key) + toLong(all.get("amount")));
                        }
                    }
                    byMonth.put(ym, mo);
                    months.add(mo);
                }
                ((List<Map<String, Object>>) mo.get("list")).add(t);
            }
            return months;
        });
        StubServer.route("/pay/transaction/summary", r -> {
            long in = 0, out = 0;
            for (Map<String, Object> t : transactions(r.user())) {
                if (toInt(t.get("trans_type")) == 1) {
                    out += toLong(t.get("amount"));
                } else {
                    in += toLong(t.get("amount"));
                }
            }
            return map("income_amount", String.valueOf(in), "payment_amount", String.valueOf(out));
        });
    }

    /** the pay screen's view of an order (mall, film or scenic) */
    static Map<String, Object> payInfo(User u, Map<String, Object> o) {
        long need = toLong(o.get("order_amount")) - toLong(o.get("paid"));
        int s = CartOrderRoutes.status(o);
        String shopName = "";
        if (!CartOrderRoutes.packages(o).isEmpty()) {
            shopName = str(CartOrderRoutes.packages(o).get(0).get("shop_name"));
        }
        return map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "mer_order_id", o.get("order_id"),
                "mer_order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                "order_amount", String.valueOf(toLong(o.get("order_amount"))), "need_pay_amount", String.valueOf(need),
                "total_balance", String.valueOf(account(u)), "prepay_balance", String.valueOf(prepay(u)),
                "order_balance_amount", String.valueOf(Math.min(account(u), need)), "order_special_amount", "0",
                "special_balances", "", "special_data", new ArrayList<>(), "pay_status", s >= 2 ? "2" : "1",
                "shop_name", shopName, "create_time", o.get("create_time"),
                "time_remaining", String.valueOf(CartOrderRoutes.timeRemaining(o)), "bonus_amount", "0",
                "is_other_pay", 1, "is_balance_pay", 1, "is_card_pay", 1, "is_jifucard_pay", 1);
    }

    /** the order to pay, by pay order number (or order number / id); only unpaid orders */
    private static Map<String, Object> payable(User u, String no, String id) throws Fail {
        Map<String, Object> o;
        try {
            o = CartOrderRoutes.orderByNo(u, no);
        } catch (Fail f) {
            o = CartOrderRoutes.orderByNo(u, id);
        }
        int s = CartOrderRoutes.status(o);
        if (s == -1) {
            throw new Fail("订单已取消");
        }
        if (s != 1) {
            throw new Fail("订单已支付");
        }
        return o;
    }

    /** the amount asked for, in cents (the app may send "1234.0"); more than is due is refused */
    private static long amount(String text, Map<String, Object> o) throws Fail {
        long amount = toLong(text);
        long need = toLong(o.get("order_amount")) - toLong(o.get("paid"));
        if (amount <= 0) {
            throw new Fail("支付金额有误");
        }
        if (amount > need) {
            throw new Fail("支付金额不能大于待支付金额");
        }
        return amount;
    }

    private static void payByCards(User u, Map<String, Object> o, long amount, List<Map<String, Object>> cards)
            throws Fail {
        if (cards.isEmpty()) {
            throw new Fail("请先绑定预付卡");
        }
        if (amount > sum(cards)) {
            throw new Fail("卡余额不足");
        }
        long left = amount;
        for (Map<String, Object> c : cards) {
            long take = Math.min(left, toLong(c.get("balance")));
            if (take > 0) {
                c.put("balance", toLong(c.get("balance")) - take);
                pay(u, o, take, "card:" + c.get("card_id"), str(c.get("card_name")), 0);
                left -= take;
            }
        }
    }

    /** books a payment on the order, writes the transaction, and marks the order paid once covered */
    private static void pay(User u, Map<String, Object> o, long amount, String way, String name, int corporId) {
        CartOrderRoutes.payments(o).add(map("amount", amount, "way", way, "card_name", name, "corpor_id", corporId));
        o.put("paid", toLong(o.get("paid")) + amount);
        String cardNo = "";
        if (way.startsWith("card:")) {
            for (Map<String, Object> c : cards(u)) {
                if (way.equals("card:" + c.get("card_id"))) {
                    cardNo = str(c.get("card_no"));
                }
            }
        }
        transactions(u).add(0, map("amount", amount, "card_no", cardNo, "partner_logo", "/img/pay.png",
                "partner_name", "订单" + o.get("order_no"), "pay_name", name,
                "trans_time", CartOrderRoutes.time(System.currentTimeMillis()), "trans_type", 1));
        if (toLong(o.get("paid")) >= toLong(o.get("order_amount"))) {
            CartOrderRoutes.markPaid(u, o);
        }
    }

    /** gives back what was paid on an order that is cancelled or refunded */
    static void refund(User u, Map<String, Object> o) {
        for (Map<String, Object> p : CartOrderRoutes.payments(o)) {
            long amount = toLong(p.get("amount"));
            String way = str(p.get("way"));
            if ("account".equals(way)) {
                u.state.put("account", account(u) + amount);
            } else {
                for (Map<String, Object> c : cards(u)) {
                    if (way.equals("card:" + c.get("card_id"))) {
                        c.put("balance", toLong(c.get("balance")) + amount);
                    }
                }
            }
            transactions(u).add(0, map("amount", amount, "card_no", "", "partner_logo", "/img/pay.png",
                    "partner_name", "订单" + o.get("order_no") + "退款", "pay_name", p.get("card_name"),
                    "trans_time", CartOrderRoutes.time(System.currentTimeMillis()), "trans_type", 2));
        }
        if (!CartOrderRoutes.payments(o).isEmpty()) {
            o.put("refunded", toLong(o.get("paid")));
        }
        CartOrderRoutes.payments(o).clear();
        o.put("paid", 0L);
    }

    static long account(User u) {
        Object a = u.state.get("account");
        if (a == null) {
            u.state.put("account", START_BALANCE);
            return START_BALANCE;
        }
        return (Long) a;
    }

    private static long prepay(User u) {
        return sum(cards(u));
    }

    private static long sum(List<Map<String, Object>> cards) {
        long s = 0;
        for (Map<String, Object> c : cards) {
            s += toLong(c.get("balance"));
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cards(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("cards", k -> new ArrayList<Map<String, Object>>());
    }

    private static Map<String, Object> card(User u, String id) throws Fail {
        for (Map<String, Object> c : cards(u)) {
            if (str(c.get("card_id")).equals(id)) {
                return c;
            }
        }
        throw new Fail("卡不存在");
    }

    /** the bound cards named in "id:id:id" (or "id,id") */
    private static List<Map<String, Object>> chosenCards(User u, String ids) throws Fail {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.split("[:,]")) {
            if (!id.trim().isEmpty()) {
                out.add(card(u, id.trim()));
            }
        }
        return out;
    }

    private static Map<String, Object> cardView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("balance", String.valueOf(toLong(c.get("balance"))));
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> transactions(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("transactions", k -> new ArrayList<Map<String, Object>>());
    }
}
