/*
 * Read-only view of a collected goods item (a description, a Bitmap image and a money string),
 * with getters only and no setter or constructor.
 */
package com.privania.shoppingmall.javaBeans;

import android.graphics.Bitmap;

public class GoodsCollectBean {

    private String describe;
    private Bitmap img;
    private String money;

    public String getDescribe() {
        return describe;
    }

    public Bitmap getImg() {
        return img;
    }

    public String getMoney() {
        return money;
    }
}
