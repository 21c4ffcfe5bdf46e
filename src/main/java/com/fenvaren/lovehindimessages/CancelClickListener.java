/*
 * Dialog button handler that only cancels the dialog; the screen reference it stores is never read
 * in this class.
 */
package com.fenvaren.lovehindimessages;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final ChooseSmsTypeScreen screen;

	CancelClickListener(final ChooseSmsTypeScreen screen) {
		this.screen = screen;

	}

	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
