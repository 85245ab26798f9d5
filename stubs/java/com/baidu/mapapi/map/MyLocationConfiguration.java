// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the location layer is drawn (nothing is drawn).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { NORMAL }

	public int accuracyCircleFillColor;
	public int accuracyCircleStrokeColor;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
