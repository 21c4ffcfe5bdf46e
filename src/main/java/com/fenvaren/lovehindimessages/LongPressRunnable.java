/*
 * Runnable bound to a MessageFragment that logs a long press and shows a fixed toast on that
 * fragment's activity.
 */
package com.fenvaren.lovehindimessages;

import android.util.Log;

import com.fenvaren.lovehindimessages.ui.MessageUtils;

class LongPressRunnable implements Runnable {
	final MessageFragment messageFragment;

	LongPressRunnable(final MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	public void run() {
		Log.i("", "Long press!");
		MessageUtils.showToast(this.messageFragment.getActivity(),
				"meera is pagal");
	}
}
