/*
 * Holds three balance amounts as strings with plain accessors. No arithmetic is done here, so the
 * total is stored as given and is not computed from the other two values.
 */
package com.privania.shoppingmall.javaBeans;

public class BalanceBean {

    private String account_balance;
    private String prepay_balance;
    private String total_balance;

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getPrepay_balance() {
        return prepay_balance;
    }

    public void setPrepay_balance(String prepay_balance) {
        this.prepay_balance = prepay_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }
}
