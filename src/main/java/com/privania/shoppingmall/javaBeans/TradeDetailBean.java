/*
 * Holds one trade record: money figures, partner and payment names, a trade time with year and
 * month as separate text, an int trade type and a long position mark, all behind plain accessors
 * with no validation.
 */
package com.privania.shoppingmall.javaBeans;

public class TradeDetailBean {

    /**
     * The money values (amount, expenceTotal, incomeTotal) are strings, so callers must parse them
     * before adding or comparing, and null means the value was never set.
     */
    private String amount;
    private String expenceTotal;
    private String incomeTotal;
    private String month;
    private String partnerName;
    private String payName;
    /**
     * A long rather than an int, so values above 2147483647 fit; it reads 0 until set.
     */
    private long positionMark;
    private String tradeTime;
    /**
     * Defaults to 0 when never set, so a 0 cannot be told apart from a missing value.
     */
    private int tradeType;
    private String year;
    private String cardNO;
    private String partnerLogo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpenceTotal() {
        return expenceTotal;
    }

    public void setExpenceTotal(String expenceTotal) {
        this.expenceTotal = expenceTotal;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public long getPositionMark() {
        return positionMark;
    }

    public void setPositionMark(long positionMark) {
        this.positionMark = positionMark;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setPartnerLogo(String partnerLogo) {
        this.partnerLogo = partnerLogo;
    }
}
