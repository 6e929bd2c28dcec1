/*
 * Plain data holder for one shop category entry: a string id, an int merchant type and three
 * display strings (logo, text, title background), each read and written through its own accessor
 * with no checks or conversion.
 */
package com.privania.shoppingmall.javaBeans;

public class ShopCategoryBean {

    private String id;
    /**
     * Reads 0 until set, since an int field cannot be null.
     */
    private int merchantTypeId;
    private String shopLogo;
    private String shopText;
    private String titleBg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMerchantTypeId() {
        return merchantTypeId;
    }

    public void setMerchantTypeId(int merchantTypeId) {
        this.merchantTypeId = merchantTypeId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopText() {
        return shopText;
    }

    public void setShopText(String shopText) {
        this.shopText = shopText;
    }

    public String getTitleBg() {
        return titleBg;
    }

    public void setTitleBg(String titleBg) {
        this.titleBg = titleBg;
    }
}
