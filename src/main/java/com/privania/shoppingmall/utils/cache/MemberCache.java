/*
 * Keeps the signed-in member in one process-wide instance and keeps it in step with shared
 * preferences. The first getInstance call loads the saved member. Writes go through
 * setCurrentMember, which stores the member and then assigns it in memory; resetCurrentMember
 * clears both. A member counts as logged in only when it has a non-empty token. The phone number
 * is read and written straight through preferences and is never held in memory.
 */
package com.privania.shoppingmall.utils.cache;

import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;

public class MemberCache {
    private static MemberCache instance = null;
    private RegisterBean currentMember;

    public RegisterBean getcurrentMember() {
        return currentMember;
    }

    private MemberCache() {
        // The field is still null during construction, so this always loads whatever member was
        // last saved.
        if (currentMember == null) {
            currentMember = SharedPreferencesUtils.getRegistMember();
        }
    }

    /**
     * The method is synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized MemberCache getInstance() {
        if (instance == null) {
            instance = new MemberCache();
        }
        return instance;
    }

    /**
     * Re-reads preferences, so any change to the in-memory bean that was not saved is dropped.
     */
    public void refreshCurrentMember() {
        currentMember = SharedPreferencesUtils.getRegistMember();
    }

    /**
     * 是否是登录用户
     */
    public boolean isLoginMember() {
        // A null member or an empty token both give false; for example, a token of "" means not
        // logged in.
        return currentMember != null && currentMember.getToken() != null && currentMember.getToken() != null && currentMember.getToken().length() > 0;
    }

    /**
     * 设置当前用户
     */
    public void setCurrentMember(RegisterBean member) {
        // A null member is ignored, so this cannot log anyone out; resetCurrentMember does that.
        if (member != null) {
            SharedPreferencesUtils.setRegisterMember(member);
            this.currentMember = member;
        }
    }

    /**
     * 重置当前用户
     */
    public void resetCurrentMember() {
        SharedPreferencesUtils.resetRegisterMember();
        this.currentMember = null;
    }

    /**
     * 当前登录用户token
     */
    public String getToken() {

        // Returns "" instead of null when not logged in, so callers can concatenate the result
        // without a check.
        if (isLoginMember() && getcurrentMember().getToken() != null) {
            return getcurrentMember().getToken();
        } else {
            return "";
        }
    }

    public void setToken(String token) {
        // Only a logged-in member's token can be replaced, and an empty token is ignored, so this
        // cannot end a login.
        if (!isLoginMember() || StringUtils.isEmptyString(token)) {
            return;
        }

        if (null == getcurrentMember()) {
            return;
        }
        RegisterBean registerMember = getcurrentMember();
        registerMember.setToken(token);
        // Saves the changed bean, then reloads it so memory holds exactly what was stored.
        setCurrentMember(registerMember);
        refreshCurrentMember();
    }
    /**

     * 保存手机号到首选项
     */
    public void saveCurrentPhoneNumber(String phoneNumber) {
        SharedPreferencesUtils.setPhoneNumber(phoneNumber);
    }

    /**
     * 获取当前手机号
     */
    public String getCurrentPhoneNumber() {
        return SharedPreferencesUtils.getPhoneNumber();
    }

}
