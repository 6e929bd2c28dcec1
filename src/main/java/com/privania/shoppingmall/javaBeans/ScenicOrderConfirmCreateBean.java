/*
 * Carries the confirmation data for one scenic ticket: goods and product ids and names, purchase
 * limits, a minimum price and an express type, on top of the traveller fields it inherits. The
 * bean does not itself check any quantity against minimum and maximum.
 */
package com.privania.shoppingmall.javaBeans;

/**
 * A scenic ticket as the order confirmation offers it; the traveller fields it requires (name, enName, mobile, email,
 * credentials, birthday, credentName) are those of TravellerInfoBean.
 */
public class ScenicOrderConfirmCreateBean extends TravellerInfoBean {

    private String goodsId;
    private String goodsName;
    /**
     * maximum and minimum are plain ints that read 0 when unset, and nothing here ensures minimum
     * <= maximum. With both at 0, a check such as minimum <= n <= maximum admits only n = 0.
     */
    private int maximum;
    private String minPrice;
    private int minimum;
    private String productId;
    private String productName;
    private int expressType;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }
}
