/*
 * Read-only record of one transaction: money state, date, source, amount, pay way and type, all
 * kept as strings.
 */
package com.privania.shoppingmall.javaBeans;

/**
 * There is no setter or constructor, so each field stays null unless written reflectively, and
 * callers must expect null from any getter.
 */
public class TransactionBean {

    private String moneyState;
    private String transactionDate;
    private String transactionFrom;
    private String transactionMoney;
    private String transactionPayway;
    private String transactionType;

    public String getMoneyState() {
        return moneyState;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionFrom() {
        return transactionFrom;
    }

    public String getTransactionMoney() {
        return transactionMoney;
    }

    public String getTransactionPayway() {
        return transactionPayway;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
