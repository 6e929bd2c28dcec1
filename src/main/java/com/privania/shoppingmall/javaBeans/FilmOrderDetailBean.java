/*
 * Holds the full details of one film order: cinema address and phones, film, hall, language,
 * screen, show time and status, seats, the pickup code and the amounts due. Every member is a
 * field with a trivial accessor, and no value is derived, validated or cross-checked, so unset
 * fields keep the Java defaults of null or 0. Amounts such as fullAmount, needPayAmount,
 * serviceCharge, totalAmount and couponAmount are strings, so the caller must parse them before
 * doing arithmetic.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class FilmOrderDetailBean {

    private String address;
    private String cinemaName;
    private String consumerPhone;
    /**
     * createTime and showTime are strings, so no date format is enforced here, and comparing them
     * orders them as text, not by time.
     */
    private String createTime;
    private String filmName;
    private String fixPhone;
    private String fullAmount;
    private String hallName;
    private String language;
    private String needPayAmount;
    private String orderNo;
    private String pickTicketCode;
    private String screen;
    /**
     * The seat list is kept by reference, so changes a caller makes to the list it passed in or
     * got back show up in this bean.
     */
    private List<String> seats;
    private String serviceCharge;
    /**
     * showStatus is a plain int code that defaults to 0, and nothing in this class maps its values
     * to meanings, so any check of it lives with the caller.
     */
    private int showStatus;
    private String showTime;
    private int ticketNum;
    private String totalAmount;
    private String couponAmount;
    /**
     * id is an int, and orderNo, orderCode and payOrderNo are separate strings; the class keeps no
     * link between these identifiers.
     */
    private int id;
    private String orderCode;
    private String payOrderNo;
    /**
     * showType is an int here, while FilmOrderCreateBean and FilmTicketListBean hold showType as a
     * String, so moving a value between these beans needs an explicit conversion.
     */
    private int showType;
    private int voucherId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFixPhone() {
        return fixPhone;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public void setFullAmount(String fullAmount) {
        this.fullAmount = fullAmount;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPickTicketCode() {
        return pickTicketCode;
    }

    public void setPickTicketCode(String pickTicketCode) {
        this.pickTicketCode = pickTicketCode;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public List<String> getSeats() {
        return seats;
    }

    public void setSeats(List<String> seats) {
        this.seats = seats;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }
}
