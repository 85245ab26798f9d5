// Stand-in for the Baidu map SDK's BaiduMap: renders nothing, keeps the type, location layer and last status update it is given.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private int mMapType = MAP_TYPE_NORMAL;
	private boolean mMyLocationEnabled;
	private MyLocationData mLocationData;
	private MyLocationConfiguration mLocationConfiguration;
	private MapStatusUpdate mMapStatusUpdate;

	public void setMapType(int type) {
		mMapType = type;
	}

	public int getMapType() {
		return mMapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	// Spelt as the SDK spells it.
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mLocationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return mLocationConfiguration;
	}

	/** The largest zoom level of the map (street level). */
	public float getMaxZoomLevel() {
		return 21f;
	}

	/** Applied at once (no animation); the last one is kept. */
	public void animateMapStatus(MapStatusUpdate update) {
		mMapStatusUpdate = update;
	}

	public MapStatusUpdate getMapStatusUpdate() {
		return mMapStatusUpdate;
	}
}
