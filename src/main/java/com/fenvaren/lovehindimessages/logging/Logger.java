/*
 * Discards every log message: log forwards to logWithLevel at level 11, whose body does nothing.
 */
package com.fenvaren.lovehindimessages.logging;

public class Logger {
	private static StringBuffer buffer;
	public static void log(String TAG, String message) {	
		Logger.logWithLevel(TAG, message, 11);
	}	
	public static void logWithLevel(String TAG, String message, int l) {
		// Logging is disabled.
	}
	static {
		buffer = new StringBuffer(2048);
	}
}
