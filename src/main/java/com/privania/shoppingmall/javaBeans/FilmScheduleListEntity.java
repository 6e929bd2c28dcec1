/*
 * Holds one screening from a schedule: session ids, begin and end times, language, hall, show
 * type, prices, availability, sale status, screen and show date. It is Serializable with a fixed
 * version id, and prices, times and flags are kept as strings with no parsing. Fields are declared
 * between the accessors, which does not affect behaviour. A no-arg constructor leaves everything
 * null or 0 for setter-based filling. The eight-argument constructor fills only the core timing,
 * hall and price fields.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

/**
 * 电影排期
 */

public class FilmScheduleListEntity implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable after compatible changes; changing it makes
     * earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A numeric id, separate from the string seqNo; the eight-argument constructor writes its id
     * argument here.
     */
    private long seqId;//场次id
    private String showBeginTime;//场次开始时间
    private String showEndTime;//场次结束时间
    private String language;//语言版本
    private String hallName;//放映厅名称
    private String showType;//放映类型
    private String plPrice;//场次销售价格
    private String cinemaPrice;//影院结算价格
    /**
     * A string rather than a boolean; this class never interprets its value.
     */
    private String isCanSelect;//是否可用
    private String seqNo;//影院场次号，用于影院内部识别场次，和调用方交互过程中传递此号码
    private String showDate; //放映日期

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    /**
     * Declared after its accessors; in Java, field order does not change access.
     */
    private String servicePrice; //服务费
    private String saleStatus; //销售状态

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getCinemaScreen() {
        return cinemaScreen;
    }

    public void setCinemaScreen(String cinemaScreen) {
        this.cinemaScreen = cinemaScreen;
    }

    private String cinemaScreen; //影厅

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getIsCanSelect() {
        return isCanSelect;
    }

    public void setIsCanSelect(String isCanSelect) {
        this.isCanSelect = isCanSelect;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * Set only through setHallId; it is separate from hallName and nothing keeps the two in step.
     */
    private int hallId;

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public FilmScheduleListEntity() {
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getShowBeginTime() {
        return showBeginTime;
    }

    public void setShowBeginTime(String showBeginTime) {
        this.showBeginTime = showBeginTime;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPlPrice() {
        return plPrice;
    }

    public void setPlPrice(String plPrice) {
        this.plPrice = plPrice;
    }

    public String getCinemaPrice() {
        return cinemaPrice;
    }

    public void setCinemaPrice(String cinemaPrice) {
        this.cinemaPrice = cinemaPrice;
    }

    /**
     * Sets only eight fields. seqNo, showDate, servicePrice, saleStatus, cinemaScreen and
     * isCanSelect stay null, and hallId stays 0, until their setters run. For example, new
     * FilmScheduleListEntity(5, ...) gives getSeqId() 5 and getHallId() 0.
     */
    public FilmScheduleListEntity(long id, String showBeginTime, String showEndTime, String language, String hallName, String showType, String plPrice, String cinemaPrice) {
        this.seqId = id;
        this.showBeginTime = showBeginTime;
        this.showEndTime = showEndTime;
        this.language = language;
        this.hallName = hallName;
        this.showType = showType;
        this.plPrice = plPrice;
        this.cinemaPrice = cinemaPrice;
    }





}
