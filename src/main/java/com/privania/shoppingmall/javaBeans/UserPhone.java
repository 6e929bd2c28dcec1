/*
 * Holds one phone number string, which stays null until setPhone is called.
 */
package com.privania.shoppingmall.javaBeans;

public class UserPhone {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
