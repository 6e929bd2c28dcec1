/*
 * Serializable holder for the payment breakdown of one order. Each paid amount is kept as a
 * string, while the corporation id and payment status are ints. The bean only stores these values
 * and does no arithmetic on them.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * 支付详情页面 商品支付金额的详情
 *
 */
public class PayDetailBean implements Serializable {

    //支付金额
    private String amount;
    //账户余额支付金额
    private String accountPaid;
    //企业id
    private int corporId;
    //卡名称
    private String cardName;
    //支付状态
    private int payStatus;
    /**
     * Amount strings such as "12.50" are kept exactly as given, and null or empty values pass
     * through unchanged, so callers must check before parsing or adding them.
     */
    private String cardIssuerPaid;
    private String cardShortcutPaid;
    //第三方钱包支付
    private String thirdPaid;


    public String getAccountPaid() {
        return accountPaid;
    }

    public void setAccountPaid(String accountPaid) {
        this.accountPaid = accountPaid;
    }



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


    public int getCorporId() {
        return corporId;
    }

    public void setCorporId(int corporId) {
        this.corporId = corporId;
    }


    /**
     * payStatus is a primitive int, so it reads 0 when never set, and 0 cannot be told apart from
     * an unset value.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getCardIssuerPaid() {
        return cardIssuerPaid;
    }

    public void setCardIssuerPaid(String cardIssuerPaid) {
        this.cardIssuerPaid = cardIssuerPaid;
    }

    public String getCardShortcutPaid() {
        return cardShortcutPaid;
    }

    public void setCardShortcutPaid(String cardShortcutPaid) {
        this.cardShortcutPaid = cardShortcutPaid;
    }

    public String getThirdPaid() {
        return thirdPaid;
    }

    public void setThirdPaid(String thirdPaid) {
        this.thirdPaid = thirdPaid;
    }
}
