/*
 * Carries the user profile returned at registration: avatar, birthday, contact details, gender in
 * text and in number form, region, token and name fields. Every value is stored as given, with no
 * format check on email, mobile or birthday.
 */
package com.privania.shoppingmall.javaBeans;

public class RegisterBean {

    private String avatar;
    private String birthday;
    private String email;
    /**
     * gendar and gendarType are set independently, so nothing keeps the text and the number in
     * agreement; gendarType reads 0 when unset.
     */
    private String gendar;
    private int gendarType;
    private String mobile;
    /**
     * A String id only; the bean keeps no region name beside it.
     */
    private String regionId;
    /**
     * Held as a plain String and returned as it is; no expiry or validity is tracked here.
     */
    private String token;
    private String userName;
    private String level;
    private String nickName;
    private String sort;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public int getGendarType() {
        return gendarType;
    }

    public void setGendarType(int gendarType) {
        this.gendarType = gendarType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
