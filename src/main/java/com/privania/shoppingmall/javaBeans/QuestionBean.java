/*
 * Pairs a question's id with its text. toString returns only the text, and it returns null if
 * setContent was never called.
 */
package com.privania.shoppingmall.javaBeans;

public class QuestionBean {

    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The question's text, which the option picker shows. */
    @Override
    public String toString() {
        return content;
    }
}
