/*
 * Stand-in for the Google Mobile Ads banner size: only the standard banner that the games use.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
