/*
 * Carries one named balance entry, with amount and balance kept as text rather than numbers and
 * is_usable as an int that reads 0 until set.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel as a Serializable extra in an Intent or
 * Bundle.
 */
public class SpecialBalanceBean implements Serializable {

    private String amount;
    private String balance;
    private int is_usable;
    private String name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIs_usable() {
        return is_usable;
    }

    public void setIs_usable(int is_usable) {
        this.is_usable = is_usable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
