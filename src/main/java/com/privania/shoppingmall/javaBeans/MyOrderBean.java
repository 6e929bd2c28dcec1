/*
 * Holds one entry of the user's order list: ids, order numbers, amount, time text, status, counts,
 * images and two long time values. It only stores and returns what it is given; no field is
 * derived from another, so endTime and timeRemaining must be kept consistent by whoever fills
 * them.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * 我的订单
 */
public class MyOrderBean implements Serializable {

    private String orderId;// 订单id
    private String payOrderNO;
    /**
     * Both time values are longs with no unit fixed in this class; they stay 0 when unset.
     */
    private long endTime;
    /**
     * Arrays are stored and returned by reference, so changing an element through a getter's
     * result changes this bean too.
     */
    private String[] goodsIds;
    private String[] images;
    private String amount;
    private String orderNO;
    private int orderNum;
    private String orderTime;
    /**
     * Status is a bare int code with no constants defined in this class.
     */
    private int status;
    private long timeRemaining;
    private int goodsTypeNum;

    public String getPayOrderNO() {
        return payOrderNO;
    }

    public void setPayOrderNO(String payOrderNO) {
        this.payOrderNO = payOrderNO;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeRemaining(long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getOrderId() {
        return orderId;
    }

    public String[] getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String[] goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String[] getImages() {
        return images;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeRemaining() {
        return timeRemaining;
    }

    public int getGoodsTypeNum() {
        return goodsTypeNum;
    }

    public void setGoodsTypeNum(int goodsTypeNum) {
        this.goodsTypeNum = goodsTypeNum;
    }
}
