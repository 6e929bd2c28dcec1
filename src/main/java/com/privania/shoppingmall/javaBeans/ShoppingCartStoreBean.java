/*
 * Models one shop group in the shopping cart: its id, its name, a shipping description and a
 * selection flag for the whole shop.
 */
package com.privania.shoppingmall.javaBeans;

/**
 * 购物车的店铺
 *
 */
public class ShoppingCartStoreBean {

    private String shop_id;
    private boolean isChecked;//用于store的isChecked
    private String shop_name;

    private String shipping_desc;

    /**
     * Full constructor taking shop_id, shop_name, shipping_desc and isChecked in that order; all
     * but the last are strings.
     */
    public ShoppingCartStoreBean(String shop_id, String shop_name, String shipping_desc, boolean isChecked) {
        this.shipping_desc = shipping_desc;
        this.shop_id = shop_id;

        this.shop_name = shop_name;
        this.isChecked = isChecked;
    }

    /**
     * Leaves isChecked at its default of false, so a store built this way starts unselected until
     * setIsChecked(true) is called.
     */
    public ShoppingCartStoreBean(String shop_id, String shop_name, String shipping_desc) {
        this.shipping_desc = shipping_desc;
        this.shop_id = shop_id;
        this.shop_name = shop_name;
    }

    public String getShipping_desc() {
        return shipping_desc;
    }

    public void setShipping_desc(String shipping_desc) {
        this.shipping_desc = shipping_desc;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * This flag belongs to this bean only and is not derived from the goods beans of the same
     * shop.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
