/*
 * Confirmation handler for removing a favourite while favourites are shown. It deletes the entry,
 * then rebuilds the shared list, the adapter and the pager from the remaining favourites and keeps
 * the viewer at about the same position. Once no favourites are left, it closes the activity
 * instead. The screen's pager, pagerAdapter and favoriteSmsList fields are all replaced in place.
 */
package com.fenvaren.lovehindimessages;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.MessageUtils;
import com.fenvaren.lovehindimessages.ui.PageTransformer;

import java.util.ArrayList;

class FavoritesDialogListener implements DialogInterface.OnClickListener {
	private final ModelFavoriteSMS sms;
	private final Activity activity;
	final LoveQuotesScreen screen;
	private final SmsRepository dbManager;

	FavoritesDialogListener(final LoveQuotesScreen screen,
			final SmsRepository dbManager, final ModelFavoriteSMS sms,
			final Activity activity) {
		this.screen = screen;
		this.dbManager = dbManager;
		this.sms = sms;
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// Read before the delete and the rebuild so that the new pager can be put back on the same
		// slot.
		final int messageIndex = this.screen.pager.getCurrentItem();
		this.dbManager.removeFavorite(this.sms);

		if (MessageUtils.countFavorites() > 0) {
			Logger.logWithLevel(this.screen.TAG, "button favorites pressed",
					11);
			// Reloaded after the delete so that the list no longer holds the removed entry.
			this.screen.favoriteSmsList = MessageUtils
					.loadFavorites(this.screen, this.screen);
			LoveQuotesScreen.smsList = new ArrayList();

			for (int i = 0; i < this.screen.favoriteSmsList.size(); i++) {

				final String sFavorite = ((ModelFavoriteSMS) this.screen.favoriteSmsList
						.get(i)).getMessage();

				// Each text is wrapped in a StringHolder because MessagePagerAdapter casts its
				// items to StringHolder.
				final StringHolder sh = new StringHolder();
				sh.setText(sFavorite);
				LoveQuotesScreen.smsList.add(sh);
			}
			this.screen.pagerAdapter = new MessagePagerAdapter(this.screen.getSupportFragmentManager(),
					LoveQuotesScreen.smsList);
			this.screen.pager = (ViewPager) this.screen
					.findViewById(R.id.pager);
			this.screen.pager.setPageTransformer(true, new PageTransformer());
			this.screen.pager.setAdapter(this.screen.pagerAdapter);
			this.screen.pager.setCurrentItem(messageIndex);
			// If the removed item was the last one, the old index now equals the size; for
			// example, index 4 in a list that shrank to 4 shows "4/4" rather than "5/4".
			if (messageIndex == LoveQuotesScreen.smsList.size()) {
				this.screen.getActionBar().setSubtitle(
						String.valueOf(messageIndex) + "/"
								+ LoveQuotesScreen.smsList.size());
			} else {
				this.screen.getActionBar().setSubtitle(
						String.valueOf((messageIndex + 1)) + "/"
								+ LoveQuotesScreen.smsList.size());

			}
		} else {
			this.activity.finish();

		}
	}
}
