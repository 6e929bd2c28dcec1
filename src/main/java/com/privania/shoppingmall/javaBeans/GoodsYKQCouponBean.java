/*
 * Holds one coupon: amount, id, an int selection mark, a minimum goods amount and a name. It is
 * Parcelable, so it can be passed through Bundles. writeToParcel and CREATOR must handle the
 * fields in the same order: string, string, int, string, string.
 */
package com.privania.shoppingmall.javaBeans;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsYKQCouponBean implements Parcelable{
    private String amount;//面值
    private String id;//id
    /**
     * Kept as an int, not a boolean, and written to the parcel as an int.
     */
    private int is_selected;//是否已选中
    private String minGoodsAmount;
    private String name;

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. A new field must be
     * added at the same place in both, or later values shift into the wrong fields.
     */
    public static final Creator<GoodsYKQCouponBean> CREATOR = new Creator<GoodsYKQCouponBean>() {
        @Override
        public GoodsYKQCouponBean createFromParcel(Parcel in) {
            GoodsYKQCouponBean bean = new GoodsYKQCouponBean();
            bean.setAmount(in.readString());
            bean.setId(in.readString());
            bean.setIs_selected(in.readInt());
            bean.setMinGoodsAmount(in.readString());
            bean.setName(in.readString());
            return bean;
        }

        @Override
        public GoodsYKQCouponBean[] newArray(int size) {
            return new GoodsYKQCouponBean[size];
        }
    };

    /**
     * Returns the same static CREATOR that Android finds by reflection.
     */
    public static Creator<GoodsYKQCouponBean> getCREATOR() {
        return CREATOR;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public String getMinGoodsAmount() {
        return minGoodsAmount;
    }

    public void setMinGoodsAmount(String minGoodsAmount) {
        this.minGoodsAmount = minGoodsAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(id);
        dest.writeInt(is_selected);
        dest.writeString(minGoodsAmount);
        dest.writeString(name);
    }
}
