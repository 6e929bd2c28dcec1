/*
 * Holds the full detail of a scenic ticket order: order and payment numbers, status codes,
 * amounts, visit date, pay ways and contact fields. It is Serializable, and its payWays elements
 * are OrderDetailPayWay, which is Serializable too. So the bean can be written out whole as long
 * as the List given to setPayWays is serializable. All money values are Strings, so any sum, such
 * as paidAmount plus needPayAmount, needs each one parsed first.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

public class ScenicOrderDetailBean implements Serializable {

    private String bonus;
    private String createTime;
    private String goodsAmount;
    private String goodsName;
    private int goodsNum;
    private String id;
    /**
     * needPayAmount, paidAmount, orderAmount, goodsAmount, voucherAmount and bonus are each set on
     * their own; nothing here derives needPayAmount from the others, so whoever fills the bean
     * must keep them consistent.
     */
    private String needPayAmount;
    private String orderNo;
    /**
     * orderStatus, payStatus and refundStatus are separate int codes, each 0 until set; the bean
     * has no rule linking them, so one can change without the others.
     */
    private int orderStatus;
    private String paidAmount;
    private String payOrderNo;
    private int payStatus;
    /**
     * Stored and returned as the same List reference; it is null until setPayWays runs, so iterate
     * only after a null check.
     */
    private List<OrderDetailPayWay> payWays;
    private int refundStatus;
    private String sellPrice;
    /**
     * visitDate and validateTo are Strings, not dates, so comparing them needs parsing first.
     */
    private String visitDate;
    private String voucherAmount;
    /**
     * A single String held beside the structured payWays list; this bean does not keep the two in
     * step.
     */
    private String ways;
    private String address;
    private String goodsId;
    private String mobile;
    /**
     * isNeedPay and isVirtual follow the JavaBeans boolean pattern, so setNeedPay and setVirtual
     * write them; both stay false until called.
     */
    private boolean isNeedPay;
    private String orderAmount;
    private String reception;
    private String validateTo;
    private boolean isVirtual;

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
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

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public List<OrderDetailPayWay> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<OrderDetailPayWay> payWays) {
        this.payWays = payWays;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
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

    public String getWays() {
        return ways;
    }

    public void setWays(String ways) {
        this.ways = ways;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setReception(String reception) {
        this.reception = reception;
    }

    public void setValidateTo(String validateTo) {
        this.validateTo = validateTo;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }
}
