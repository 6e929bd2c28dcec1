// Stand-in for the Baidu location SDK, which can't be had here: the options the app sets.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "bd09ll";

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
    }
}
