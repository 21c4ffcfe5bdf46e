/*
 * Ad listener that sets a private flag once an ad finishes loading and does nothing for failures,
 * opens, closes or leaving the app.
 */
package com.fenvaren.lovehindimessages.ui;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {

	private Context context;
    private boolean loaded;
    public AdLoadListener(Context c){
		this.context = c;
	}

	@Override
	public void onAdLoaded() {
		loaded = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
			// Every error code is ignored.
		}

	@Override
	public void onAdOpened(){
		
	}

	@Override
	public void onAdClosed(){
		
	}

	@Override
	public void onAdLeftApplication() {
		
	}
	
}
