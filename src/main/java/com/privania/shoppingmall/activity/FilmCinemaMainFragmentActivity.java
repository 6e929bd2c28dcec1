/*
 * Hosts a film tab and a cinema tab inside one screen, swapping a FilmMainFragment and a
 * CinemaListFragment in the same container by hiding one and showing or adding the other. Each
 * time the activity starts it starts a one-shot location fix; the callback stores the coordinates,
 * passes them to the cinema fragment if it exists, and then resolves the app's stored cinema city
 * name to a city code through the server. The tabs are first drawn only when that first city code
 * arrives. On the cinema tab, a filter icon loads the city's areas into a popup, and the picked
 * area is sent to the cinema fragment through a Handler message.
 */
package com.privania.shoppingmall.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.CinemaListFragment;
import com.privania.shoppingmall.fragment.FilmMainFragment;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.popupwindow.PickCinemaAreaWindow;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.location.LocationService;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 影院主页主碎片容器
 */
public class FilmCinemaMainFragmentActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private ShoppingMallApp shoppingMallApp;
    private static final int REQUEST_CODE_FOR_PICK_CITY = 9;
    private TextView tvBack, tvCity, tvFilm, tvCinema;
    private Context mContext;
    private ImageView ivFilter;
    private String pickArea;  //选择的区域
    private PickCinemaAreaWindow pickCinemaAreaWindow;
    private boolean isFilter;
    private String permissionInfo;
    private String area = "全部";//所选区域
    /**
     * Static, so the chosen tab is shared by every instance of this activity in the process. It is
     * also written to the saved state so it survives process recreation. Value 0 means film and 1
     * means cinema, matching the positions in TAG_FRAGMENT.
     */
    private static int selectIndex;  //子碎片索引
    private FilmMainFragment filmListFragment;
    private CinemaListFragment cinemaListFragment;
    private FragmentManager fragmentManager;
    // 定位权限请求
    private final int SDK_PERMISSION_REQUEST = 127;
    private LocationService locationService;
    private String longitude = "", latitude = "", locationCityName = "";
    /**
     * Ensures only the first city-code response builds the tabs. Later responses, for example
     * after onStart runs again, only update the stored code.
     */
    private boolean isFisrt = true;
    private final String SAVE_INDEX = "SAVE_INDEX";
    /**
     * Tags under which the two fragments are added, so that after recreation they can be found
     * again with findFragmentByTag instead of being added a second time.
     */
    private String[] TAG_FRAGMENT = new String[]{"film", "cinema"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_cinema_main_fragment_layout);
        mContext = this;
        shoppingMallApp = ShoppingMallApp.getInstance();
        shoppingMallApp.addActivity(this);
        getPersimmions(); // 请求权限
        // initView calls setRight with the current static selectIndex, before any saved index is
        // read below.
        initView();
        // After recreation the fragment manager has already restored both fragments, so they are
        // looked up by tag rather than created again.
        if (savedInstanceState != null) {
            selectIndex = savedInstanceState.getInt(SAVE_INDEX, selectIndex);
            fragmentManager = this.getSupportFragmentManager();
            filmListFragment = (FilmMainFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT[0]);
            cinemaListFragment = (CinemaListFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT[1]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVE_INDEX, selectIndex);
        super.onSaveInstanceState(outState);
    }

    /*
     * 定位
     */
    //声明定位回调监听器
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any fix of GPS, network or offline type copies the coordinates and city, updates the
            // cinema fragment if it exists, and then unregisters and stops, so only one fix is
            // used per start. The two exception types only show a toast and leave the service
            // running.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    //获取经纬度
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                    //获取城市
                    locationCityName = location.getCity();
                    if (cinemaListFragment != null)
                        cinemaListFragment.update(latitude, longitude);
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    //获取维度和经度和区域
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                    locationCityName = location.getCity();
                    if (cinemaListFragment != null)
                        cinemaListFragment.update(latitude, longitude);
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                    locationCityName = location.getCity();
                    if (cinemaListFragment != null)
                        cinemaListFragment.update(latitude, longitude);
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    YFToast.showToast("定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    YFToast.showToast("定位失败，请是否处于飞行模式");
                }
            }
            // Runs on every callback, including a null location or a failed fix. The tabs
            // therefore still appear when no location is found, and latitude and longitude stay as
            // empty strings.
            getCityCode();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = ((ShoppingMallApp) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        //通过Intent取出activity传过来的定位模式
        int type = getIntent().getIntExtra("from", 0);
        // A "from" extra of 0 (also the default when the extra is missing) selects the default
        // client option, and 1 selects getOption(). Any other value keeps whatever option the
        // service already has.
        if (type == 0) {
            //设置定位模式
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            //设置定位模式
            locationService.setLocationOption(locationService.getOption());
        }
        //开启定位
        locationService.start();
    }

    /**
     * Undoes the registration done in onStart, so the listener is never registered twice when the
     * activity stops and starts again.
     */
    @Override
    protected void onStop() {
        //注销掉监听
        locationService.unregisterListener(mListener);
        //停止定位服务
        locationService.stop();
        super.onStop();
    }

    /**
     * 获取城市编码
     */
    public void getCityCode() {
        // The city name comes from the app-wide store, not from the located city. The returned
        // code is stored back there, where the area filter later reads it as the parent code.
        String cityName = shoppingMallApp.getCinemaCityName();
        ApiRequestHelper.getInstance().sendCityCode(mContext, cityName, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Reads data.code, and falls back to an empty string when either the object or the
                // field is absent.
                JSONObject jsonObjectContent = JSONUtil.getJSONObject(jsonObject, "data", null);
                String code = JSONUtil.getString(jsonObjectContent, "code", "");
                shoppingMallApp.setCinemaCityCode(code);
                if (isFisrt) {
                    setTabSelection();
                    isFisrt = false;
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
            }
        });
    }

    /**
     * The tab look and the visible fragment both depend on selectIndex. Both fragments are hidden
     * first, then the selected one is shown, or created on first use. For example, if the user
     * taps cinema before any cinema fragment exists, selectIndex is 1, the film fragment is
     * hidden, and a new CinemaListFragment is added with the coordinates known at that moment.
     */
    public void setTabSelection() {
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        hideFragments(tran);
        switch (selectIndex) {
            case 0:
                tvFilm.setTextColor(Color.WHITE);
                tvFilm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_film_red_left));
                tvCinema.setTextColor(mContext.getResources().getColor(R.color.main_red));
                tvCinema.setBackground(mContext.getResources().getDrawable(R.drawable.shape_film_white_right));
                if (filmListFragment == null) {
                    filmListFragment = new FilmMainFragment();
                    tran.add(R.id.rlFilmContent, filmListFragment, TAG_FRAGMENT[0]);
                } else {
                    tran.show(filmListFragment);
                }
                break;
            case 1:
                tvCinema.setTextColor(Color.WHITE);
                tvCinema.setBackground(mContext.getResources().getDrawable(R.drawable.shape_film_red_right));
                tvFilm.setTextColor(mContext.getResources().getColor(R.color.main_red));
                tvFilm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_film_white_left));
                if (cinemaListFragment == null) {
                    cinemaListFragment = new CinemaListFragment();
                    Bundle bundle = new Bundle();
                    // Passes whatever coordinates are known when the fragment is created, possibly
                    // empty strings. A fix that arrives later reaches the fragment through
                    // update() in the location callback instead.
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    cinemaListFragment.setArguments(bundle);
                    tran.add(R.id.rlFilmContent, cinemaListFragment, TAG_FRAGMENT[1]);
                } else tran.show(cinemaListFragment);
                break;
        }
        // This can run from a network callback after the activity state has been saved. A plain
        // commit would throw in that case, while this variant applies the change and risks losing
        // it on restore.
        tran.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction tran) {
        if (filmListFragment != null) tran.hide(filmListFragment);
        if (cinemaListFragment != null) tran.hide(cinemaListFragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (filmListFragment == null && fragment instanceof FilmMainFragment)
            filmListFragment = (FilmMainFragment) fragment;
        else if (cinemaListFragment == null && fragment instanceof CinemaListFragment)
            cinemaListFragment = (CinemaListFragment) fragment;
    }

    private void initView() {
        ivFilter = getViewById(R.id.iv_filter);
        tvBack = getViewById(R.id.tv_back_mall);
        tvCity = getViewById(R.id.tv_city);
        tvFilm = getViewById(R.id.tv_film);
        tvCinema = getViewById(R.id.tv_cinema);
        setRight();
        tvBack.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvFilm.setOnClickListener(this);
        tvCinema.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_mall:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.tv_city:
                // The city picker opens only on the film tab. That is the only tab where setRight
                // makes the city label visible.
                if (selectIndex == 0)
                    IntentUtils.enterCinemaCityPickerActivity(((Activity) mContext), REQUEST_CODE_FOR_PICK_CITY);
                break;
            case R.id.tv_film:
                selectIndex = 0;
                setRight();
                setTabSelection();
                break;
            case R.id.tv_cinema:
                selectIndex = 1;
                setRight();
                setTabSelection();
                break;
            case R.id.iv_filter:
                // The icon toggles the popup: a second tap while the area list is open just closes
                // it.
                if (isFilter) {
                    closeWindow();
                    return;
                }
                final String parentCode = shoppingMallApp.getCinemaCityCode();
                ApiRequestHelper.getInstance().sendGetArea(mContext, parentCode, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        ParseJsonUtils.parseCinemaCityList(jsonObject, new EntityCallBack<CinemaCityBean>() {
                            @Override
                            public void getResult(ArrayList<CinemaCityBean> list) {
                                // An empty or missing area list shows nothing and leaves isFilter
                                // false. Otherwise a synthetic "全部" entry is placed first,
                                // carrying the parent city code. Each entry whose name equals the
                                // last chosen area is marked as picked, so reopening the popup
                                // highlights the previous choice.
                                if (list != null && list.size() > 0) {
                                    CinemaCityBean areaAll = new CinemaCityBean();
                                    areaAll.setName("全部");
                                    areaAll.setCode(parentCode);
                                    list.add(0, areaAll);
                                    for (CinemaCityBean area : list) {
                                        area.setPicked(area.getName().equals(FilmCinemaMainFragmentActivity.this.area));
                                    }
                                    // The handler receives the selection message. The popup is
                                    // anchored under the back label.
                                    pickCinemaAreaWindow = new PickCinemaAreaWindow(((Activity) mContext), list, handler, FilmCinemaMainFragmentActivity.this);
                                    pickCinemaAreaWindow.showAsDropDown(tvBack, 0, 0);
                                    isFilter = true;
                                    ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_is));
                                }
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        YFToast.showToast(jsonObject);
                    }
                });
                break;
            // Closes the area popup. tv_cancel is not among the views wired to this listener in
            // initView.
            case R.id.tv_cancel:
                closeWindow();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick of a city is handled. The label is refreshed only when the film
        // tab is showing, and a "RefreshCinema" broadcast is sent so receivers can reload their
        // data for the new city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_PICK_CITY:
                    if (selectIndex == 0)
                        tvCity.setText(shoppingMallApp.getCinemaCityName());
                    Intent intent = new Intent();
                    intent.setAction("RefreshCinema");
                    sendBroadcast(intent);
                    break;
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 means an area was chosen in the popup. An empty pick keeps the previous
            // area and only closes the window. "全部" is stored as the current area but sent to the
            // cinema fragment as an empty string. For example, choosing "全部" sets area to "全部",
            // calls updateDate(""), and the next popup marks the "全部" entry as picked.
            switch (msg.what) {
                case 0:
                    pickArea = pickCinemaAreaWindow.getPickedArea();
                    if (!pickArea.equals("")) {
                        area = pickArea;
                        if (pickArea.equals("全部")) {
                            cinemaListFragment.updateDate("");
                        } else cinemaListFragment.updateDate(pickArea);
                    }
                    closeWindow();
                    break;
            }
        }
    };

    /**
     * Expects the popup to have been created, as happens after the first successful area load. It
     * resets the filter icon and the open flag together so the next tap opens the popup again.
     */
    public void closeWindow() {
        pickCinemaAreaWindow.dismiss();
        isFilter = false;
        ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_no));
    }

    /**
     * 设置标题栏需要显示的按钮
     */
    private void setRight() {
        // Tab 0 shows the city label, refreshed from the app store, and tab 1 shows the filter
        // icon in its closed state. Only one of the two is visible at a time.
        if (selectIndex == 0) {
            tvCity.setText(shoppingMallApp.getCinemaCityName());
            tvCity.setVisibility(View.VISIBLE);
            ivFilter.setVisibility(View.GONE);
        } else {
            ivFilter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_filter_no));
            ivFilter.setVisibility(View.VISIBLE);
            tvCity.setVisibility(View.GONE);
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23. The two location permissions are queued
        // whenever they are missing. Storage and phone state go through addPermission, and
        // anything queued is requested in a single call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns false only after queuing a permission that is missing and needs no rationale. It
        // returns true without queuing when the permission is already granted, or when a rationale
        // should be shown first. For example, a first-time missing storage permission is added to
        // the list and the method returns false.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the superclass. This activity does not act on the grant results, and
        // location starts in onStart whatever the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
