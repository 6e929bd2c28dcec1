// Stand-in for the Baidu location SDK, which can't be had here: location callback interface.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
