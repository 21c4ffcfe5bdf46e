/*
 * Runnable that shows a long "Tweet sent !" toast using the screen's base context.
 */
package com.fenvaren.lovehindimessages;

import android.widget.Toast;

class TweetToastRunnable implements Runnable {
	final LoveQuotesScreen screen;

	TweetToastRunnable(final LoveQuotesScreen screen) {
		this.screen = screen;
	}

	public void run() {
		Toast.makeText(this.screen.getBaseContext(), "Tweet sent !",
				Toast.LENGTH_LONG).show();
	}
}
