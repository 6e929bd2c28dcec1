/*
 * Describes one package of an order detail, with its child entries and its shop, shipping, amount,
 * status and card fields. Money amounts are kept as Strings, so any arithmetic on them needs a
 * parse first. The child list is stored and returned as the same reference, so a change made
 * through either side shows in the bean.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class OrderDetailPackage {

    private String goodsAmount;
    private int goodsNum;
    /**
     * Stored as passed in and handed back as the same list; it is null until setPackageChildList
     * runs, so check it before iterating.
     */
    private List<OrderDetailPackageChild> packageChildList;
    /**
     * Set apart from packageChildList, so nothing here keeps it equal to that list's size; whoever
     * fills the bean must set both.
     */
    private int packageChildTotal;
    private String packageId;
    private String remark;
    private String shippingAmount;
    private String shippingType;
    private String shopId;
    private String shopName;
    /**
     * Reads 0 until setStatus runs, so a zero status cannot be told apart from one that was never
     * set.
     */
    private int status;
    private String cardNo;
    private String cardPwd;
    private String packageAmount;
    private String packageNO;
    private boolean isVirtual;

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public List<OrderDetailPackageChild> getPackageChildList() {
        return packageChildList;
    }

    public void setPackageChildList(List<OrderDetailPackageChild> packageChildList) {
        this.packageChildList = packageChildList;
    }

    public int getPackageChildTotal() {
        return packageChildTotal;
    }

    public void setPackageChildTotal(int packageChildTotal) {
        this.packageChildTotal = packageChildTotal;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public void setPackageNO(String packageNO) {
        this.packageNO = packageNO;
    }

    /**
     * Follows the JavaBeans boolean pattern: the property is named virtual and is backed by
     * isVirtual, which stays false until this is called.
     */
    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }
}
