/*
 * Full details of one goods order: address and consignee, order and payment numbers, status,
 * amounts and fees, a list of packages and a list of payment ways, plus card details and an
 * exchange url. Every method stores or returns a field as given, and nothing derives totals or
 * checks status values, so unset fields stay null, 0 or false. Most money values are strings that
 * callers must parse before doing arithmetic.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class OrderDetailBean {

    private String address;
    /**
     * cardNo and cardPwd are held as plain strings and returned unchanged by their getters.
     */
    private String cardNo;
    private String cardPwd;
    private String consignee;
    private String couponAmount;
    private String createTime;
    private String exchangeUrl;
    private String goodsAmount;
    /**
     * isJifuGoods is an int, not a boolean, so any test of it compares against a number, and it
     * reads 0 when unset.
     */
    private int isJifuGoods;
    private String mobile;
    private String needPayAmount;
    private String orderNO;
    /**
     * packageList and payWays are stored and returned by reference, so a caller that modifies
     * either list changes this bean.
     */
    private List<OrderDetailPackage> packageList;
    private String payOrderNO;
    private List<OrderDetailPayWay> payWays;
    /**
     * rateAmount is an int while the other amounts are strings, so combining them needs a
     * conversion, for example parsing goodsAmount before adding rateAmount.
     */
    private int rateAmount;
    private String shippingFee;
    private int status;
    private String taxFee;
    /**
     * The field isVirtual pairs with isVirtual() and setVirtual(boolean); the setter's parameter
     * name lets it assign the field without this, and the flag is false until set.
     */
    private boolean isVirtual;
    private String orderAmount;
    /**
     * orderId, orderNO and payOrderNO are separate strings, and nothing here relates them.
     */
    private String orderId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExchangeUrl() {
        return exchangeUrl;
    }

    public void setExchangeUrl(String exchangeUrl) {
        this.exchangeUrl = exchangeUrl;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public int getIsJifuGoods() {
        return isJifuGoods;
    }

    public void setIsJifuGoods(int isJifuGoods) {
        this.isJifuGoods = isJifuGoods;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public List<OrderDetailPackage> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<OrderDetailPackage> packageList) {
        this.packageList = packageList;
    }

    public String getPayOrderNO() {
        return payOrderNO;
    }

    public void setPayOrderNO(String payOrderNO) {
        this.payOrderNO = payOrderNO;
    }

    public List<OrderDetailPayWay> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<OrderDetailPayWay> payWays) {
        this.payWays = payWays;
    }

    public int getRateAmount() {
        return rateAmount;
    }

    public void setRateAmount(int rateAmount) {
        this.rateAmount = rateAmount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
