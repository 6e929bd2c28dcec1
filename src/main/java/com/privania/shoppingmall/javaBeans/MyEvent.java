/*
 * Event message pairing an int code, such as UPDATE_VIEW, with an optional payload that stays null
 * under the one-argument constructor; neither can change after construction.
 */
package com.privania.shoppingmall.javaBeans;

public class MyEvent {
    public static final int UPDATE_VIEW = 100;
    private int mMsg;
    private Object obj;
    public MyEvent(int msg) {
        this.mMsg = msg;
    }

    public MyEvent(int msg, Object obj) {
        this.mMsg = msg;
        this.obj = obj;
    }

    public int getMsg() {
        return mMsg;
    }

    public Object getObj() {
        return obj;
    }
}
