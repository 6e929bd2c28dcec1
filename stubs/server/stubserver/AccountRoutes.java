// Part of the stand-in for the app's backend, which can't be had: register, login (password, SMS), SMS and image
// codes, user info and avatar, passwords, security question, pay password, identity, labour union card,
// exchange codes.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Store.map;
import static stubserver.Store.num;

public final class AccountRoutes {
    /** failed logins / registrations by mobile or device */
    private static final Map<String, Integer> FAILS = new HashMap<>();

    /** exchange codes already used */
    private static final List<String> USED_CODES = new ArrayList<>();

    private AccountRoutes() {
    }

    public static void register() {
        StubServer.route("/mall/verify?", req -> {
            String unique = UUID.randomUUID().toString().replace("-", "");
            Store.captcha.put(unique, Store.code(4));
            return map("pic_url", req.base() + "/mall/verify?verify_token=" + unique, "unique_str", unique);
        });
        StubServer.route("/user/vcode/sendNew", AccountRoutes::sendSms);
        StubServer.route("/user/register", AccountRoutes::register);
        StubServer.route("/user/login", AccountRoutes::login);
        StubServer.route("/user/login/fastLogin", AccountRoutes::fastLogin);
        StubServer.route("/user/logout", req -> {
            Store.logout(req.get("token"));
            return null;
        });
        StubServer.route("/user/info/get", req -> {
            User u = req.user();
            return map("avatar", u.avatar, "nickname", u.nickname, "user_name", u.mobile, "mobile", u.mobile,
                    "level", String.valueOf(u.level), "sort", "普通会员", "email", u.email, "gendar", u.gendar,
                    "region_id", u.regionId, "birthday", u.birthday);
        });
        StubServer.route("/user/info/set", req -> {
            User u = req.user();
            if (!req.get("birthday").isEmpty()) {
                u.birthday = req.get("birthday");
            }
            if (!req.get("region_id").isEmpty()) {
                u.regionId = req.get("region_id");
            }
            if (!req.get("gendar").isEmpty()) {
                u.gendar = num(req.get("gendar"));
            }
            if (!req.get("nickname").isEmpty()) {
                u.nickname = req.get("nickname");
            }
            if (!req.get("email").isEmpty()) {
                u.email = req.get("email");
            }
            return null;
        });
        StubServer.route("/user/avatar/set", req -> {
            User u = req.user();
            u.avatar = upload(req, "avatar");
            return map("avatar", u.avatar);
        });

        StubServer.route("/user/vcode/verify", AccountRoutes::verifySms);
        StubServer.route("/user/login_pwd/reset", req -> {
            String mobile = takeQa(req.get("qa_token"), "pwd:");
            User u = Store.userByMobile(mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            u.pwdMd5 = md5Field(req.rsa("data"));
            FAILS.remove(mobile);
            return null;
        });
        StubServer.route("/user/login_pwd/check", req -> {
            User u = req.user();
            if (!u.pwdMd5.equalsIgnoreCase(req.rsa("data").trim())) {
                throw new Fail("原密码错误");
            }
            return qa("login:" + u.id);
        });
        StubServer.route("/user/login_pwd/setpwd", req -> {
            User u = req.user();
            takeQa(req.get("qa_token"), "login:" + u.id);
            u.pwdMd5 = md5Field(req.rsa("data"));
            Store.logoutAll(u);
            return Store.login(u);
        });
        StubServer.route("/user/mobile/bind", req -> {
            User u = req.user();
            String mobile = req.get("mobile").trim();
            checkSms(mobile, req.get("vcode"));
            if (Store.userByMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            Store.changeMobile(u, mobile);
            return null;
        });

        StubServer.route("/user/question/list", req -> Store.list("questions"));
        StubServer.route("/user/question/get", req -> {
            User u = req.user();
            Map<String, Object> q = u.questionId.isEmpty() ? null : Store.find("questions", u.questionId);
            if (q == null) {
                throw new Fail("您还没有设置安全问题");
            }
            return q;
        });
        StubServer.route("/user/question/set", req -> {
            User u = req.user();
            String[] f = req.rsaFields("data");
            if (f.length < 4 || Store.find("questions", f[2]) == null || f[3].trim().isEmpty()) {
                throw new Fail("请选择安全问题并填写答案");
            }
            if (!u.questionId.isEmpty() && !(f[0].trim().equals(u.questionId) && f[1].equals(u.answer))) {
                throw new Fail("原安全问题答案错误");
            }
            u.questionId = f[2].trim();
            u.answer = f[3];
            return null;
        });
        StubServer.route("/user/question/verify", req -> {
            User u = req.user();
            String[] f = req.rsaFields("data");
            if (u.questionId.isEmpty() || f.length < 2 || !f[0].trim().equals(u.questionId) || !f[1].equals(u.answer)) {
                throw new Fail("安全问题答案错误");
            }
            // the pay-password reset's phone check (VerifyPhoneActivity type 4) starts counting down at once:
            // its code is sent to the user's phone here
            String code = Store.code(6);
            Store.sms.put(u.mobile, code);
            System.out.println("[stand-in] sms code for " + u.mobile + " is " + code);
            return qa("question:" + u.id);
        });

        StubServer.route("/user/pay_pwd/verify", req -> {
            User u = req.user();
            checkPayPwd(u, req.rsa("data"));
            return null;
        });
        StubServer.route("/user/pay_pwd/set", req -> {
            User u = req.user();
            String[] f = req.rsaFields("data");
            checkPayPwd(u, f[0]);
            u.payPwdMd5 = md5Field(f.length > 1 ? f[1] : "");
            return null;
        });
        StubServer.route("/user/pay_pwd/reset", req -> {
            User u = req.user();
            takeQa(req.get("qa_token"), "paypwd:" + u.id);
            u.payPwdMd5 = md5Field(req.rsa("data"));
            return null;
        });
        StubServer.route("/user/pay_pwd/start_using", req -> {
            User u = req.user();
            if (!u.payPwdMd5.isEmpty()) {
                throw new Fail("支付密码已设置");
            }
            u.payPwdMd5 = md5Field(req.rsa("data"));
            return null;
        });
        StubServer.route("/user/pay/set_step_no", req -> {
            User u = req.user();
            return u.questionId.isEmpty() ? 0 : u.payPwdMd5.isEmpty() ? 1 : 2;
        });

        StubServer.route("/user/identity/getIdentity_info", req -> {
            Object id = req.user().state.get("identity");
            if (id == null) {
                throw new Fail("您还没有实名认证");
            }
            return id;
        });
        StubServer.route("/user/identity/identity_submit", req -> {
            User u = req.user();
            String name = req.get("name").trim();
            String no = req.get("identity_id").trim();
            if (name.isEmpty()) {
                throw new Fail("请输入真实姓名");
            }
            if (!no.matches("\\d{17}[\\dXx]")) {
                throw new Fail("身份证号码格式不正确");
            }
            if (req.get("icon_front").isEmpty() || req.get("icon_back").isEmpty()) {
                throw new Fail("请上传身份证正反面照片");
            }
            u.state.put("identity", map("name", name, "identity_id", no,
                    "icon_front", req.get("icon_front"), "icon_back", req.get("icon_back")));
            return null;
        });
        StubServer.route("/user/identity/Identity_delete", req -> {
            req.user().state.remove("identity");
            return null;
        });
        StubServer.route("/user/identity/upload_pic", req -> {
            req.user();
            return map("pic_link", upload(req, "identity"));
        });

        StubServer.route("/user/labour_union/isBind", req -> {
            User u = req.user();
            @SuppressWarnings("unchecked")
            Map<String, Object> card = (Map<String, Object>) u.state.get("labour_union");
            return card == null ? map("is_bind", 0, "card_id", "", "name", "") : card;
        });
        StubServer.route("/user/labour_union/bind", req -> {
            User u = req.user();
            String card = req.get("card_id").trim();
            String name = req.get("name").trim();
            if (card.isEmpty() || name.isEmpty()) {
                throw new Fail("请填写工会卡号和姓名");
            }
            if (u.state.get("labour_union") != null) {
                throw new Fail("您已绑定工会卡");
            }
            u.state.put("labour_union", map("is_bind", 1, "card_id", card, "name", name));
            return null;
        });
        StubServer.route("/user/special/active", AccountRoutes::exchange);

        StubServer.route("/user/address/list", req -> addresses(req.user()));
        StubServer.route("/user/address/add", req -> {
            User u = req.user();
            saveAddress(u, map("id", Store.nextId()), req.rsaFields("data"), 0);
            return null;
        });
        StubServer.route("/user/address/update", req -> {
            User u = req.user();
            String[] f = req.rsaFields("data");
            Map<String, Object> a = address(u, f[0]);
            if (a == null) {
                throw new Fail("地址不存在");
            }
            saveAddress(u, a, f, 1);
            return null;
        });
        StubServer.route("/user/address/default", req -> {
            User u = req.user();
            Map<String, Object> a = address(u, req.get("id"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            for (Map<String, Object> o : addresses(u)) {
                o.put("is_default", o == a ? 1 : 0);
            }
            return null;
        });
        StubServer.route("/user/address/del", req -> {
            User u = req.user();
            Map<String, Object> a = address(u, req.rsa("data"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            addresses(u).remove(a);
            if (num(a.get("is_default")) == 1 && !addresses(u).isEmpty()) {
                addresses(u).get(0).put("is_default", 1);
            }
            return null;
        });
    }

    /** the user's addresses {id, recipient, mobile, province, city, region, town, detail, p_id, c_id, region_id,
     * town_id, is_default, is_usable} */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> addresses(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent("addresses", k -> new ArrayList<Map<String, Object>>());
    }

    /** the user's address with this id, or null */
    public static Map<String, Object> address(User u, String id) {
        for (Map<String, Object> a : addresses(u)) {
            if (String.valueOf(num(a.get("id"))).equals(id.trim())) {
                return a;
            }
        }
        return null;
    }

    /** fills a from "detail&isDefault&phone&name&p_id&c_id&region_id&town_id" (starting at field from) */
    private static void saveAddress(User u, Map<String, Object> a, String[] f, int from) throws Fail {
        if (f.length < from + 8) {
            throw new Fail("地址信息不完整");
        }
        String detail = f[from].trim();
        String phone = f[from + 2].trim();
        String name = f[from + 3].trim();
        if (name.isEmpty()) {
            throw new Fail("请填写收货人姓名");
        }
        checkMobile(phone);
        if (detail.isEmpty()) {
            throw new Fail("请填写详细地址");
        }
        String[] keys = {"province", "city", "region", "town"};
        String[] ids = {"p_id", "c_id", "region_id", "town_id"};
        int parent = 0;
        for (int i = 0; i < 4; i++) {
            int id = num(f[from + 4 + i]);
            Map<String, Object> r = Store.find("regions", String.valueOf(id));
            if (i == 3 && id == 0) {
                a.put(keys[i], "");
                a.put(ids[i], 0);
                continue;
            }
            if (r == null || num(r.get("parent")) != parent) {
                throw new Fail("请选择所在地区");
            }
            a.put(keys[i], r.get("name"));
            a.put(ids[i], id);
            parent = id;
        }
        a.put("recipient", name);
        a.put("mobile", phone);
        a.put("detail", detail);
        a.put("is_usable", 1);
        boolean isDefault = num(f[from + 1]) == 1 || addresses(u).isEmpty()
                || (addresses(u).size() == 1 && addresses(u).contains(a));
        if (!addresses(u).contains(a)) {
            a.put("is_default", 0);
            addresses(u).add(a);
        }
        if (isDefault) {
            for (Map<String, Object> o : addresses(u)) {
                o.put("is_default", o == a ? 1 : 0);
            }
        }
    }

    /** a one-use token for the next step of a check */
    private static String qa(String what) {
        String t = UUID.randomUUID().toString().replace("-", "");
        Store.qaTokens.put(t, what);
        return t;
    }

    /** uses up a qa_token that must have been handed out for what (or starts with it, when what ends in ':') */
    private static String takeQa(String token, String what) throws Fail {
        String v = Store.qaTokens.get(token);
        if (v == null || !(what.endsWith(":") ? v.startsWith(what) : v.equals(what))) {
            throw new Fail("验证已失效，请重新验证");
        }
        Store.qaTokens.remove(token);
        return what.endsWith(":") ? v.substring(what.length()) : v;
    }

    private static String md5Field(String s) throws Fail {
        String v = s.trim();
        if (!v.matches("[0-9a-fA-F]{32}")) {
            throw new Fail("密码格式不正确");
        }
        return v;
    }

    /** checks the pay password the app sends as RSA(md5(password)) */
    static void checkPayPwd(User u, String md5) throws Fail {
        if (u.payPwdMd5.isEmpty()) {
            throw new Fail("您还没有设置支付密码");
        }
        if (!u.payPwdMd5.equalsIgnoreCase(md5.trim())) {
            throw new Fail("支付密码错误");
        }
    }

    private static String upload(Req req, String kind) throws Fail {
        byte[] img = req.file();
        if (img == null || img.length == 0) {
            throw new Fail("请选择图片");
        }
        String path = "/upload/" + kind + Store.nextId() + ".png";
        Store.uploads.put(path, img);
        return req.base() + path;
    }

    private static void checkMobile(String mobile) throws Fail {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
    }

    /** the captcha text for key (the latest one when key has none) must equal text */
    private static void checkCaptcha(String key, String text) throws Fail {
        String want = Store.captcha.get(key);
        if (want == null) {
            want = Store.captcha.get("");
        }
        if (want == null || !want.equalsIgnoreCase(text.trim())) {
            throw new Fail("图片验证码错误");
        }
        Store.captcha.remove(key);
    }

    private static void checkSms(String mobile, String code) throws Fail {
        String want = Store.sms.get(mobile);
        if (code.trim().isEmpty()) {
            throw new Fail("请输入短信验证码");
        }
        if (want == null || !want.equals(code.trim())) {
            throw new Fail("短信验证码错误");
        }
    }

    private static Object sendSms(Req req) throws Fail {
        String type = req.get("type");
        String mobile = req.get("mobile").trim();
        if (mobile.isEmpty() && "4".equals(type)) {
            mobile = req.user().mobile;
        }
        checkMobile(mobile);
        String[] f = req.rsaFields("data");
        if (!req.get("verify_code").trim().isEmpty()) {
            checkCaptcha(f[0], req.get("verify_code"));
        }
        User u = Store.userByMobile(mobile);
        if (("1".equals(type) || "2".equals(type)) && u != null) {
            throw new Fail("该手机号已注册");
        }
        if ("3".equals(type) && u == null) {
            throw new Fail("该手机号未注册");
        }
        String code = Store.code(6);
        Store.sms.put(mobile, code);
        Store.sms.put("dev:" + req.get("device_no"), mobile);
        System.out.println("[stand-in] sms code for " + mobile + " is " + code);
        return null;
    }

    private static Object verifySms(Req req) throws Fail {
        if ("4".equals(req.get("type"))) {
            User u = req.user();
            checkSms(u.mobile, req.get("vcode"));
            Store.sms.remove(u.mobile);
            return qa("paypwd:" + u.id);
        }
        String mobile = Store.sms.get("dev:" + req.get("device_no"));
        if (mobile == null) {
            throw new Fail("请先获取短信验证码");
        }
        checkSms(mobile, req.get("vcode"));
        Store.sms.remove(mobile);
        return qa("pwd:" + mobile);
    }

    private static int fail(String key) {
        int n = FAILS.getOrDefault(key, 0) + 1;
        FAILS.put(key, n);
        return n;
    }

    private static Object register(Req req) throws Fail {
        String[] f = req.rsaFields("data");
        String mobile = f[0].trim();
        String key = "reg:" + mobile;
        int count = FAILS.getOrDefault(key, 0);
        try {
            if (f.length < 3) {
                throw new Fail("注册信息有误");
            }
            checkMobile(mobile);
            if (count >= 3) {
                checkCaptcha(f.length > 4 ? f[4] : f[f.length - 1], req.get("icode"));
            }
            if (Store.userByMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            checkSms(mobile, req.get("vcode"));
            String pwd = md5Field(f[2]);
            User u = Store.addUser(mobile);
            u.pwdMd5 = pwd;
            Store.sms.remove(mobile);
            FAILS.remove(key);
            return map("token", Store.login(u));
        } catch (Fail e) {
            throw new Fail(e.getMessage(), map("count", fail(key)));
        }
    }

    private static Object login(Req req) throws Fail {
        String[] f = req.rsaFields("data");
        String mobile = f[0].trim();
        String key = "login:" + mobile;
        int count = FAILS.getOrDefault(key, 0);
        try {
            if (f.length < 2 || mobile.isEmpty()) {
                throw new Fail("请输入账号和密码");
            }
            if (count >= 3) {
                checkCaptcha(f.length > 3 ? f[3] : "", req.get("icode"));
            }
            User u = Store.userByMobile(mobile);
            if (u == null || !u.pwdMd5.equalsIgnoreCase(f[1].trim())) {
                throw new Fail("账号或密码错误");
            }
            FAILS.remove(key);
            return map("token", Store.login(u));
        } catch (Fail e) {
            throw new Fail(e.getMessage(), map("login_count", fail(key)));
        }
    }

    private static Object fastLogin(Req req) throws Fail {
        String mobile = req.get("mobile").trim();
        String[] f = req.rsaFields("data");
        String key = "login:" + mobile;
        int count = FAILS.getOrDefault(key, 0);
        try {
            checkMobile(mobile);
            if (!f[0].trim().isEmpty() && !f[0].trim().equals(mobile)) {
                throw new Fail("手机号与验证信息不一致");
            }
            if (count >= 3) {
                checkCaptcha(f.length > 2 ? f[2] : "", req.get("icode"));
            }
            checkSms(mobile, req.get("vcode"));
            Store.sms.remove(mobile);
            User u = Store.userByMobile(mobile);
            boolean isNew = u == null;
            if (isNew) {
                u = Store.addUser(mobile);
            }
            FAILS.remove(key);
            return map("token", Store.login(u), "isNew", isNew ? 1 : 0);
        } catch (Fail e) {
            throw new Fail(e.getMessage(), map("login_count", fail(key)));
        }
    }

    private static Object exchange(Req req) throws Fail {
        User u = req.user();
        checkCaptcha(req.rsa("data").trim(), req.get("verify_code"));
        String code = req.get("code").trim();
        Map<String, Object> hit = null;
        for (Map<String, Object> c : Store.list("exchange_codes")) {
            if (code.equalsIgnoreCase((String) c.get("code"))) {
                hit = c;
            }
        }
        if (hit == null) {
            throw new Fail("兑换码无效");
        }
        if (USED_CODES.contains(code.toUpperCase())) {
            throw new Fail("兑换码已被使用");
        }
        USED_CODES.add(code.toUpperCase());
        u.state.put("special_balance", num(u.state.get("special_balance")) + num(hit.get("amount")));
        return null;
    }
}
