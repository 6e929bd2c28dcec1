/*
 * Describes one refund of a scenic order: order number, goods name, paid, real, refund and sale
 * amounts, a fee, status, remark, and the apply and handle times. Every amount is a String stored
 * as given, so no relation between them is computed here.
 */
package com.privania.shoppingmall.javaBeans;

public class ScenicRefundDetailBean {

    /**
     * factorage, paidAmount, realAmount and refundAmount are independent Strings. If a caller
     * expects realAmount to be paidAmount minus factorage, for example 100.00 minus 5.00 giving
     * 95.00, it must parse the values and compute that itself.
     */
    private String factorage;
    private String goodsName;
    private String orderNo;
    private String paidAmount;
    private String realAmount;
    private String refundInfo;
    private String remark;
    /**
     * An int code that reads 0 until set, so a zero status cannot be told apart from a missing
     * one.
     */
    private int status;
    /**
     * Both times are Strings, so checking that the apply time comes before the handle time needs
     * parsing; either stays null if never set.
     */
    private String timeApply;
    private String timeHandle;
    private String id;
    private String refundAmount;
    private String saleAmount;

    public String getFactorage() {
        return factorage;
    }

    public void setFactorage(String factorage) {
        this.factorage = factorage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(String refundInfo) {
        this.refundInfo = refundInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeApply() {
        return timeApply;
    }

    public void setTimeApply(String timeApply) {
        this.timeApply = timeApply;
    }

    public String getTimeHandle() {
        return timeHandle;
    }

    public void setTimeHandle(String timeHandle) {
        this.timeHandle = timeHandle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }
}
