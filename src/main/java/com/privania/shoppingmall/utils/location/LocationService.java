package com.privania.shoppingmall.utils.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Baidu LocationClient for the whole app (held by ShoppingMallApp.locationService):
 * each location it reports goes to the listeners registered at that moment.
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;
    private LocationClientOption diyOption;
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        client.setLocOption(getDefaultLocationClientOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void registerListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * Baidu coordinates (bd09ll), GPS on.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = newOption();
        }
        return mOption;
    }

    /**
     * The option set up for the caller's own use (created on first call, same settings as the
     * default).
     */
    public LocationClientOption getOption() {
        if (diyOption == null) {
            diyOption = newOption();
        }
        return diyOption;
    }

    private static LocationClientOption newOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
