/*
 * Holds app-wide state, reached through the static instance set in onCreate. Activities register
 * themselves with addActivity and stay in the list until closeActivityByClassName or exit finishes
 * them. The city fields start at 上海 and the code fields start empty until screens set them.
 * getVersionName and getVersionNow read the package info and fall back to "" and 0.
 */
package com.privania.shoppingmall.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privania.shoppingmall.utils.location.LocationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Application singleton: keeps the started activities (so screens can be closed by class name or
 * all at once), the cart badge count, the chosen home/cinema/travel cities and the home region
 * code ("p_id&c_id&region_id&town_id"), and holds the location service.
 */
public class ShoppingMallApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the Application is created.
     */
    private static ShoppingMallApp instance;

    public LocationService locationService;

    /**
     * Entries are removed only by closeActivityByClassName and exit, so an activity that finishes
     * on its own stays listed.
     */
    private List<Activity> activityList = new ArrayList<>();

    /**
     * Badge count, 0 until setCartNumber is called.
     */
    private int cartNumber;
    private String cityName = "上海";
    private String pcrtcode = "";
    private String cinemaCityName = "上海";
    private String cinemaCityCode = "";
    private String lmmCity = "上海";

    public static ShoppingMallApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every kept activity whose class name (Class.getName()) is in the array.
     */
    public void closeActivityByClassName(String[] classNames) {
        List<String> names = Arrays.asList(classNames);
        // Walks from the end, so remove(i) shifts only entries that were already visited.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            // Matching uses the full class name, so a simple name without the package matches
            // nothing.
            if (names.contains(activity.getClass().getName())) {
                activity.finish();
                activityList.remove(i);
            }
        }
    }

    public void exit() {
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        // The list is emptied after every activity is finished, so later addActivity calls start
        // from an empty list.
        activityList.clear();
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionNow() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(int cartNumber) {
        this.cartNumber = cartNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPcrtcode() {
        return pcrtcode;
    }

    public void setPcrtcode(String pcrtcode) {
        this.pcrtcode = pcrtcode;
    }

    public String getCinemaCityName() {
        return cinemaCityName;
    }

    public void setCinemaCityName(String cinemaCityName) {
        this.cinemaCityName = cinemaCityName;
    }

    public String getCinemaCityCode() {
        return cinemaCityCode;
    }

    public void setCinemaCityCode(String cinemaCityCode) {
        this.cinemaCityCode = cinemaCityCode;
    }

    public String getLmmCity() {
        return lmmCity;
    }

    public void setLmmCity(String lmmCity) {
        this.lmmCity = lmmCity;
    }
}
