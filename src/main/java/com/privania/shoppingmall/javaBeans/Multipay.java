/*
 * Carries payment result fields: merchant and platform order numbers, a total amount and separate
 * account, bank and card amounts, the cards value, pay status, serial number and sign. Every value
 * is kept as text and passed through unchanged, so amounts must be parsed before any arithmetic,
 * and nothing here checks that the parts add up to amount.
 */
package com.privania.shoppingmall.javaBeans;

public class Multipay {
    /**
     * Field names keep snake_case and the accessors follow them, for example getMer_order_no, so
     * renaming a field means renaming its getter and setter as well.
     */
    private String mer_order_no;
    private String account_amount;
    private String amount;
    private String bank_amount;
    private String cards;
    private String cards_amount;
    private String order_no;
    private String pay_status;
    private String serial_no;
    /**
     * The sign is stored exactly as set; this class does no verification with it.
     */
    private String sign;

    public String getMer_order_no() {
        return mer_order_no;
    }

    public void setMer_order_no(String mer_order_no) {
        this.mer_order_no = mer_order_no;
    }

    public String getAccount_amount() {
        return account_amount;
    }

    public void setAccount_amount(String account_amount) {
        this.account_amount = account_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank_amount() {
        return bank_amount;
    }

    public void setBank_amount(String bank_amount) {
        this.bank_amount = bank_amount;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public String getCards_amount() {
        return cards_amount;
    }

    public void setCards_amount(String cards_amount) {
        this.cards_amount = cards_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
