/*
 * Dialog button handler that asks the system to view this app's store listing through a market
 * URI.
 */
package com.fenvaren.lovehindimessages;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvaren.lovehindimessages.ui.MessageUtils;

class MarketClickListener implements DialogInterface.OnClickListener {
	final ChooseSmsTypeScreen screen;

	MarketClickListener(final ChooseSmsTypeScreen screen) {
		this.screen = screen;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// The details link takes the package name as its id query parameter, here the same name as
		// this code's Java package.
		final Uri uri = Uri
				.parse("market://details?id=com.fenvaren.lovehindimessages");
		// Without an installed app that handles market URIs, startActivity throws; a toast says so.
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			this.screen.startActivity(goToMarket);
		} catch (ActivityNotFoundException ex) {
			MessageUtils.showToast(this.screen, "There is no app store installed.");
		}
	}
}
