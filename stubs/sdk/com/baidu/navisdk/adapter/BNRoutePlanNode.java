// Stand-in for Baidu navigation SDK's BNRoutePlanNode: a start, via or end point of a route.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	private final double mLongitude;
	private final double mLatitude;
	private final String mName;
	private final String mDescription;
	private final CoordinateType mCoordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coType) {
		mLongitude = longitude;
		mLatitude = latitude;
		mName = name;
		mDescription = description;
		mCoordinateType = coType;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Only BD09LL is defined here; the SDK's enum also has other systems such as GCJ02 and WGS84.
	 */
	public enum CoordinateType {
		BD09LL
	}
}
