/*
 * Describes a scenic product for its detail view: images, opening times, address, ids, names,
 * introduction, minimum price, type, status and its tickets. Tickets arrive as a list of lists of
 * ScenicTicketBean. That list is kept and returned by reference, as the openTime array is.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class ScenicDetailBean {

    private String images;
    /**
     * getOpenTime returns this same array, so writing into the returned array changes the bean; it
     * is null until set.
     */
    private String[] openTime;
    private String placeToAddress;
    private String productId;
    private String productName;
    /**
     * An outer list of inner ticket lists, both held as the caller's own objects; the outer list
     * is null until set and any level may be empty, so walk it with checks.
     */
    private List<List<ScenicTicketBean>> ticketList;
    private String id;
    private String introduction;
    /**
     * A String, and the bean does not derive it from ticketList; finding the lowest ticket price
     * there means parsing each ticket's minPrice.
     */
    private String minPrice;
    private String productType;
    private String scenicId;
    private String scenicName;
    private String status;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String[] getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String[] openTime) {
        this.openTime = openTime;
    }

    public String getPlaceToAddress() {
        return placeToAddress;
    }

    public void setPlaceToAddress(String placeToAddress) {
        this.placeToAddress = placeToAddress;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<List<ScenicTicketBean>> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<List<ScenicTicketBean>> ticketList) {
        this.ticketList = ticketList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
