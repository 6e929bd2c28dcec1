/*
 * Read-only invoice entry whose state, date, amount and number are all strings.
 */
package com.privania.shoppingmall.javaBeans;

public class InvoiceBean {

    private String getInvoiceState;
    private String invoiceDate;
    private String invoiceMoney;
    private String invoiceNum;

    /**
     * The accessor is getGetInvoiceState because the field itself is named getInvoiceState, so
     * renaming the field also changes this accessor's name.
     */
    public String getGetInvoiceState() {
        return getInvoiceState;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }
}
