/*
 * Holds a recipient's name, phone, postcode, three address-level strings and a detail string, with
 * plain getters and setters. It is neither Serializable nor Parcelable, unlike AddressBean, so it
 * cannot go into a Bundle as it stands.
 */
package com.privania.shoppingmall.javaBeans;

public class ConsigneeAddressBean {
    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * without the accessors.
     */
    String ConsigneeName ;
    String ConsigneePhone ;
    String ConsigneePostcode ;
    String ConsigneeAddressLevel1 ;
    String ConsigneeAddressLevel2 ;
    String ConsigneeAddressLevel3 ;
    /**
     * Because of this field's name, its accessors are getGetConsigneeAddressDetail and
     * setGetConsigneeAddressDetail; renaming the field in an IDE may rename these methods too.
     */
    String getConsigneeAddressDetail ;

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return ConsigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        ConsigneePhone = consigneePhone;
    }

    public String getConsigneePostcode() {
        return ConsigneePostcode;
    }

    public void setConsigneePostcode(String consigneePostcode) {
        ConsigneePostcode = consigneePostcode;
    }

    public String getConsigneeAddressLevel1() {
        return ConsigneeAddressLevel1;
    }

    public void setConsigneeAddressLevel1(String consigneeAddressLevel1) {
        ConsigneeAddressLevel1 = consigneeAddressLevel1;
    }

    public String getConsigneeAddressLevel2() {
        return ConsigneeAddressLevel2;
    }

    public void setConsigneeAddressLevel2(String consigneeAddressLevel2) {
        ConsigneeAddressLevel2 = consigneeAddressLevel2;
    }

    public String getConsigneeAddressLevel3() {
        return ConsigneeAddressLevel3;
    }

    public void setConsigneeAddressLevel3(String consigneeAddressLevel3) {
        ConsigneeAddressLevel3 = consigneeAddressLevel3;
    }

    public String getGetConsigneeAddressDetail() {
        return getConsigneeAddressDetail;
    }

    public void setGetConsigneeAddressDetail(String getConsigneeAddressDetail) {
        this.getConsigneeAddressDetail = getConsigneeAddressDetail;
    }
}
