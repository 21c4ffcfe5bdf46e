/*
 * Dialog button handler for LoveQuotesScreen that just cancels the dialog it was clicked in.
 */
package com.fenvaren.lovehindimessages;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final LoveQuotesScreen screen;

	CancelDialogListener(final LoveQuotesScreen screen) {
		this.screen = screen;
	}

	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
