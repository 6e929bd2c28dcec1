/*
 * One message in a user's message list, with id, time, title, content, sender, receiver and int
 * codes for status and type; every method just stores or returns a field.
 */
package com.privania.shoppingmall.javaBeans;

public class MessageBean {

    private int msgId;
    private String msgTime;
    private String msgTitle;
    private String msgContent;
    private String msgReceiver;
    private String msgSender;
    /**
     * msgStatus and msgType are raw int codes that default to 0 when unset, and this class gives
     * no meaning to any value, so a 0 cannot be told apart from a code that was never set.
     */
    private int msgStatus;
    private int msgType;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgReceiver(String msgReceiver) {
        this.msgReceiver = msgReceiver;
    }

    public void setMsgSender(String msgSender) {
        this.msgSender = msgSender;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
