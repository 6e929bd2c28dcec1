// Part of the stand-in for the app's backend, which can't be had: home page, version, ads, articles, messages,
// H5 token, cart count and regions.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.map;
import static stubserver.Store.num;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register() {
        StubServer.route("/mall/version/getVersion", req -> Store.cat().get("version"));
        StubServer.route("/mall/ad/getList", HomeRoutes::ads);
        StubServer.route("/mall/section/index_show", HomeRoutes::sections);
        StubServer.route("/mall/goods/by_type", HomeRoutes::byType);
        StubServer.route("/mall/merchant/index_list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : Store.list("shops")) {
                if (num(s.get("hot")) == 1) {
                    out.add(map("id", s.get("id"), "name", s.get("name"), "img", s.get("img"),
                            "background", s.get("background"), "logo_xzy", s.get("logo_xzy")));
                }
            }
            return out;
        });
        StubServer.route("/mall/article/notice_list", req -> {
            List<Object> notices = new ArrayList<>();
            for (Map<String, Object> a : articles()) {
                notices.add(map("article_id", a.get("article_id"), "title", a.get("title"), "is_show", a.get("is_show")));
            }
            return map("notice_list", notices, "total", notices.size());
        });
        StubServer.route("/mall/article/list", HomeRoutes::articleList);
        StubServer.route("/user/message/new", req -> {
            User u = Store.session(req.get("token"));
            return u == null ? 0 : readMessages(u).size() < Store.list("messages").size() ? 1 : 0;
        });
        StubServer.route("/user/message/list", HomeRoutes::messageList);
        StubServer.route("/user/h5/get_token", req -> {
            User u = req.user();
            String h5 = (String) u.state.get("h5_token");
            if (h5 == null) {
                h5 = "h5" + Store.code(16);
                u.state.put("h5_token", h5);
            }
            return h5;
        });
        StubServer.route("/mall/goodscar/get_num", req -> GoodsRoutes.cart(req.user()).size());
        StubServer.route("/user/region/sublist", req -> {
            List<Object> out = new ArrayList<>();
            int parent = num(req.get("id"));
            for (Map<String, Object> r : Store.list("regions")) {
                if (num(r.get("parent")) == parent) {
                    out.add(map("id", r.get("id"), "name", r.get("name")));
                }
            }
            return out;
        });
        StubServer.route("/user/region/detailsList", HomeRoutes::regionDetails);
    }

    private static Object ads(Req req) {
        String pos = req.get("position_id");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> ads = (List<Map<String, Object>>) ((Map<String, Object>) Store.cat().get("ads")).get(pos);
        List<Object> out = new ArrayList<>();
        if (ads != null) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : ads) {
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.put("position_id", num(pos));
                list.add(m);
            }
            out.add(map("position_id", num(pos), "ad_list", list));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object sections(Req req) {
        int type = num(req.get("type"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : Store.list("sections")) {
            if (num(s.get("type")) != type) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.remove("goods");
            m.remove("rec_shop");
            List<Object> shops = new ArrayList<>();
            for (Object id : (List<Object>) s.get("rec_shop")) {
                Map<String, Object> shop = Store.find("shops", String.valueOf(num(id)));
                shops.add(map("id", shop.get("id"), "img", shop.get("logo")));
            }
            m.put("rec_shop_list", shops);
            List<Object> goods = new ArrayList<>();
            for (Object id : (List<Object>) s.get("goods")) {
                goods.add(GoodsRoutes.brief(Store.find("goods", String.valueOf(num(id))), "price"));
            }
            m.put("goods_list", goods);
            out.add(m);
        }
        return out;
    }

    private static Object byType(Req req) {
        int type = num(req.get("type"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : Store.list("goods")) {
            if (type != 3 || num(g.get("voucher")) == 1) {
                all.add(g);
            }
        }
        all.sort(Comparator.comparingInt((Map<String, Object> g) -> -num(g.get("sales"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : Store.page(all, req.get("page"), req.get("limit"))) {
            Map<String, Object> m = GoodsRoutes.brief(g, "price");
            m.put("link", String.valueOf(num(g.get("id"))));
            out.add(m);
        }
        return out;
    }

    /** the catalogue's articles, newest first */
    private static List<Map<String, Object>> articles() {
        List<Map<String, Object>> all = new ArrayList<>(Store.list("articles"));
        all.sort(Comparator.comparing((Map<String, Object> a) -> (String) a.get("date")).reversed());
        return all;
    }

    private static Object articleList(Req req) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> a : Store.page(articles(), req.get("page"), req.get("page_size"))) {
            String date = (String) a.get("date");
            String ym = date.substring(0, 7);
            Map<String, Object> g = groups.get(ym);
            if (g == null) {
                g = map("year", date.substring(0, 4), "month", String.valueOf(Integer.parseInt(date.substring(5, 7))),
                        "list", new ArrayList<>());
                groups.put(ym, g);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) g.get("list");
            list.add(map("article_id", a.get("article_id"), "title", a.get("title"),
                    "detail_url", "/h5/article?id=" + num(a.get("article_id"))));
        }
        return new ArrayList<>(groups.values());
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> readMessages(User u) {
        return (Set<Integer>) u.state.computeIfAbsent("read_messages", k -> new HashSet<Integer>());
    }

    private static Object messageList(Req req) throws Fail {
        User u = req.user();
        int type = num(req.get("msg_type"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : Store.list("messages")) {
            if (type == 0 || num(m.get("msg_type")) == type) {
                all.add(m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Store.page(all, req.get("page"), req.get("page_size"))) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            int id = num(m.get("msg_id"));
            row.put("msg_status", readMessages(u).contains(id) ? 1 : 0);
            row.put("msg_receiver", u.mobile);
            readMessages(u).add(id);
            out.add(row);
        }
        return out;
    }

    /** region ids "p&c&r&t" from the names the app sends: "name&&" (any level) or "prov&city&region" */
    private static Object regionDetails(Req req) {
        String[] names = req.rsaFields("data");
        Map<String, Object> hit = null;
        Map<String, Object> parent = null;
        for (String name : names) {
            if (name.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> found = null;
            for (Map<String, Object> r : Store.list("regions")) {
                if (name.trim().equals(r.get("name"))
                        && (parent == null || num(r.get("parent")) == num(parent.get("id")))) {
                    found = r;
                    break;
                }
            }
            if (found == null) {
                break;
            }
            hit = found;
            parent = found;
        }
        List<Object> out = new ArrayList<>();
        if (hit == null) {
            return out;
        }
        // walk up to the province, then down to the first child where the names stop
        List<Integer> chain = new ArrayList<>();
        for (Map<String, Object> r = hit; r != null; r = num(r.get("parent")) == 0 ? null
                : Store.find("regions", String.valueOf(num(r.get("parent"))))) {
            chain.add(0, num(r.get("id")));
        }
        while (chain.size() < 4) {
            int last = chain.get(chain.size() - 1);
            int child = 0;
            for (Map<String, Object> r : Store.list("regions")) {
                if (num(r.get("parent")) == last) {
                    child = num(r.get("id"));
                    break;
                }
            }
            chain.add(child);
            if (child == 0) {
                while (chain.size() < 4) {
                    chain.add(0);
                }
            }
        }
        out.add(map("p_id", chain.get(0), "c_id", chain.get(1), "region_id", chain.get(2), "town_id", chain.get(3)));
        return out;
    }
}
