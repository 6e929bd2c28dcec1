package com.privania.shoppingmall.javaBeans;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单
 *
 */
public class OrderBean implements Serializable {
    /**
     * Fields are package-private. The setters' parameter names differ from them only in case,
     * which is what lets the assignments work without "this.".
     */
    String OrderID;
    String OrderState;
    String time_date;
    String order_money;
    String order_num;
    String Order_count_down;

    String list_size;
    ArrayList<Bitmap> order_image_list;

    public String getOrder_count_down() {
        return Order_count_down;
    }

    public void setOrder_count_down(String orderCountDown) {
        Order_count_down = orderCountDown;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getTime_date() {
        return time_date;
    }

    public void setTime_date(String time_date) {
        this.time_date = time_date;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getList_size() {
        // Counts the image list on each call, so three bitmaps give "3". The list must be set
        // first, because a null list throws NullPointerException.
        return order_image_list.size() + "";
    }

    public ArrayList<Bitmap> getOrder_image_list() {
        return order_image_list;
    }

    public void setOrder_image_list(ArrayList<Bitmap> order_image_list) {
        this.order_image_list = order_image_list;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
