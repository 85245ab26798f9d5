// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings; LocationClient uses the scan span.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public LocationMode mode = LocationMode.Hight_Accuracy;
	public String coorType;
	/** Milliseconds between fixes; below 1000 means one fix only. */
	public int scanSpan;
	public boolean isNeedAddress, openGps, locationNotify, isNeedLocationDescribe, isNeedLocationPoiList,
			ignoreKillProcess, ignoreCacheException, enableSimulateGps;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean b) {
		isNeedAddress = b;
	}

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setLocationNotify(boolean b) {
		locationNotify = b;
	}

	public void setIsNeedLocationDescribe(boolean b) {
		isNeedLocationDescribe = b;
	}

	public void setIsNeedLocationPoiList(boolean b) {
		isNeedLocationPoiList = b;
	}

	public void setIgnoreKillProcess(boolean b) {
		ignoreKillProcess = b;
	}

	// Spelt as the SDK spells it.
	public void SetIgnoreCacheException(boolean b) {
		ignoreCacheException = b;
	}

	public void setEnableSimulateGps(boolean b) {
		enableSimulateGps = b;
	}
}
