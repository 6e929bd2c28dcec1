/*
 * One seat of a cinema seat map: row, column, location and seat numbers, a name, status and type
 * codes, a shop id and a space number, all kept without checks.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * Being Serializable, the bean can be stored or passed as a whole object; no serialVersionUID is
 * declared, so Java derives one from the class structure, and adding or removing fields changes
 * it, after which previously serialized forms no longer load.
 */
public class MovieSeatInfoBean implements Serializable {

    private String columnName;
    private String columnNo;
    private String locNo;
    private String name;
    private String rowNo;
    private String seatNo;
    /**
     * seatStatus and seatType are int codes with no meanings defined here, while rowNo, columnNo
     * and seatNo are strings, so seats ordered by them sort as text.
     */
    private int seatStatus;
    private int seatType;
    private int shopId;
    private String spaceNo;

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnNo(String columnNo) {
        this.columnNo = columnNo;
    }

    public void setLocNo(String locNo) {
        this.locNo = locNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setSeatStatus(int seatStatus) {
        this.seatStatus = seatStatus;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSpaceNo(String spaceNo) {
        this.spaceNo = spaceNo;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getLocNo() {
        return locNo;
    }

    public String getName() {
        return name;
    }

    public String getRowNo() {
        return rowNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public int getSeatStatus() {
        return seatStatus;
    }

    public int getShopId() {
        return shopId;
    }
}
