// Stand-in for Baidu location SDK's LocationClientOption: the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}
}
