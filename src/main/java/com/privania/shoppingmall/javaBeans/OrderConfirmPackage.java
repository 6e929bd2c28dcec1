/*
 * Holds one shop's part of an order confirmation: shipping fee and type, goods amount and count,
 * discount, delivery window, the shop's goods, delivery time and station options, a voucher
 * choice, several text fields and a coupon bean. It only stores values; no field is derived from
 * another, and lists are handed in and out by reference.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店列表
 */
public class OrderConfirmPackage {

    private String shipping_fee;

    private String shipping_type;

    private String shop_goods_amount;

    /**
     * Discount is the only numeric field and stays 0 when unset; counts and amounts are strings.
     */
    private int discount;

    private String shop_goods_num;

    private String shop_id;

    private String shop_name;

    /**
     * 最晚送达时间
     */
    private String deliver_end_day;
    /**
     * 最早送达时间
     */
    private String deliver_start_day;

    /**
     * The accessors for goods_info sit above its declaration; the field is null until
     * setGoods_info is called.
     */
    public List<OrderConfirmGoodsInfo> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<OrderConfirmGoodsInfo> goods_info) {
        this.goods_info = goods_info;
    }

    private List<OrderConfirmGoodsInfo> goods_info;
    /**
     * Delivery times and stations are typed as ArrayList rather than List, so their setters accept
     * only ArrayList instances, and the getters return the stored list itself, so adding to it
     * changes this package.
     */
    private ArrayList<String> deliver_time;
    private ArrayList<String> station;
    /**
     * These four string fields are used under their names as they stand; they have no defaults and
     * stay null until set.
     */
    private String liuyan;
    private String riqi;
    private String peison;
    private String shijian;
    /**
     * The coupon bean is held beside the separate voucher fields, and nothing here keeps the two
     * in step.
     */
    private CounponBean counponBean;

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getShop_goods_amount() {
        return shop_goods_amount;
    }

    public void setShop_goods_amount(String shop_goods_amount) {
        this.shop_goods_amount = shop_goods_amount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getShop_goods_num() {
        return shop_goods_num;
    }

    public void setShop_goods_num(String shop_goods_num) {
        this.shop_goods_num = shop_goods_num;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getDeliver_end_day() {
        return deliver_end_day;
    }

    public void setDeliver_end_day(String deliver_end_day) {
        this.deliver_end_day = deliver_end_day;
    }

    public String getDeliver_start_day() {
        return deliver_start_day;
    }

    public void setDeliver_start_day(String deliver_start_day) {
        this.deliver_start_day = deliver_start_day;
    }

    public ArrayList<String> getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(ArrayList<String> deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    /**
     * These voucher fields share names with those on OrderConfirm but belong to this package only;
     * setting one here does not touch the order-level values.
     */
    private String voucher_amount;
    private String voucher_id;
    private String voucher_name;

    public ArrayList<String> getStation() {
        return station;
    }

    public void setStation(ArrayList<String> station) {
        this.station = station;
    }

    public String getShop_voucher_num() {
        return shop_voucher_num;
    }

    public void setShop_voucher_num(String shop_voucher_num) {
        this.shop_voucher_num = shop_voucher_num;
    }

    /**
     * The shop voucher count is a string stored as given, not a number.
     */
    private String shop_voucher_num;

    public String getLiuyan() {
        return liuyan;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }

    public String getPeison() {
        return peison;
    }

    public void setPeison(String peison) {
        this.peison = peison;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public CounponBean getCounponBean() {
        return counponBean;
    }

    public void setCounponBean(CounponBean counponBean) {
        this.counponBean = counponBean;
    }
}
