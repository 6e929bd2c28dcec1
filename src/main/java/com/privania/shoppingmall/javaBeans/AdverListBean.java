/*
 * Holds one list entry with a detail address, title, year, month, numeric id and a position mark.
 * The id has a setter only. The year and month are kept as strings. positionMark is a boxed Long,
 * so it is null until set, and unboxing it before then throws.
 */
package com.privania.shoppingmall.javaBeans;

public class AdverListBean {

    private String detailUrl;
    private int id;
    private String month;
    private Long positionMark;
    private String title;
    private String year;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPositionMark(Long positionMark) {
        this.positionMark = positionMark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public Long getPositionMark() {
        return positionMark;
    }
}
