package com.privania.shoppingmall;

import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.cache.MemberCache;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.User;

/**
 * Test preconditions: a user known to the stand-in, logged in on the app's side as the login screens leave it
 * (MemberCache holding the token), without going through the login screen each time; the user's addresses; and
 * what the stand-in holds or answers outside the app (captcha texts, a request from another device).
 */
public final class Fixtures {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Fixtures() {
    }

    /** A fresh phone number, so tests sharing one stand-in don't meet. */
    public static String newMobile() {
        return String.format("139%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** A new user with that password and pay password, logged in. */
    public static User login(String password, String payPassword) {
        Host.startServer();
        User u = Store.addUser(newMobile());
        u.pwdMd5 = Md5.encode(password);
        if (payPassword != null) {
            u.payPwdMd5 = Md5.encode(payPassword);
        }
        RegisterBean member = new RegisterBean();
        member.setMobile(u.mobile);
        member.setToken(Store.login(u));
        MemberCache.getInstance().setCurrentMember(member);
        return u;
    }

    public static User login() {
        return login("abc12345", "123456");
    }

    public static void logout() {
        MemberCache.getInstance().resetCurrentMember();
    }

    /** A usable address of that user in 广东省深圳市南山区粤海街道. */
    public static Map<String, Object> address(User u, String name, boolean isDefault) {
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

    /** The text of the captcha image under that key, once the screen's background load has been served. */
    public static String captcha(Host host, String key) throws InterruptedException {
        for (int i = 0; i < 100 && captchaTexts().get(key) == null; i++) {
            Thread.sleep(20);
            host.settle();
        }
        return captchaTexts().get(key);
    }

    /** The captcha texts served so far, by key (read while the stand-in may be writing). */
    public static Map<String, String> captchaTexts() {
        while (true) {
            try {
                return new HashMap<>(Store.captcha);
            } catch (java.util.ConcurrentModificationException e) {
                // the stand-in wrote meanwhile: read again
            }
        }
    }

    /** A form POSTed straight to the stand-in, as another device would; returns the reply. */
    public static String post(String path, String form) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shoppingmall.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
