/*
 * Pairs a shop id with a goods id as private string fields.
 */
package com.privania.shoppingmall.javaBeans;

/**
 * 购物车的车
 *
 */
public class ShoppingCartCarBean {
    private String shop_id;
    private String goodsid;
}
