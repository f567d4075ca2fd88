/*
 * Stand-in for the ad service's AdView: a blank View of the banner's size that holds the
 * banner's place in the layout. It calls no network and shows no ad.
 * It is no part of the real ad library.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	final int width, height;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		width = (int) (size.width * density);
		height = (int) (size.height * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** No ad service is reached: the banner's place stays blank. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty here, whereas the library's destroy releases the banner's resources.
	 */
	public void destroy() {
	}
}
