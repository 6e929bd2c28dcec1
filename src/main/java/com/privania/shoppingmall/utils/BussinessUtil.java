/*
 * Each check tests for emptiness first and only then tests format or length, so the first rule
 * that fails decides the message and the later rules are skipped.
 */
package com.privania.shoppingmall.utils;

/**
 * Input checks: each returns the message to show, or "" when the input is valid.
 */
public class BussinessUtil {
    /**
     * The bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail; the error text is
     * built from these constants, so changing them keeps the message in step.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 20;

    public static String validateMobile(String mobile) {
        if (StringUtils.isEmptyString(mobile)) {
            return "请输入手机号码";
        }
        if (!StringUtils.isMobileNO(mobile)) {
            return "请输入正确的手机号码";
        }
        return "";
    }

    public static String validatePassword(String password) {
        if (StringUtils.isEmptyString(password)) {
            return "请输入密码";
        }
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            return "密码长度为" + PASSWORD_MIN_LENGTH + "-" + PASSWORD_MAX_LENGTH + "位";
        }
        return "";
    }
}
