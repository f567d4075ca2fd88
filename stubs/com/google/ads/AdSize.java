/*
 * Stand-in for the ad service's AdSize: only the banner size that the app asks for.
 * It is no part of the real ad library.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
