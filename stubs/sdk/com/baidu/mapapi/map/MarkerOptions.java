// Stand-in for Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng mPosition;
	private BitmapDescriptor mIcon;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	@Override
	Overlay createOverlay() {
		if (mPosition == null || mIcon == null)
			throw new IllegalStateException("when you add marker, you must set the position and icon");
		return new Marker(mPosition, mIcon);
	}
}
