/*
 * Holds the result of submitting a scenic order: creation time, order and pay order numbers,
 * amounts, a remaining time, an other-pay flag, a bonus amount and a third-party order id.
 */
package com.privania.shoppingmall.javaBeans;

public class ScenicOrderSubmitBean {

    private String createTime;
    /**
     * An int flag, not a boolean, so it reads 0 when unset; what any nonzero value means is left
     * to the reader.
     */
    private int isOtherPay;
    /**
     * Both amounts are Strings, so any difference between orderAmount and needPayAmount needs
     * parsing first.
     */
    private String needPayAmount;
    private String orderAmount;
    private String orderId;
    private String orderNO;
    private String payOrderNO;
    /**
     * A long with no unit fixed here. It is stored as given and does not count down by itself, so
     * a reader must allow for the time passed since it was set.
     */
    private long timeRemaining;
    private String bonusAmount;
    private String thirdOrderId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsOtherPay() {
        return isOtherPay;
    }

    public void setIsOtherPay(int isOtherPay) {
        this.isOtherPay = isOtherPay;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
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

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPayOrderNO() {
        return payOrderNO;
    }

    public void setPayOrderNO(String payOrderNO) {
        this.payOrderNO = payOrderNO;
    }

    public long getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }
}
