/*
 * Pairs a date with its ticket price, plus advance hours, online and group flags, a formatted
 * price and stock, all stored as received.
 */
package com.privania.shoppingmall.javaBeans;

public class ScenicDatePrice {

    private String date;
    private String price;
    /**
     * The int fields here read 0 when not set, so a zero stock or aheadHour cannot be told apart
     * from a missing value.
     */
    private int aheadHour;
    private int goodsOnLine;
    private int isGroup;
    private String priceFormat;
    private int stock;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAheadHour(int aheadHour) {
        this.aheadHour = aheadHour;
    }

    public void setGoodsOnLine(int goodsOnLine) {
        this.goodsOnLine = goodsOnLine;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
