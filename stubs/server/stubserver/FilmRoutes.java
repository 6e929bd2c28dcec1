// Part of the stand-in for the app's backend, which can't be had: film tickets — cities and districts, films,
// cinemas, show times, seat maps, seat locks (a seat held by one order can't be taken by another until released),
// film orders and their coupons.
package stubserver;

import static stubserver.CartOrderRoutes.str;
import static stubserver.CartOrderRoutes.toInt;
import static stubserver.CartOrderRoutes.toLong;
import static stubserver.Store.map;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the film-ticket routes from catalogue lists. shows() builds the show times again on each
 * call, for today and the next DAYS-1 days. A show id comes from the plan position, the day offset
 * and the time index, so it stays the same across calls within one day: the second time of the
 * first plan entry tomorrow gets 100 + 10 + 1 = 111. Seat locks are kept only in the static SEATS
 * map, which all users of the process share; its key is "showId/seatNo" and its value is the order
 * holding that seat. lockseats fills the map and creates the order through CartOrderRoutes, while
 * cancel, releaseseats and any lookup that finds a cancelled order clear that order's entries.
 * submit_order first frees the coupons of an earlier submission, then spends the voucher and cash
 * coupon through CouponRoutes, and marks the order paid once nothing is left to pay.
 */
public final class FilmRoutes {
    /** a seat lock is held this long (seconds) unless paid */
    static final long LOCK_WINDOW = 15 * 60;
    static final int DAYS = 3;
    private static final String[] SCREEN = {"2D", "3D", "2D IMAX", "3D IMAX", "4D"};
    /** "showId/seatNo" -> the order holding it */
    private static final Map<String, Map<String, Object>> SEATS = new HashMap<>();

    private FilmRoutes() {
    }

    public static void register() {
        StubServer.route("/cinema/areas/getcitycode", r -> {
            for (Map<String, Object> c : Store.list("film_areas")) {
                if (str(c.get("parent")).equals("0") && !r.get("city_name").isEmpty()
                        && (r.get("city_name").startsWith(str(c.get("name"))) || str(c.get("name")).startsWith(r.get("city_name")))) {
                    return map("code", str(c.get("code")), "name", c.get("name"));
                }
            }
            Map<String, Object> first = Store.list("film_areas").get(0);
            return map("code", str(first.get("code")), "name", first.get("name"));
        });
        StubServer.route("/cinema/areas/getareas", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Store.list("film_areas")) {
                if (str(c.get("parent")).equals(r.get("parent_code"))) {
                    out.add(map("code", str(c.get("code")), "name", c.get("name")));
                }
            }
            return out;
        });
        StubServer.route("/cinema/films/getfilms", r -> {
            int type = toInt(r.get("type")) == 2 ? 2 : 1;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : Store.list("films")) {
                if (toInt(f.get("showing")) == type) {
                    out.add(film(f, false));
                }
            }
            return CartOrderRoutes.page(out, r.get("p"), r.get("limit"));
        });
        StubServer.route("/cinema/films/getDetail", r -> film(filmById(r.get("filmId")), true));
        StubServer.route("/cinema/banner/getlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : Store.list("films")) {
                if (toInt(f.get("showing")) == 1) {
                    out.add(map("poster", str(f.get("banner")), "filmId", toInt(f.get("id")), "type", 1));
                }
            }
            return out;
        });
        StubServer.route("/cinema/cinema/getcinema", r -> {
            String filmId = r.get("filmId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Store.list("cinemas")) {
                if (!r.get("code").isEmpty() && !str(c.get("city_code")).equals(r.get("code"))) {
                    continue;
                }
                if (!r.get("area").isEmpty() && !str(c.get("area_code")).equals(r.get("area"))
                        && !areaName(str(c.get("area_code"))).equals(r.get("area"))) {
                    continue;
                }
                if (!r.get("cinema_name").isEmpty() && !str(c.get("cinema_name")).contains(r.get("cinema_name"))) {
                    continue;
                }
                long min = Long.MAX_VALUE;
                for (Map<String, Object> s : shows()) {
                    if (s.get("cinema_id").equals(str(c.get("cinema_id")))
                            && (filmId.isEmpty() || s.get("filmId").equals(filmId))) {
                        min = Math.min(min, (Long) s.get("price"));
                    }
                }
                if (min == Long.MAX_VALUE) {
                    continue;
                }
                out.add(cinema(c, r, min));
            }
            return CartOrderRoutes.page(out, r.get("p"), r.get("limit"));
        });
        StubServer.route("/cinema/cinema/getdetail", r -> {
            Map<String, Object> c = cinemaBy("id", r.get("cinemaId"));
            return map("id", toInt(c.get("id")), "cinema_id", toInt(c.get("cinema_id")), "cinema_name", c.get("cinema_name"),
                    "address", c.get("address"), "fixPhone", c.get("fixPhone"));
        });
        StubServer.route("/cinema/cinema/getshows", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> s : shows()) {
                if (s.get("cinema_id").equals(r.get("cinemaId")) && !seen.contains(str(s.get("filmId")))) {
                    seen.add(str(s.get("filmId")));
                    Map<String, Object> f = filmBy("filmId", str(s.get("filmId")));
                    out.add(map("filmId", toInt(f.get("filmId")), "id", toInt(f.get("id")), "name", f.get("name"),
                            "poster", str(f.get("poster")), "score", str(f.get("score"))));
                }
            }
            return out;
        });
        StubServer.route("/cinema/cinema/getfilmschedule", r -> {
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            LocalDateTime now = LocalDateTime.now();
            for (Map<String, Object> s : shows()) {
                if (!s.get("cinema_id").equals(r.get("cinemaId")) || !s.get("filmId").equals(r.get("filmId"))
                        || ((LocalDateTime) s.get("start")).isBefore(now)) {
                    continue;
                }
                String day = s.get("date").toString();
                Map<String, Object> d = days.get(day);
                if (d == null) {
                    d = map("date", day, "list", new ArrayList<Map<String, Object>>());
                    days.put(day, d);
                }
                ((List<Map<String, Object>>) d.get("list")).add(map("cinemaId", toInt(s.get("cinema_id")),
                        "hallName", s.get("hallName"), "language", s.get("language"), "showType", s.get("showType"),
                        "showId", s.get("showId"), "showTime", s.get("showTime") + ":00", "endtime", s.get("endtime"),
                        "stdPrice", s.get("price")));
            }
            return new ArrayList<>(days.values());
        });
        StubServer.route("/cinema/seats/getseats", r -> {
            Map<String, Object> s = show(r.get("showId"));
            List<String> rows = layout();
            int cols = 0;
            for (String row : rows) {
                cols = Math.max(cols, row.length());
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                List<Map<String, Object>> seats = new ArrayList<>();
                int n = 0;
                for (int j = 0; j < cols; j++) {
                    boolean seat = j < rows.get(i).length() && rows.get(i).charAt(j) != '_';
                    if (seat) {
                        n++;
                        String seatNo = seatNo(s, i + 1, n);
                        seats.add(map("columnNo", String.valueOf(n), "seatType", 0, "seatStatus", taken(s, seatNo) ? 1 : 0,
                                "seatNo", seatNo, "name", (i + 1) + "排" + n + "座"));
                    } else {
                        seats.add(map("columnNo", "", "seatType", -1, "seatStatus", -1, "seatNo", "", "name", ""));
                    }
                }
                data.add(map("rowNo", String.valueOf(i + 1), "locNo", String.valueOf(i + 1), "seats", seats));
            }
            return map("count_row", rows.size(), "count_col", cols, "shop_id", toInt(Store.cat().get("film_shop_id")),
                    "seatsdata", data);
        });
        StubServer.route("/cinema/seats/lockseats", r -> {
            User u = r.user();
            Map<String, Object> s = show(r.get("showId"));
            List<String> ids = new ArrayList<>();
            for (String id : r.get("seat_ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw new Fail("请选择座位");
            }
            if (ids.size() > 4) {
                throw new Fail("每单最多购买4张");
            }
            List<String> valid = allSeats(s);
            for (String id : ids) {
                if (!valid.contains(id)) {
                    throw new Fail("座位不存在");
                }
                if (taken(s, id)) {
                    throw new Fail("座位已被占用，请重新选择");
                }
            }
            List<String> names = new ArrayList<>();
            for (String id : ids) {
                String[] parts = id.split("-");
                names.add(parts[1] + "排" + parts[2] + "座");
            }
            long total = (Long) s.get("price") * ids.size();
            Map<String, Object> o = CartOrderRoutes.newOrder(u, "film", total);
            o.put("window", LOCK_WINDOW);
            o.put("show", s.get("showId"));
            o.put("seats", ids);
            o.put("seat_names", names);
            o.put("full_amount", total);
            o.put("verifyCode", String.valueOf(100000 + Store.RANDOM.nextInt(900000)));
            o.put("orderCode", "C" + o.get("order_no"));
            o.put("voucher_id", -1); // not submitted yet: the order list's pay reopens the confirmation
            for (String id : ids) {
                SEATS.put(s.get("showId") + "/" + id, o);
            }
            return filmOrder(r, u, o);
        });
        StubServer.route("/cinema/seats/releaseseats", r -> {
            Map<String, Object> o = CartOrderRoutes.order(r.user(), r.get("order_id"), "film");
            if (CartOrderRoutes.status(o) == 1) {
                CartOrderRoutes.cancel(r.user(), o);
            }
            release(o);
            return null;
        });
        StubServer.route("/cinema/order/submit_order", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), "film");
            if (CartOrderRoutes.status(o) != 1) {
                throw new Fail("订单已失效，请重新选座");
            }
            long full = toLong(o.get("full_amount"));
            long off = 0;
            for (Object cid : (List<?>) o.get("coupons")) {
                Map<String, Object> c = CouponRoutes.find(u, str(cid));
                if (c != null) {
                    c.put("used", false);
                }
            }
            List<String> used = new ArrayList<>();
            for (String cid : new String[]{r.get("voucher_id"), r.get("cash_coupon_id")}) {
                if (cid.isEmpty() || "0".equals(cid)) {
                    continue;
                }
                Map<String, Object> c = CouponRoutes.find(u, cid);
                if (c == null || !CouponRoutes.isUsable(c) || full < toLong(c.get("min_goods_amount"))) {
                    throw new Fail("优惠券不可用");
                }
                off += toLong(c.get("amount"));
                c.put("used", true);
                used.add(cid);
            }
            o.put("coupons", used);
            o.put("coupon_amount", Math.min(off, full));
            o.put("voucher_id", r.get("voucher_id"));
            o.put("order_amount", full - Math.min(off, full));
            if (toLong(o.get("order_amount")) <= toLong(o.get("paid"))) {
                CartOrderRoutes.markPaid(u, o);
            }
            return PayRoutes.payInfo(u, o);
        });
        StubServer.route("/cinema/order/list", r -> {
            User u = r.user();
            int status = toInt(r.get("status"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : CartOrderRoutes.orders(u)) {
                if (!"film".equals(o.get("kind")) || Boolean.TRUE.equals(o.get("deleted"))) {
                    continue;
                }
                int s = status(o);
                if (status != 0 && s != status) {
                    continue;
                }
                Map<String, Object> show = show(str(o.get("show")));
                Map<String, Object> f = filmBy("filmId", str(show.get("filmId")));
                out.add(map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "pay_order_no", o.get("pay_order_no"),
                        "order_time", o.get("create_time"), "order_amount", toLong(o.get("order_amount")), "status", s,
                        "time_remaining", CartOrderRoutes.timeRemaining(o), "voucher_id", toInt(o.get("voucher_id")),
                        "order_num", 1, "goods_list", CartOrderRoutes.list(map("id", str(f.get("id")),
                                "img", str(f.get("poster")))),
                        "cinema_name", cinemaBy("cinema_id", str(show.get("cinema_id"))).get("cinema_name"),
                        "showTime", show.get("date") + " " + show.get("showTime"), "seatcode", o.get("seat_names")));
            }
            return map("order_list", CartOrderRoutes.page(out, r.get("page"), r.get("page_size")));
        });
        StubServer.route("/cinema/order/getdetail", r -> {
            User u = r.user();
            return filmOrder(r, u, CartOrderRoutes.order(u, r.get("order_id"), "film"));
        });
        StubServer.route("/cinema/order/cancel", r -> {
            User u = r.user();
            Map<String, Object> o = CartOrderRoutes.order(u, r.get("order_id"), "film");
            if (CartOrderRoutes.status(o) != 1) {
                throw new Fail("该订单不能取消");
            }
            CartOrderRoutes.cancel(u, o);
            release(o);
            return null;
        });
        StubServer.route("/cinema/order/recovery", r -> {
            Map<String, Object> o = CartOrderRoutes.order(r.user(), r.get("order_id"), "film");
            if (status(o) != -1 && status(o) != 2) {
                throw new Fail("该订单不能删除");
            }
            o.put("deleted", true);
            return null;
        });
    }

    /** called by CartOrderRoutes.markPaid: the tickets are issued ("已支付") */
    static void paid(Map<String, Object> o) {
        o.put("status", 3);
    }

    /** film order status: 1 unpaid, 3 paid, 2 done once the show has started, -1 cancelled */
    private static int status(Map<String, Object> o) {
        int s = CartOrderRoutes.status(o);
        if (s == -1) {
            release(o);
        }
        if (s == 3) {
            Map<String, Object> show = showOrNull(str(o.get("show")));
            if (show != null && ((LocalDateTime) show.get("start")).isBefore(LocalDateTime.now())) {
                o.put("status", 2);
                s = 2;
            }
        }
        return s;
    }

    private static void release(Map<String, Object> o) {
        SEATS.values().removeIf(held -> held == o);
    }

    private static boolean taken(Map<String, Object> show, String seatNo) {
        Map<String, Object> o = SEATS.get(show.get("showId") + "/" + seatNo);
        if (o == null) {
            return false;
        }
        if (CartOrderRoutes.status(o) == -1) {
            release(o);
            return false;
        }
        return true;
    }

    private static Map<String, Object> filmOrder(Req r, User u, Map<String, Object> o) throws Fail {
        int s = status(o);
        Map<String, Object> show = show(str(o.get("show")));
        Map<String, Object> f = filmBy("filmId", str(show.get("filmId")));
        Map<String, Object> c = cinemaBy("cinema_id", str(show.get("cinema_id")));
        return map("id", toInt(o.get("order_id")), "order_id", o.get("order_id"), "order_no", o.get("order_no"),
                "pay_order_no", o.get("pay_order_no"), "full_amount", "0",
                "order_amount", String.valueOf(toLong(o.get("order_amount")) - toLong(o.get("paid"))),
                "order_amount_suan", String.valueOf(toLong(o.get("full_amount"))), "service_charge", "0",
                "couponAmount", String.valueOf(toLong(o.get("coupon_amount"))),
                "voucher_id", toInt(o.get("voucher_id")), "address", c.get("address"), "cinema_name", c.get("cinema_name"),
                "filmName", f.get("name"), "fixPhone", c.get("fixPhone"), "hallName", show.get("hallName"),
                "language", show.get("language"), "mobile", u.mobile, "orderCode", o.get("orderCode"),
                "verifyCode", s == 2 || s == 3 ? o.get("verifyCode") : "", "create_time", o.get("create_time"),
                "seatcode", o.get("seat_names"), "showTime", show.get("date") + " " + show.get("showTime"),
                "showType", r.path.endsWith("getdetail") ? show.get("screen") : show.get("showType"),
                "ticket_num", ((List<?>) o.get("seats")).size(),
                // the app reads the detail's status as the show's: -1 shown (the order is done, 2), else not yet
                "status", s == 2 ? -1 : 0, "time_remaining", CartOrderRoutes.timeRemaining(o));
    }

    private static Map<String, Object> film(Map<String, Object> f, boolean detail) {
        Map<String, Object> out = map("id", toInt(f.get("id")), "filmId", toInt(f.get("filmId")), "code", str(f.get("code")),
                "name", f.get("name"), "duration", str(f.get("duration")), "publishDate", f.get("publishDate"),
                "director", f.get("director"), "cast", f.get("cast"), "brief", f.get("brief"), "type", f.get("type"),
                "screenType", toInt(f.get("screenType")), "country", f.get("country"), "score", str(f.get("score")),
                "highlight", f.get("highlight"), "poster", str(f.get("poster")));
        if (detail) {
            out.put("pic240", f.get("pics"));
            out.put("pic480", f.get("pics"));
        }
        return out;
    }

    private static Map<String, Object> cinema(Map<String, Object> c, Req r, long minPrice) {
        double lat = CartOrderRoutes.toDouble(r.get("latitude")), lng = CartOrderRoutes.toDouble(r.get("longitude"));
        String distance = "";
        if (lat != 0 || lng != 0) {
            double dLat = Math.toRadians(CartOrderRoutes.toDouble(c.get("latitude")) - lat);
            double dLng = Math.toRadians(CartOrderRoutes.toDouble(c.get("longitude")) - lng) * Math.cos(Math.toRadians(lat));
            distance = String.format("%.1f", Math.sqrt(dLat * dLat + dLng * dLng) * 6371);
        }
        return map("id", toInt(c.get("id")), "cinema_id", toInt(c.get("cinema_id")), "cinema_name", c.get("cinema_name"),
                "address", c.get("address"), "distance", distance, "fixPhone", c.get("fixPhone"),
                "latitude", str(c.get("latitude")), "longitude", str(c.get("longitude")), "minprice", minPrice);
    }

    /** the app filters by the district's name (PickCinemaAreaWindow) */
    private static String areaName(String code) {
        for (Map<String, Object> a : Store.list("film_areas")) {
            if (str(a.get("code")).equals(code)) {
                return str(a.get("name"));
            }
        }
        return "";
    }

    private static Map<String, Object> filmById(String id) throws Fail {
        Map<String, Object> f = filmBy("id", id);
        if (f == null) {
            throw new Fail("影片不存在");
        }
        return f;
    }

    private static Map<String, Object> filmBy(String key, String value) {
        for (Map<String, Object> f : Store.list("films")) {
            if (str(f.get(key)).equals(value)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> cinemaBy(String key, String value) {
        for (Map<String, Object> c : Store.list("cinemas")) {
            if (str(c.get(key)).equals(value)) {
                return c;
            }
        }
        return map("cinema_name", "", "address", "", "fixPhone", "");
    }

    /**
     * The shows of today and the next days, from the catalogue's daily schedule ("film_schedule": cinema, film, hall,
     * times). Show ids are fixed by position, so the same show keeps its id on every call.
     */
    private static List<Map<String, Object>> shows() {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> plan = Store.list("film_schedule");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < plan.size(); i++) {
            Map<String, Object> p = plan.get(i);
            Map<String, Object> f = filmBy("filmId", str(p.get("filmId")));
            int minutes = f == null ? 120 : toInt(f.get("duration"));
            List<?> times = (List<?>) p.get("times");
            for (int d = 0; d < DAYS; d++) {
                LocalDate date = today.plusDays(d);
                for (int j = 0; j < times.size(); j++) {
                    LocalTime t = LocalTime.parse(str(times.get(j)));
                    int screen = toInt(p.get("screen"));
                    out.add(map("showId", (i + 1) * 100 + d * 10 + j, "cinema_id", str(p.get("cinema_id")),
                            "filmId", str(p.get("filmId")), "hallName", p.get("hallName"), "language", p.get("language"),
                            "screen", screen, "showType", SCREEN[Math.min(screen, SCREEN.length - 1)],
                            "date", date, "start", LocalDateTime.of(date, t),
                            "showTime", t.format(DateTimeFormatter.ofPattern("HH:mm")),
                            "endtime", t.plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm")),
                            "price", toLong(p.get("price"))));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> showOrNull(String showId) {
        for (Map<String, Object> s : shows()) {
            if (str(s.get("showId")).equals(showId)) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> show(String showId) throws Fail {
        Map<String, Object> s = showOrNull(showId);
        if (s == null) {
            throw new Fail("场次不存在");
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static List<String> layout() {
        return (List<String>) Store.cat().get("film_seat_layout");
    }

    private static String seatNo(Map<String, Object> show, int row, int n) {
        return show.get("showId") + "-" + row + "-" + n;
    }

    private static List<String> allSeats(Map<String, Object> show) {
        List<String> out = new ArrayList<>();
        List<String> rows = layout();
        for (int i = 0; i < rows.size(); i++) {
            int n = 0;
            for (char ch : rows.get(i).toCharArray()) {
                if (ch != '_') {
                    out.add(seatNo(show, i + 1, ++n));
                }
            }
        }
        return out;
    }
}
