/*
 * Stand-in for the Google Mobile Ads SDK's banner view: a FrameLayout whose "ad" is blank, so
 * loading always succeeds and reports onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			// Reports loaded at once; the SDK loads asynchronously and may fail.
			adListener.onAdLoaded();
		}
	}

	public void destroy() {
		adListener = null;
	}
}
