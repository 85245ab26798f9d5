/*
 * Hosts the three-page main screen: a tab bar drives a ViewFlipper, and onItemSelected switches
 * pages, logs tab events, refreshes the style fragment on the second tab, and sends a logged-out
 * user to ActivityLogin instead of showing the third page. beforeLoginPage remembers the last page
 * reached, so onResume can fall back to it when the third tab is still selected but no login
 * happened. A Baidu LocationClient started in onCreate reports fixes to onReceiveLocation, which
 * stores longitude and latitude in Prefs only while logged in; onDestroy stops the client. A
 * second back press within one second leaves the screen.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.ui.fragment.FragmentMine;
import com.veldafen.customer.ui.fragment.FragmentStyle;
import com.veldafen.customer.utils.UMengManager;
import com.obvivik.customer.R;

public class ActivityMain extends BaseActivity implements TabLayout.OnItemSelectedListener,BDLocationListener {
    // 主页
    public static final int TAB_INDEX_HOME = 0;
    // 商圈
    public static final int TAB_INDEX_CIRCLE = 1;
    // 我的
    public static final int TAB_INDEX_MINE = 2;

    /**
     * Child indices inside mViewFlipper. They hold the same values as the TAB_INDEX constants, so
     * a tab number is shown as the page with the same number.
     */
    private static final int PAGE_INDEX_HOME = 0;
    private static final int PAGE_INDEX_CIRCLE = 1;
    private static final int PAGE_INDEX_MINE = 2;

    private ViewFlipper mViewFlipper;
    private TabLayout mTabLayout;
    private FragmentStyle fragmentStyle;
    private FragmentMine fragmentMine;
    private long mLastOnBackPressedTime;
    /**
     * Title strings indexed by tab number for the tab_click event. Their order must match the
     * TAB_INDEX values, and an item outside 0..2 would throw.
     */
    private int[] tabRes = new int[]{R.string.index, R.string.works, R.string.my};
    /**
     * Last page shown for the first two tabs. It is never set for the third tab, so it keeps the
     * page to return to when login is skipped.
     */
    private int beforeLoginPage = 0;
    private LocationClient mLocationClient = null;

    private void setViews() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.mainViewFlipper);
        mTabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        mTabLayout.setOnItemSelectedListener(this);
        mTabLayout.setSelectedItem(PAGE_INDEX_HOME);

        // The fragments are looked up from the inflated layout, so this must run after
        // setContentView. Either one may come back null, which displayChild and the third-tab
        // branch check for.
        fragmentStyle = (FragmentStyle) mFragmentManager.findFragmentById(R.id.fragment_style);
        fragmentMine = (FragmentMine) mFragmentManager.findFragmentById(R.id.fragment_mine);
    }

    private void setLocation(){
        //=======百度定位====================================
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener( this );    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Interval in milliseconds between location requests: 60000 asks for a fix once a minute.
        int span=60000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        //=================================================
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setViews();
        setLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = Prefs.getBoolean("USER_LOGIN", false);
        // Third tab still selected on return, e.g. back from ActivityLogin: without a login, fall
        // back to the remembered page; with one, show the mine page, which onItemSelected did not
        // show while logged out.
        if (mTabLayout.getSelectedItem() == ActivityMain.TAB_INDEX_MINE && !isLogin) {
            mTabLayout.setSelectedItem(beforeLoginPage);
        } else if (mTabLayout.getSelectedItem() == ActivityMain.TAB_INDEX_MINE && isLogin) {
            mViewFlipper.setDisplayedChild(PAGE_INDEX_MINE);
        }
    }

    /**
     * Selects tab and asks the style fragment to refresh with type. Each step is skipped if
     * setViews has not yet set its view.
     */
    public void displayChild(int tab, int type) {
        if (mTabLayout != null) {
            mTabLayout.setSelectedItem(tab);
        }
        if (fragmentStyle != null) {
            fragmentStyle.doRefresh(type);
        }
    }

    @Override
    public void onItemSelected(TabLayout tabLayout, int item) {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.tab_click, "tab", getString(tabRes[item]));
        switch (item) {
            case TAB_INDEX_HOME:
                UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.enter_click, "tab", getString(R.string.index));
                beforeLoginPage = PAGE_INDEX_HOME;
                mViewFlipper.setDisplayedChild(PAGE_INDEX_HOME);
                break;

            case TAB_INDEX_CIRCLE:
                UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.enter_click, "tab", getString(R.string.works));
                beforeLoginPage = PAGE_INDEX_CIRCLE;
                mViewFlipper.setDisplayedChild(PAGE_INDEX_CIRCLE);
                fragmentStyle.doRefresh(0);
                break;

            case TAB_INDEX_MINE:
                UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.enter_click, "tab", getString(R.string.my));
                // Login is read from Prefs on every selection. When it is absent, the flipper
                // keeps its current page and ActivityLogin opens, and onResume decides the page on
                // return.
                if (!Prefs.getBoolean("USER_LOGIN", false)) {
                    Intent intent = new Intent(this, ActivityLogin.class);
                    startActivity(intent);
                } else {
                    mViewFlipper.setDisplayedChild(PAGE_INDEX_MINE);
                    if (fragmentMine != null) {
                        fragmentMine.loadUserInfo();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // mLastOnBackPressedTime starts at 0, so the first press always shows the toast. A press
        // at t and then one at t+800 ms gives 800, which is not over 1000, so the second press
        // leaves.
        if (System.currentTimeMillis() - mLastOnBackPressedTime > 1000) {
            ToastHelper.show("再按一次退出美吖");
            mLastOnBackPressedTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The client is created in onCreate and is stopped here before the base teardown.
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes are dropped when they are null or when no user is logged in; otherwise each fix
        // overwrites the stored LON and LAT.
        if (bdLocation!=null && Prefs.getBoolean("USER_LOGIN",false)){
            Prefs.putDouble("LON",bdLocation.getLongitude());
            Prefs.putDouble("LAT",bdLocation.getLatitude());
        }
    }
}
