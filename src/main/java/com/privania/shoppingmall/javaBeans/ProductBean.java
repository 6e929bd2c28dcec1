/*
 * Describes one product as a list entry: id, image, market and selling prices, title, position, a
 * stock flag and a link. Each value is a stored field behind a plain accessor.
 */
package com.privania.shoppingmall.javaBeans;

public class ProductBean {

    private String id;
    private String imageUrl;
    /**
     * Both prices are Strings, so sorting or comparing them needs parsing first.
     */
    private String marketPrice;
    /**
     * An int position that reads 0 when never set.
     */
    private int positionId;
    private String price;
    private String title;
    /**
     * False until setStock runs; isStock() and setStock follow the JavaBeans boolean pattern, so
     * the property is named stock.
     */
    private boolean isStock;
    private String link;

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

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStock() {
        return isStock;
    }

    public void setStock(boolean stock) {
        isStock = stock;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
