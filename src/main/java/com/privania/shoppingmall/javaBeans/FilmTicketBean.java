/*
 * Pairs a date string with a list of FilmTicketListBean entries and is Serializable.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

public class FilmTicketBean implements Serializable {

    private String date;
    private List<FilmTicketListBean> filmTicketList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FilmTicketListBean> getFilmTicketList() {
        return filmTicketList;
    }

    /**
     * The list is stored by reference, so the getter returns the same list that callers passed in
     * and later changes to it are seen here.
     */
    public void setFilmTicketList(List<FilmTicketListBean> filmTickets) {
        this.filmTicketList = filmTickets;
    }
}
