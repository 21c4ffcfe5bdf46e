/*
 * Application subclass holding a tracker id constant and a shared tracker map.
 */
package com.fenvaren.lovehindimessages;

import android.app.Application;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {

    public static int GENERAL_TRACKER = 0;

    public HashMap trackers = new HashMap();
}
