package com.privania.shoppingmall.javaBeans;

public class ScenicOrderConfirmCreateBean {

    private int birthday;
    private String[][] credentName;
    private int credentials;
    private int email;
    private int enName;
    private String goodsId;
    private String goodsName;
    private int maximum;
    private String minPrice;
    private int minimum;
    private int mobile;
    private int name;
    private String productId;
    private String productName;
    private int expressType;

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public String[][] getCredentName() {
        return credentName;
    }

    public void setCredentName(String[][] credentName) {
        this.credentName = credentName;
    }

    public int getCredentials() {
        return credentials;
    }

    public void setCredentials(int credentials) {
        this.credentials = credentials;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getEnName() {
        return enName;
    }

    public void setEnName(int enName) {
        this.enName = enName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }
}
