package com.fenvaren.lovehindimessages.ui;

import com.google.android.gms.ads.AdListener;

/** AdListener that loads a new ad and then launches the pending intent. */
class ReloadAdListener extends AdListener {

		/**
		 * Manager whose load and pending-intent methods this listener calls.
		 */
		final InterstitialManager manager;

		ReloadAdListener(InterstitialManager manager) {
			this.manager = manager;
		}

		@Override
		public void onAdClosed() {
			// A new ad is requested before navigation so it can load while the next screen runs.
			this.manager.loadAd();
			manager.showPendingIntent();
		}
	}
