/*
 * Holds one cinema's details: address, two int ids, distance, phone, lowest price and name.
 * Distance and minPrice are stored as strings exactly as set, so any formatting or arithmetic is
 * left to the caller. Latitude and longitude are also strings and have setters only, so they can
 * be stored from outside but never read back. cinemaId and id are separate fields, both 0 until
 * set.
 */
package com.privania.shoppingmall.javaBeans;

public class CinemaBean {

    private String address;
    private int cinemaId;
    private String distance;
    private String fixPhone;
    private int id;
    private String minPrice;
    private String name;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFixPhone() {
        return fixPhone;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
