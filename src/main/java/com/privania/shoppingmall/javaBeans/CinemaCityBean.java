/*
 * Holds a city for a cinema list: code, first letter, name and a picked flag.
 */
package com.privania.shoppingmall.javaBeans;

public class CinemaCityBean {

    private String code;
    private String firstLetter;
    private String name;
    /**
     * Starts false until setPicked marks this city as the chosen one.
     */
    private boolean isPicked;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }
}
