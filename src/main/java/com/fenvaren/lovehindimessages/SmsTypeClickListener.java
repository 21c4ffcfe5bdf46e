/*
 * Click handler for category buttons that starts MessageList and passes the button's tag as the
 * smstype extra.
 */
package com.fenvaren.lovehindimessages;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenvaren.lovehindimessages.logging.Logger;

class SmsTypeClickListener implements View.OnClickListener {

	final ChooseSmsTypeScreen screen;

	SmsTypeClickListener(final ChooseSmsTypeScreen screen) {
		this.screen = screen;

	}

	public void onClick(final View v) {

		Logger.logWithLevel(screen.TAG, "onclick() choosesms.j204 viewId: "
				+ v.getId(), 11);
		final Intent intent = new Intent(this.screen, MessageList.class);
		// Each button must carry a tag, because a missing tag makes toString throw
		// NullPointerException.
		intent.putExtra("smstype", ((Button) v).getTag().toString());
		this.screen.startActivity(intent);
	}
}
