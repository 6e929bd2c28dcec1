/*
 * Holds one goods line of an order detail: id, image, name, quantity, price and a return flag,
 * each stored and read through a plain getter and setter with no checks or conversion.
 */
package com.privania.shoppingmall.javaBeans;

public class OrderDetailGoods {

    /**
     * Kept as an int, not a boolean, so it reads 0 until set, and what any nonzero value means is
     * left to whoever reads it.
     */
    private int goodsCanReturn;
    private String goodsId;
    private String goodsImg;
    private String goodsName;
    private int goodsNum;
    private String goodsPrice;

    public int getGoodsCanReturn() {
        return goodsCanReturn;
    }

    public void setGoodsCanReturn(int goodsCanReturn) {
        this.goodsCanReturn = goodsCanReturn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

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

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
