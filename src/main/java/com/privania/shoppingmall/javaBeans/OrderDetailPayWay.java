/*
 * One payment way of an order, a name and an amount String; it is Serializable, so it can be
 * written out inside ScenicOrderDetailBean's payWays list.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class OrderDetailPayWay implements Serializable {

    private String amount;
    private String name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
