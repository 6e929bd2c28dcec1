/*
 * Holds a selectable area name with an id; the id has a setter only and isSelected starts false.
 */
package com.privania.shoppingmall.javaBeans;

public class AreaBean {

    private String area;
    private boolean isSelected;
    private String id;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setId(String id) {
        this.id = id;
    }
}
