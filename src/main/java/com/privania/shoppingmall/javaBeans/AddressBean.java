/*
 * Holds one address: contact name and phone, four levels of place names with matching ids, a
 * detail line, a combined all-level string, a level count and two flags. It is Serializable, so it
 * can travel in Intent and Bundle extras. Every member is a plain getter or setter with no checks.
 * The place names start as empty strings and their ids as -1, so an address built without the
 * setters reads as blank text and id -1 instead of null and 0.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class AddressBean implements Serializable{

    /**
     * Left at 0 until setId is called.
     */
    private int id;
    private String name;
    private String phone;
    /**
     * Empty-string defaults let callers join the place names without null checks, unless a setter
     * later stores null.
     */
    private String province = "";
    private String city = "";
    private String region = "";
    private String town = "";
    /**
     * -1 until set, so an unset level can be told apart from any id the setters assign.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int regionId = -1;
    private int townId = -1;
    private String addressDetail;
    /**
     * Set on its own and never built from the level names here, so nothing keeps it in step with
     * them.
     */
    private String addressAllLevel;
    /**
     * Stored as given; nothing compares it with how many levels are filled in.
     */
    private int levelSize;
    /**
     * Read through isDefaultAddress and written through setDefaultAddress.
     */
    private boolean isDefaultAddress;
    private boolean isUsable;

    public void setId(int id) {
        this.id = id;
    }

    public void setUsable(boolean usable) {
        isUsable = usable;
    }

    public int getId() {
        return id;
    }

    public boolean isUsable() {
        return isUsable;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getTownId() {
        return townId;
    }


    public void setAddressAllLevel(String addressAllLevel) {
        this.addressAllLevel = addressAllLevel;
    }

    public String getAddressAllLevel() {
        return addressAllLevel;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setLevelSize(int levelSize) {
        this.levelSize = levelSize;
    }

    public int getLevelSize() {
        return levelSize;
    }

    public String getTown() {
        return town;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
