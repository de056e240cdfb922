// Stand-in for Baidu panorama SDK's PanoramaView: keeps the position and settings it is given; it draws no imagery.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
	double longitude;
	double latitude;
	boolean showTopoLink;
	ImageDefinition imageLevel;
	PanoramaViewListener listener;

	public PanoramaView(Context context) {
		this(context, null);
	}

	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowTopoLink(boolean show) {
		showTopoLink = show;
	}

	public void setPanoramaImageLevel(ImageDefinition level) {
		imageLevel = level;
	}

	public void setPanoramaViewListener(PanoramaViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Only records the position; no PanoramaViewListener call follows, whereas the SDK loads the
	 * imagery and reports through the listener.
	 */
	public void setPanorama(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public enum ImageDefinition {
		ImageDefinitionHigh
	}
}
