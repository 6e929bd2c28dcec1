/*
 * One scenic ticket order in the user's order list, holding identifiers, the goods name and image,
 * visit and order dates, status codes, a count, timing values and several money amounts. Every
 * method only stores or returns a field: no amount is summed, no status is checked and no timer
 * counts down. A value read back is the one last set, or null, 0 or 0L if it was never set.
 */
package com.privania.shoppingmall.javaBeans;

public class MyScenicOrderBean {

    /**
     * bonusAmount, orderAmount, paidAmount, voucherAmount and needPayAmount are independent
     * strings; nothing here keeps, for example, needPayAmount equal to orderAmount minus the
     * others, so any such rule belongs to the code that fills the bean.
     */
    private String bonusAmount;
    /**
     * endTime and timeRemaining are longs whose unit is not fixed here, and both stay as set,
     * because no method recomputes timeRemaining from endTime.
     */
    private long endTime;
    private String goodsName;
    private String orderAmount;
    /**
     * orderId, orderNo and payOrderNo are distinct strings, and the class does not relate them.
     */
    private String orderId;
    private String orderNo;
    private String paidAmount;
    private String payOrderNo;
    private String productImg;
    /**
     * refundStatus and status are separate int codes with no meanings defined here, and both
     * default to 0.
     */
    private int refundStatus;
    private int status;
    private String visitDate;
    private String voucherAmount;
    private String needPayAmount;
    private int orderNum;
    private String orderTime;
    private long timeRemaining;
    /**
     * voucherId is a String here, while MyFilmOrderBean holds voucherId as an int, so passing it
     * between them needs a conversion.
     */
    private String voucherId;

    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setTimeRemaining(long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
