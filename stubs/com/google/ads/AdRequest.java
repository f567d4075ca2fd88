/*
 * Stand-in for the ad service's AdRequest: an empty request, as the app builds it.
 * It is no part of the real ad library.
 */
package com.google.ads;

public class AdRequest {
}
