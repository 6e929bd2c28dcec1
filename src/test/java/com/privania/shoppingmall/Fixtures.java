package com.privania.shoppingmall;

import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.cache.MemberCache;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;
import stubserver.User;

/**
 * Test preconditions: a user known to the stand-in, logged in on the app's side as the login screens leave it
 * (MemberCache holding the token), without going through the login screen each time.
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
            u.payPwdOn = true;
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
}
