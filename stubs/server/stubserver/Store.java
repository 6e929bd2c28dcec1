// Part of the stand-in for the app's backend, which can't be had: the shared in-memory state and the catalogue.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {
    private static Map<String, Object> catalogue;
    private static int nextId = 1000;
    private static final Map<String, User> usersByMobile = new HashMap<>();
    private static final Map<String, User> sessions = new HashMap<>();
    /** SMS codes by mobile (or by device for messages sent without a mobile) */
    public static final Map<String, String> sms = new HashMap<>();
    /** captcha texts by verify_token / unique_str */
    public static final Map<String, String> captcha = new HashMap<>();
    /** one-use tokens handed out after a check (qa_token) -> user id or mobile */
    public static final Map<String, String> qaTokens = new HashMap<>();
    /** uploaded images by path (/upload/...) */
    public static final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    public static final Random RANDOM = new Random();

    private Store() {
    }

    /** catalogue.json parsed by Gson (maps/lists; numbers are Double) */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> cat() {
        if (catalogue == null) {
            try (InputStream in = Store.class.getResourceAsStream("/catalogue.json")) {
                catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("catalogue.json not found on the class path", e);
            }
        }
        return catalogue;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String catalogueKey) {
        Object o = cat().get(catalogueKey);
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    public static synchronized int nextId() {
        return nextId++;
    }

    public static synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public static synchronized User addUser(String mobile) {
        User u = new User(String.valueOf(nextId()), mobile);
        usersByMobile.put(mobile, u);
        return u;
    }

    /** the catalogue's demo users (README), so a person or a steps file can log in without an SMS code */
    public static synchronized void seedUsers() {
        for (Map<String, Object> m : list("users")) {
            User u = addUser((String) m.get("mobile"));
            u.pwdMd5 = (String) m.get("password_md5");
            u.payPwdMd5 = (String) m.get("pay_password_md5");
            u.questionId = (String) m.get("question_id");
            u.answer = (String) m.get("answer");
        }
    }

    /** moves a user to a new mobile number */
    public static synchronized void changeMobile(User u, String mobile) {
        usersByMobile.remove(u.mobile);
        u.mobile = mobile;
        usersByMobile.put(mobile, u);
    }

    /** ends every session of the user */
    public static synchronized void logoutAll(User u) {
        sessions.values().removeIf(x -> x == u);
    }

    public static synchronized User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public static synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    public static synchronized void logout(String token) {
        sessions.remove(token);
    }

    /** a catalogue number (Double) or numeric text as int; 0 when missing or not a number */
    public static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the row of catalogue list key whose "id" equals id, or null */
    public static Map<String, Object> find(String key, String id) {
        for (Map<String, Object> m : list(key)) {
            if (String.valueOf(num(m.get("id"))).equals(id.trim())) {
                return m;
            }
        }
        return null;
    }

    /** rows of page (1-based) with size rows per page; "" or bad values give page 1 / all rows */
    public static <T> List<T> page(List<T> all, String page, String size) {
        int p = Math.max(1, num(page));
        int n = num(size) <= 0 ? all.size() : num(size);
        int from = Math.min(all.size(), (p - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** a map from key, value, key, value... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** a 6-digit (or n-digit) random code */
    public static String code(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
