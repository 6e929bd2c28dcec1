// Stand-in for the Baidu location SDK, which can't be had here (it is a device service): each
// start() delivers, on the main thread after the caller returns, one network fix in Beijing
// (北京市) to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double LATITUDE = 39.915119;
    private static final double LONGITUDE = 116.403963;
    private static final String CITY = "北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(LATITUDE, LONGITUDE, 40f, CITY, option.coorType,
                    BDLocation.TypeNetWorkLocation);
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
