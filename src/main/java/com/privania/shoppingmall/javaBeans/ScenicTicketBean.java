/*
 * Describes one ticket type of a scenic product, with goods and product ids, names, a type name
 * and a minimum price; ScenicDetailBean groups these in its nested ticketList.
 */
package com.privania.shoppingmall.javaBeans;

public class ScenicTicketBean {

    /**
     * goodsId and id are separate fields set independently; nothing ties them together.
     */
    private String goodsId;
    private String goodsName;
    /**
     * A String, so picking the cheapest ticket in a list means parsing each minPrice and skipping
     * any that are null.
     */
    private String minPrice;
    private String productId;
    private String typeName;
    private String id;
    private String productName;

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

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
