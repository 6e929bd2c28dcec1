/*
 * Describes an order for display: id, state, date, money, number and countdown text, plus a list
 * of Android Bitmap images. Bitmap is not Serializable, so the list is transient and writeObject
 * and readObject carry it by hand as PNG byte arrays after the default fields; those two methods
 * must keep the same write and read order or reading fails.
 */
package com.privania.shoppingmall.javaBeans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单
 *
 */
public class OrderBean implements Serializable {
    String OrderID;
    String OrderState;
    String time_date;
    String order_money;
    String order_num;
    String Order_count_down;

    String list_size;
    transient ArrayList<Bitmap> order_image_list;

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

    /**
     * The count comes from the live image list rather than the list_size field, so three bitmaps
     * give "3".
     */
    public String getList_size() {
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

    /**
     * Writes the default fields, then the image count, using -1 for a null list so it can be told
     * apart from an empty one, then one entry per bitmap.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(order_image_list == null ? -1 : order_image_list.size());
        if (order_image_list != null) {
            for (Bitmap bitmap : order_image_list) {
                // A null bitmap is written as a null object so positions stay aligned; for example
                // [bitmap, null] writes 2, a byte array, then null.
                if (bitmap == null) {
                    out.writeObject(null);
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    out.writeObject(bytes.toByteArray());
                }
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int count = in.readInt();
        // A count of -1 leaves the list null; 0 or more rebuilds it, decoding each byte array and
        // keeping nulls at their positions.
        if (count >= 0) {
            order_image_list = new ArrayList<Bitmap>(count);
            for (int i = 0; i < count; i++) {
                byte[] data = (byte[]) in.readObject();
                order_image_list.add(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
            }
        }
    }
}
