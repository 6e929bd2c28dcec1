/*
 * A shop shown on the index page, with id, name, description, image address and a background
 * value, all stored as strings.
 */
package com.privania.shoppingmall.javaBeans;

public class IndexHotShopBean {

    /**
     * bg is kept as an opaque string; nothing here checks what it holds, and it is null until set.
     */
    private String bg;
    private String desc;
    private String id;
    private String imageUrl;
    private String name;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
