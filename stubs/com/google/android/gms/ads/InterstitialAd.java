/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad: loading marks it loaded at once, and
 * showing opens a blank ad that closes straight away, so the listener's close handling runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		// Opens and closes at once; the SDK waits for the user to close it.
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
