package com.fenvaren.lovehindimessages.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton holding one interstitial ad, a weak reference to the activity that last
 * asked for it and an intent to start once the ad is closed or unavailable.
 */
public class InterstitialManager {
	 private static InterstitialManager instance;
	 String logTag="AdsAdMob";
	 WeakReference<Activity> activity=null;
	 InterstitialAd interstitialAd = null;
	 /**
	  * Holds the last non-null intent passed to show; it is kept after being started, so a later
	  * show(null) starts it again.
	  */
	 Intent pendingIntent;

	 private InterstitialManager(Activity activity) {
	        // Built on the application context, so the long-lived ad holds no activity.
	        interstitialAd = new InterstitialAd(activity.getApplicationContext());
	        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");        
	    }
	
	/**
	 * Each caller's activity replaces the one before, held weakly, so a finished screen is neither kept
	 * nor used; every call gets the same instance and ad. Not synchronized, so first use must stay on
	 * one thread.
	 */
	public static InterstitialManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialManager(activity);
        }
        instance.activity = new WeakReference<Activity>(activity);
        return instance;
    }

   
	/**
	 * The parameter is unused; getInstance has bound the activity. Each call installs a
	 * new reload listener and starts another load.
	 */
	void init(Activity activity) {
		Log.d(logTag, "init called");   
		interstitialAd.setAdListener(new ReloadAdListener(this));
		 
		loadAd();
	}

	/**
	 * Also called from the reload listener so a fresh ad is requested for the next show.
	 */
	final void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);		
	}
	
	/**
	 * Does nothing if no intent has been stored yet, which keeps show(null) harmless when no ad is
	 * ready.
	 */
	void showPendingIntent(){
		Activity current = activity.get();
		if(current!=null && pendingIntent!=null){
			current.startActivity(pendingIntent);
		}else{
			Log.d(logTag, "activity: "+current+"intent: "+pendingIntent);
		}
	}
	/**
	 * Stores the intent before touching the ad, so the listener can start it later when the ad
	 * finishes.
	 */
	public void show(Intent i) {
		if(i!=null){
			pendingIntent=i;
		}
	   if(interstitialAd==null){
		   Log.d(logTag, "mInterstitialAd is null returning");
		   return;
	   }
        // When the ad is not ready the intent starts at once, so navigation never waits on an ad.
        if (interstitialAd.isLoaded()) {
        	interstitialAd.show();
        } else
        {
        	showPendingIntent();
        }
        

    }
	}
