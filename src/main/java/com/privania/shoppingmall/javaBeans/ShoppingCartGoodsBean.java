/*
 * Models one goods line in the shopping cart, tied to a shop and a cart entry and carrying a
 * selection flag. The constructor fills every field at once, and setters change them afterwards.
 */
package com.privania.shoppingmall.javaBeans;

/**
 * 购物车的商品
 */
public class ShoppingCartGoodsBean {
    /**
     * These fields have package access, so other classes in javaBeans can read or change them
     * without going through the setters.
     */
    String shop_id;
    String cart_id;
    private boolean isChecked;//商品是否选中
    String is_stock;
    String id;
    String logo;
    String title;
    String obj_price;
    String quantity;
    /**
     * Kept as an int while quantity stays a string, and nothing in this bean compares the two or
     * keeps them in step.
     */
    private int lestBuyNum;//购车选过的数量


    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * The parameter order differs from the field order, with logo before is_stock. Both are
     * strings, so swapping them at a call site still compiles.
     */
    public ShoppingCartGoodsBean(String shop_id, String cart_id, String id, String logo, String is_stock, String title,
                                 String obj_price, String quantity, int lestBuyNum, boolean isChecked) {

        this.cart_id = cart_id;
        this.id = id;
        this.shop_id = shop_id;
        this.logo = logo;
        this.is_stock = is_stock;
        this.title = title;
        this.obj_price = obj_price;
        this.quantity = quantity;
        this.lestBuyNum = lestBuyNum;
        this.isChecked = isChecked;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getIs_stock() {
        return is_stock;
    }

    public void setIs_stock(String is_stock) {
        this.is_stock = is_stock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObj_price() {
        return obj_price;
    }

    public void setObj_price(String obj_price) {
        this.obj_price = obj_price;
    }

    /**
     * Returned as the raw string, so any numeric use needs parsing by the caller.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getLestBuyNum() {
        return lestBuyNum;
    }

    public void setLestBuyNum(int lestBuyNum) {
        this.lestBuyNum = lestBuyNum;
    }
}
