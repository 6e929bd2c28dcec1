/*
 * Describes a shop for its page: name, description, logo, images, banner, phone, working hours and
 * whether it is collected. It is Serializable and has only String and boolean fields, so it can be
 * written out whole.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class ShopBean implements Serializable {

    private String desc;
    private String id;
    private String imageUrl;
    private String logo;
    private String name;
    /**
     * A String, so leading zeros and symbols in the number are kept.
     */
    private String phone;
    private String topBanner;
    /**
     * Free text as given; nothing here parses it into hours.
     */
    private String workTime;
    /**
     * Set through setCollect by the JavaBeans boolean pattern; it stays false until called.
     */
    private boolean isCollect;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(String topBanner) {
        this.topBanner = topBanner;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
