/*
 * Updates the action bar and the favourite button each time the pager settles on a new page. A
 * screen whose smsType parses to -1 is treated as the favourites view and gets only a fixed title
 * and a position counter.
 */
package com.fenvaren.lovehindimessages;

import android.support.v4.view.ViewPager;

import com.fenvaren.lovehindimessages.ui.MessageUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LoveQuotesScreen screen;

	PageChangeListener(final LoveQuotesScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {

		// smsType must be a numeric string, because null or other text makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(this.screen.smsType) != -1) {
			this.screen.isFavorite = MessageUtils.isFavorite(
					LoveQuotesScreen.smsList, pos);
			if (this.screen.isFavorite) {
				this.screen.favoriteButton.setBackgroundDrawable(this.screen
						.getResources().getDrawable(R.drawable.dislike1));

			} else {
				this.screen.favoriteButton.setBackgroundDrawable(this.screen
						.getResources().getDrawable(R.drawable.star_on));

			}

			this.screen.getActionBar().setTitle(this.screen.currentTitle);
			// pos is 0-based, so the third page of a 10-message list shows "3/10".
			this.screen.getActionBar().setSubtitle(
					String.valueOf(pos + 1) + "/"
							+ LoveQuotesScreen.smsList.size());
		} else {
			this.screen.getActionBar().setTitle("FAVOURITES");
			this.screen.getActionBar().setSubtitle(
					String.valueOf(pos + 1) + "/"
							+ LoveQuotesScreen.smsList.size());

		}

	}
}
