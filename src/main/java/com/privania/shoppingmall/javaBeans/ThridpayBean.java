/*
 * Read-only wrapper for one string, data, which stays null unless set reflectively.
 */
package com.privania.shoppingmall.javaBeans;

public class ThridpayBean {

    private String data;

    public String getData() {
        return data;
    }
}
