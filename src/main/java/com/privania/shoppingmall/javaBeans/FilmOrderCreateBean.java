/*
 * Holds the result of creating a film ticket order: the cinema, the show, the seats, the ticket
 * count and several money amounts, all reached through plain getters and setters. No method
 * computes or checks anything, so a value read back is the value last set, or the Java default
 * (null for objects, 0 for ints) if it was never set. Money figures are kept as strings, so any
 * sum or comparison must parse them first.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class FilmOrderCreateBean {

    private String cinemaName;
    private String filmShowTime;
    private String filmTitle;
    /**
     * fullAmount, needPayAmount, serviceCharge and totalAmount are independent strings, and
     * nothing here keeps them consistent with one another or with ticketNum.
     */
    private String fullAmount;
    private String hallNo;
    private String needPayAmount;
    /**
     * orderId is an int, while orderNo and orderCode are separate strings, and the class does not
     * relate them.
     */
    private int orderId;
    private String orderNo;
    /**
     * The seat list is stored and returned by reference, not copied, so a caller that changes the
     * list it passed in or got back also changes this bean.
     */
    private List<String> seats;
    private String serviceCharge;
    private String showType;
    private int ticketNum;
    private String totalAmount;
    private String cinemaAddress;
    private String cinemaPhone;
    private String language;
    private String orderCode;

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getFilmShowTime() {
        return filmShowTime;
    }

    public void setFilmShowTime(String filmShowTime) {
        this.filmShowTime = filmShowTime;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public void setFilmTitle(String filmTitle) {
        this.filmTitle = filmTitle;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public void setFullAmount(String fullAmount) {
        this.fullAmount = fullAmount;
    }

    public String getHallNo() {
        return hallNo;
    }

    public void setHallNo(String hallNo) {
        this.hallNo = hallNo;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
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

    public void setCinemaAddress(String cinemaAddress) {
        this.cinemaAddress = cinemaAddress;
    }

    public void setCinemaPhone(String cinemaPhone) {
        this.cinemaPhone = cinemaPhone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
