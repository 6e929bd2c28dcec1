/*
 * Adds a typed OrderConfirm payload, held in data, to the inherited YApiResponse fields.
 */
package com.privania.shoppingmall.javaBeans;

public class OrderConfirmBean extends YApiResponse {
    private OrderConfirm data;

    public OrderConfirm getData() {
        return data;
    }

    public void setData(OrderConfirm data) {
        this.data = data;
    }
}
