/*
 * An account entry with balances, an amount, a name, an action and a url, all as strings.
 */
package com.privania.shoppingmall.javaBeans;

public class MyAccountBean {

    /**
     * accountBalance, prepayBalance and amount are separate strings, and nothing derives one from
     * another, so a caller that updates one must update the others itself.
     */
    private String accountBalance;
    /**
     * action and url are stored as given; this class does not interpret or validate them.
     */
    private String action;
    private String amount;
    private String name;
    private String url;
    private String id;
    private String prepayBalance;

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrepayBalance(String prepayBalance) {
        this.prepayBalance = prepayBalance;
    }
}
