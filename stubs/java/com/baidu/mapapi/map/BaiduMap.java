// Stand-in for the Baidu map SDK's BaiduMap: renders nothing, keeps the location data it is given.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private MyLocationData mLocationData;

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	// Spelt as the SDK spells it.
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	/** The largest zoom level of the map (street level). */
	public float getMaxZoomLevel() {
		return 21f;
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
