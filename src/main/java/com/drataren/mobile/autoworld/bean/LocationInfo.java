/*
 * Holds a pair of doubles, lat and latlong, that are set once in the constructor and read through
 * getters only.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/**
 * 经纬度信息
 */
public class LocationInfo implements Serializable{
	/**
	 * Package-private with no setters, so only code in this package can change them after
	 * construction.
	 */
	double lat;
	double latlong;

    public LocationInfo(double lat, double latlong) {
        this.lat = lat;
        this.latlong = latlong;
    }

    public double getLat() {
        return lat;
    }

    public double getLatlong() {
        return latlong;
    }
}
