/*
 * A goods item with id, image, name and price, all strings with plain accessors; price is text and
 * must be parsed before any arithmetic, and unset fields read as null.
 */
package com.privania.shoppingmall.javaBeans;

public class GoodsBean {

    private String id;
    private String img;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
