/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and which is not
 * rebuilt here: a request carries nothing, since no ad network is asked.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
