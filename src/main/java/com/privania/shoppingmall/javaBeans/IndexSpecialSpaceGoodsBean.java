/*
 * One goods entry for an index-page section: an id, a goods name and an image address, stored as
 * strings with plain accessors and null until set.
 */
package com.privania.shoppingmall.javaBeans;

public class IndexSpecialSpaceGoodsBean {

    private String goodsName;
    private String id;
    private String imageUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
