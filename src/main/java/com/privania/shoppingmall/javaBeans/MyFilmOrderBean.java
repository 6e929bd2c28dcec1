package com.privania.shoppingmall.javaBeans;

import java.util.List;

/**
 * A film order in the order list: the fields of MyOrderBean plus the cinema, show time, seats and
 * voucher of the order.
 */
public class MyFilmOrderBean extends MyOrderBean {

    private String cinemaName;
    private String showTime;
    private List<String> seats;
    private int voucherId;

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public List<String> getSeats() {
        return seats;
    }

    public void setSeats(List<String> seats) {
        this.seats = seats;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }
}
