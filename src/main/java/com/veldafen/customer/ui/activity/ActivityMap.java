/*
 * Shows a Baidu map centred on a point passed as the string extras EXTRA_LAT and EXTRA_LNG, drawn
 * through the location layer with a custom marker. setViews parses the extras, feeds them in as
 * location data, styles the layer and animates the camera to the point. onDestroy turns the layer
 * off and destroys the map view.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityMap extends ActivityBase implements View.OnClickListener{

    public static final String EXTRA_LAT="EXTRA_LAT";
    public static final String EXTRA_LNG="EXTRA_LNG";

    private MapView mapView;
    private BaiduMap mMap;

    private void setViews(){
        mapView=(MapView)findViewById(R.id.bmapView);
        mMap=mapView.getMap();

        mTitleBarText.setText(R.string.map);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        // Both extras must be present as decimal strings. Double.valueOf throws on null or
        // unparsable text, so the screen fails during creation.
        double lat=Double.valueOf(mIntent.getStringExtra(EXTRA_LAT));
        double lng=Double.valueOf(mIntent.getStringExtra(EXTRA_LNG));

        mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // 构造定位数据
        BitmapDescriptor bitmap= BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        mMap.setMyLocationEnabled(true);

        // Accuracy and direction are fixed values. The accuracy circle is made transparent below,
        // so only the marker at lat and lng is visible.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(90).latitude(lat)
                .longitude(lng).build();
        float maxZoom=mMap.getMaxZoomLevel();
        // 设置定位数据
        mMap.setMyLocationData(locData);

        LatLng ll=new LatLng(lat, lng);

        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
        MyLocationConfiguration config=new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,false,bitmap);
        config.accuracyCircleFillColor=getResources().getColor(com.veldafen.frame.R.color.transparent);
        config.accuracyCircleStrokeColor=getResources().getColor(com.veldafen.frame.R.color.transparent);
        mMap.setMyLocationConfigeration(config);
        // The zoom is two levels under the map's maximum, so a maximum of 21 gives 19.
        MapStatusUpdate u= MapStatusUpdateFactory.newLatLngZoom(ll,maxZoom-2);

        //移动并缩放到该位置
        mMap.animateMapStatus(u);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setViews();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off while mMap is still usable, and then the map view is
        // destroyed.
        mMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView=null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
