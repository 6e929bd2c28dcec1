/*
 * A shop in the user's favorites, with shop id, name, image and the favorite entry id; shopId and
 * favorId are separate strings, and no link is kept between them.
 */
package com.privania.shoppingmall.javaBeans;

public class MyCollectShopBean {

    private String img;
    private String shopId;
    private String shopName;
    private String favorId;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }
}
