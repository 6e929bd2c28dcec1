/*
 * One selectable filter option: an id, a display name, a first letter, and a picked flag that
 * setPicked writes and that starts false.
 */
package com.privania.shoppingmall.javaBeans;

public class SearchFilterParamBean {

    /**
     * A String, not a char, so it may hold more than one character or be null.
     */
    private String firstLetter;
    private String id;
    private String name;
    private boolean isPicked;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }
}
