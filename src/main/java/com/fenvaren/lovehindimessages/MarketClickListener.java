package com.fenvaren.lovehindimessages;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketClickListener implements DialogInterface.OnClickListener {
	final ChooseSmsTypeScreen screen;

	MarketClickListener(final ChooseSmsTypeScreen screen) {
		this.screen = screen;
	}

	/**
	 * Opens this app's own store listing through a VIEW intent on a market URI.
	 */
	public void onClick(final DialogInterface dialog, final int which) {
		final Uri uri = Uri
				.parse("market://details?id=com.fenvaren.lovehindimessages");
		// Needs an installed app that handles market URIs, or startActivity throws.
		final Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
		this.screen.startActivity(goToMarket);
	}
}
