// Part of the stand-in for the app's backend, which can't be had: one registered user and the state kept for them.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class User {
    public final String id;
    public String mobile;
    public String pwdMd5 = "", payPwdMd5 = "";
    public String nickname, avatar = "", email = "", birthday = "", regionId = "0";
    public int gendar = 1, level = 1;
    public String questionId = "", answer = "";
    /** route modules keep per-user state here (e.g. "cart": List of rows) */
    public final Map<String, Object> state = new HashMap<>();

    public User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
        this.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
    }
}
