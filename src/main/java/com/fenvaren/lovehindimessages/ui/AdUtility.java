/*
 * Static entry points that hand an activity's ad load and display requests to the shared
 * InterstitialManager, which rebinds to that activity on each call.
 */
package com.fenvaren.lovehindimessages.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class AdUtility {
public static String logTag="AdsUtility";
	public static void loadAd(Activity activity){
		Log.d(logTag, "load called");
		InterstitialManager.getInstance(activity).init(activity);
	}
	public static void showAd(Activity activity, Intent i){
		Log.d(logTag, "display called");
		InterstitialManager.getInstance(activity).show(i);
	}
}
