/*
 * Holds a title with a show flag, an id and a total. id and total have setters only, so they can
 * be stored from outside but never read back.
 */
package com.privania.shoppingmall.javaBeans;

public class AdverBean {

    private int isShow;
    private String title;
    private String id;
    private int total;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
