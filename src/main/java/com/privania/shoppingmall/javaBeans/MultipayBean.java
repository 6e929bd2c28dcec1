/*
 * Adds a typed Multipay payload, held in data, to the inherited YApiResponse fields.
 */
package com.privania.shoppingmall.javaBeans;

public class MultipayBean extends YApiResponse {

    private Multipay data;

    public Multipay getData() {
        return data;
    }

    public void setData(Multipay data) {
        this.data = data;
    }

}
