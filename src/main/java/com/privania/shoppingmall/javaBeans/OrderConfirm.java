/*
 * Holds an order-confirmation summary: order, goods, grace, payable, shipping and tax amounts, one
 * voucher and one cash coupon selection, and a list of per-shop packages. All amounts are strings
 * stored as given, and nothing here computes or checks one from another, so totals must arrive
 * already worked out.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class OrderConfirm {
    /**
     * Field declarations are spread between accessors; voucher_name, package_list and the cash
     * coupon fields sit further down but belong to the same object.
     */
    private String order_amount;
    private String order_goods_amount;
    private String order_grace_amount;
    // 实付金额
    private String order_pay_amount;
    private String order_shipping_amount;
    private String order_tax_amount;
    private String voucher_amount;
    /**
     * Voucher and cash coupon each keep an id and an amount separately, so setting an id neither
     * clears nor changes the matching amount.
     */
    private String voucher_id;
    public String getVoucher_id() {
        return voucher_id;
    }
    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }
    public String getVoucher_amount() {
        return voucher_amount;
    }
    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }
    private String voucher_name;

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * The package list is returned as the same List instance that was set, and is null until then.
     */
    private List<OrderConfirmPackage> package_list;

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public String getOrder_goods_amount() {
        return order_goods_amount;
    }

    public void setOrder_goods_amount(String order_goods_amount) {
        this.order_goods_amount = order_goods_amount;
    }

    public String getOrder_pay_amount() {
        return order_pay_amount;
    }

    public void setOrder_pay_amount(String order_pay_amount) {
        this.order_pay_amount = order_pay_amount;
    }

    public String getOrder_shipping_amount() {
        return order_shipping_amount;
    }

    public void setOrder_shipping_amount(String order_shipping_amount) {
        this.order_shipping_amount = order_shipping_amount;
    }

    public List<OrderConfirmPackage> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<OrderConfirmPackage> package_list) {
        this.package_list = package_list;
    }

    public String getOrder_grace_amount() {
        return order_grace_amount;
    }

    public void setOrder_grace_amount(String order_grace_amount) {
        this.order_grace_amount = order_grace_amount;
    }

    public String getOrder_tax_amount() {
        return order_tax_amount;
    }

    public void setOrder_tax_amount(String order_tax_amount) {
        this.order_tax_amount = order_tax_amount;
    }

    /**
     * Accessor names mirror the snake_case fields, for example getCash_coupon_id, so a field and
     * its accessors must be renamed together.
     */
    private String cash_coupon_amount;
    private String cash_coupon_id;

    public String getCash_coupon_amount() {
        return cash_coupon_amount;
    }

    public void setCash_coupon_amount(String cash_coupon_amount) {
        this.cash_coupon_amount = cash_coupon_amount;
    }

    public String getCash_coupon_id() {
        return cash_coupon_id;
    }

    public void setCash_coupon_id(String cash_coupon_id) {
        this.cash_coupon_id = cash_coupon_id;
    }
}
