/*
 * Handles a tap on a navigation drawer entry. The tapped label is looked up as a category, the
 * shared message list is reset, and the screen is asked to show that category's page at the tapped
 * position.
 */
package com.fenvaren.lovehindimessages;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.ui.MessageUtils;

import java.util.ArrayList;
import java.util.Map;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final LoveQuotesScreen screen;

	DrawerItemClickListener(LoveQuotesScreen screen) {
		this.screen = screen;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		Logger.logWithLevel("DrawerActivity", "select an item", 11);
		final Adapter adapter = parent.getAdapter();
		// Adapter items must be Strings, or this cast throws ClassCastException.
		final String item = (String) adapter.getItem(position);
		final Map<String, String> smsMap = MessageUtils.getCategoryDetailsByName(
				this.screen, item);
		LoveQuotesScreen.smsList = new ArrayList();
		this.screen.showPage(smsMap.get("ID"), 0, false, position);
	}

}
