/*
 * Carries one coupon record as plain fields with getters and setters. Most values, including
 * amounts, dates and quantities, are kept as strings exactly as set. Only discount is an int, and
 * the four flags are booleans. A new instance has every field null, 0 or false, and
 * CashCounponUnUseOrderFragment returns such an empty bean to mean no coupon.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * Serializable, so a whole coupon can go into an Intent extra or a Bundle, as the coupon fragment
 * does both when reading its arguments and when returning its result.
 */
public class CounponBean implements Serializable {

    private String activityId;
    private String batch;
    private String counpon_amount;
    /**
     * CashCounponUnUseOrderFragment compares this with equals to spot a tap on the coupon already
     * chosen; it is null in a new bean.
     */
    private String counpon_id;
    private String counpon_name;
    private String counpon_shop_id;
    private String counpon_use_end_date;
    private String counpon_use_start_date;
    private String couponStatus;
    private String desc;
    /**
     * The only numeric-typed field; it stays 0 until set.
     */
    private int discount;
    private String goodsId;
    private String id;
    private String link;
    private String max_quantity;
    private String min_goods_amount;
    private String name;
    private String shop_name;
    private String total;
    private String use_end_date;
    private String use_start_date;
    /**
     * isAvailable, isCashCoupon, isYkqCoupon and isSelect all start false until set.
     */
    private boolean isAvailable;
    private boolean isCashCoupon;
    private boolean isYkqCoupon;
    /**
     * The fields from amount through shop_id have setters only, so code outside can store them but
     * cannot read them back.
     */
    private String amount;
    private String counpon_code;
    private String counpon_type_id;
    private boolean isSelect;
    private String shop_id;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getCounpon_amount() {
        return counpon_amount;
    }

    public void setCounpon_amount(String counpon_amount) {
        this.counpon_amount = counpon_amount;
    }

    public String getCounpon_id() {
        return counpon_id;
    }

    public void setCounpon_id(String counpon_id) {
        this.counpon_id = counpon_id;
    }

    public String getCounpon_name() {
        return counpon_name;
    }

    public void setCounpon_name(String counpon_name) {
        this.counpon_name = counpon_name;
    }

    public String getCounpon_shop_id() {
        return counpon_shop_id;
    }

    public void setCounpon_shop_id(String counpon_shop_id) {
        this.counpon_shop_id = counpon_shop_id;
    }

    public String getCounpon_use_end_date() {
        return counpon_use_end_date;
    }

    public void setCounpon_use_end_date(String counpon_use_end_date) {
        this.counpon_use_end_date = counpon_use_end_date;
    }

    public String getCounpon_use_start_date() {
        return counpon_use_start_date;
    }

    public void setCounpon_use_start_date(String counpon_use_start_date) {
        this.counpon_use_start_date = counpon_use_start_date;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isCashCoupon() {
        return isCashCoupon;
    }

    public void setCashCoupon(boolean cashCoupon) {
        isCashCoupon = cashCoupon;
    }

    public boolean isYkqCoupon() {
        return isYkqCoupon;
    }

    public void setYkqCoupon(boolean ykqCoupon) {
        isYkqCoupon = ykqCoupon;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCounpon_code(String counpon_code) {
        this.counpon_code = counpon_code;
    }

    public void setCounpon_type_id(String counpon_type_id) {
        this.counpon_type_id = counpon_type_id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
