/*
 * Holds one split part of an order as a serializable bean: its split order id, an integer status
 * and the goods it contains.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

public class OrderDetailPackageChild implements Serializable {
    /**
     * getGoodsList returns this same list instance rather than a copy, so changes a caller makes
     * to the list show up in the bean.
     */
    private List<OrderDetailGoods> goodsList;
    private String splitOrderId;
    private int status;

    public List<OrderDetailGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderDetailGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
