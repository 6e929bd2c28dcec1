/*
 * A scenic spot entry with name, image, price and product id, plus a location split into province,
 * city, placeXian and placeToAddress; every field is a string, with no parsing or checks.
 */
package com.privania.shoppingmall.javaBeans;

public class LMMScenicBean {

    private String image;
    private String name;
    private String placeCity;
    private String placeProvince;
    private String placeToAddress;
    /**
     * price is text, so sorting or comparing spots by price needs parsing; plain string comparison
     * would put "100" before "20".
     */
    private String price;
    /**
     * productId and id are separate strings, and nothing here keeps them equal or related.
     */
    private String productId;
    private String id;
    private String placeXian;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceProvince() {
        return placeProvince;
    }

    public void setPlaceProvince(String placeProvince) {
        this.placeProvince = placeProvince;
    }

    public String getPlaceToAddress() {
        return placeToAddress;
    }

    public void setPlaceToAddress(String placeToAddress) {
        this.placeToAddress = placeToAddress;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaceXian(String placeXian) {
        this.placeXian = placeXian;
    }
}
