/*
 * A category node for the goods listing that holds a name, a selection flag and two kinds of child
 * lists of GoodsCategoryBean; every member is a plain stored value.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class GoodsCategoryStubBean {

    /**
     * childrenList nests lists, so each inner list is a group of GoodsCategoryBean entries, while
     * shopChildrenList is one flat list; both are kept by reference, not copied.
     */
    private List<List<GoodsCategoryBean>> childrenList;
    private String name;
    private List<GoodsCategoryBean> shopChildrenList;
    private boolean isSelected;
    private String id;
    private String link;

    public List<List<GoodsCategoryBean>> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<List<GoodsCategoryBean>> childrenList) {
        this.childrenList = childrenList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsCategoryBean> getShopChildrenList() {
        return shopChildrenList;
    }

    public void setShopChildrenList(List<GoodsCategoryBean> shopChildrenList) {
        this.shopChildrenList = shopChildrenList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so the field isSelected can be assigned without this;
     * isSelected is false until it is set.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
