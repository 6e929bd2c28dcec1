/*
 * Holds one goods line of an after-sales order: image, name, price, quantity, status and order id,
 * each with a getter and setter. Goods id, order number, shop id, shop name and time have setters
 * only, so code outside can store them but not read them back. Price, quantity, status and the ids
 * are ints that stay 0 until set.
 */
package com.privania.shoppingmall.javaBeans;

public class AfterSalesGoodsBean {

    private String goodsImg;
    private String goodsName;
    private int goodsPrice;
    private int goodsQuantity;
    private int goodsStatus;
    private int orderID;
    private int goodsID;
    private String orderNO;
    private int shopID;
    private String shopName;
    private String time;

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
