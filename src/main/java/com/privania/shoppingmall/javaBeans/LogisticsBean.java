/*
 * One logistics message: its content and time, plus a number, a name and an order number.
 */
package com.privania.shoppingmall.javaBeans;

public class LogisticsBean {

    private String content;
    private String msgTime;
    /**
     * NO and orderNO are independent strings, and their setters are spelled setNO and setOrderNO
     * to match the field names.
     */
    private String NO;
    private String name;
    private String orderNO;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }
}
