package com.privania.shoppingmall.javaBeans;

/**
 * Common envelope of a server reply ({"status", "code", "msg", "data"}) that Gson fills; the
 * subclasses add the typed data field.
 */
public class YApiResponse {

    private String status;
    private int code;
    private String msg;

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
