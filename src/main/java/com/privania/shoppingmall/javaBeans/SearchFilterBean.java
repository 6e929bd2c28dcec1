/*
 * Holds the current search filter: a brand and a category, each as an id and a display name, plus
 * a price range held as min and max Strings.
 */
package com.privania.shoppingmall.javaBeans;

public class SearchFilterBean {

    // A fresh bean means "no filter": GoodsCategoryListActivity compares and sends these as "".
    private String brandId = "";
    private String brandName = "";
    private String categoryId = "";
    private String categoryName = "";
    /**
     * The bounds are Strings and nothing orders them, so a min of 100 with a max of 50 is stored
     * unchanged; any such check must parse both.
     */
    private String maxPrice = "";
    private String minPrice = "";

    public String getBrandId() {
        return brandId;
    }

    /**
     * Setters store whatever they receive, so passing null replaces the empty-string default, and
     * a reader that compares with "" then sees null instead.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
