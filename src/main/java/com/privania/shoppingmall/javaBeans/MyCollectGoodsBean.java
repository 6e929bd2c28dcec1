/*
 * A goods item in the user's favorites: goods id, title, price, image, shop id, time added and
 * favorite id.
 */
package com.privania.shoppingmall.javaBeans;

public class MyCollectGoodsBean {

    /**
     * goodsId names the goods and favorId names the favorite entry; both are strings, and this
     * class keeps no tie between them.
     */
    private String goodsId;
    private String goodsPrice;
    private String goodsTitle;
    private String img;
    private String shopId;
    /**
     * addTime is a string, so ordering by it is textual, which matches time order only if every
     * value uses the same fixed-width format.
     */
    private String addTime;
    private String favorId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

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

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }
}
