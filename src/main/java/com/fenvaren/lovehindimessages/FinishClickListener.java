/*
 * Dialog button handler that closes the ChooseSmsTypeScreen activity, whichever button was
 * pressed.
 */
package com.fenvaren.lovehindimessages;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final ChooseSmsTypeScreen screen;

	FinishClickListener(final ChooseSmsTypeScreen screen) {
		this.screen = screen;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.screen.finish();
	}
}
