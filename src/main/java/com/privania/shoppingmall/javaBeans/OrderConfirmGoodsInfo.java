/*
 * One goods line on an order confirmation, with snake-case field names and getters only.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class OrderConfirmGoodsInfo {

    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String goods_price;
    /**
     * goods_quantity and is_stock are strings, not numbers or booleans, so callers must parse them
     * before counting or branching on them.
     */
    private String goods_quantity;
    private String goods_ykq_coupon_amount;
    /**
     * goods_ykq_coupon_ids is a single string, while goods_ykq_coupon_list holds
     * GoodsYKQCouponBean objects; nothing here keeps the two consistent, and the list is returned
     * by reference.
     */
    private String goods_ykq_coupon_ids;
    private List<GoodsYKQCouponBean> goods_ykq_coupon_list;
    private String is_stock;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public String getGoods_ykq_coupon_amount() {
        return goods_ykq_coupon_amount;
    }

    public String getGoods_ykq_coupon_ids() {
        return goods_ykq_coupon_ids;
    }

    public List<GoodsYKQCouponBean> getGoods_ykq_coupon_list() {
        return goods_ykq_coupon_list;
    }

    public String getIs_stock() {
        return is_stock;
    }
}
