/*
 * Describes a voucher offered on an order: its amount, minimum goods amount, batch, the goods and
 * shop it belongs to, and a poster and names for display. Amounts are Strings as given, so
 * comparing amount with minGoodsAmount needs both parsed first.
 */
package com.privania.shoppingmall.javaBeans;

public class OrderVoucherBean {

    private String amount;
    private String batch;
    /**
     * Unlike the String goods ids in the other beans, this one is an int, and it reads 0 when
     * never set.
     */
    private int goodsId;
    private String goodsImage;
    /**
     * Only a threshold String; nothing in this bean compares it with any goods total.
     */
    private String minGoodsAmount;
    private String shopId;
    private String shopLogo;
    private String voucherName;
    private String poster;
    private String shopName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getMinGoodsAmount() {
        return minGoodsAmount;
    }

    public void setMinGoodsAmount(String minGoodsAmount) {
        this.minGoodsAmount = minGoodsAmount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
