/*
 * Click handler that SmsListAdapter creates for each row view and each icon, bound to a fixed
 * position. Clicking an ImageView tagged fav toggles that message as a favorite: it updates the
 * repository and the adapter's in-memory favorites list, swaps the icon and shows a toast.
 * Clicking any other ImageView shares the text. Clicking the row opens the message through the
 * hosting MessageList.
 */
package com.fenvaren.lovehindimessages.ui;

import android.view.View;
import android.widget.ImageView;

import com.fenvaren.lovehindimessages.MessageList;
import com.fenvaren.lovehindimessages.R;
import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;

class RowClickListener implements View.OnClickListener {

		final SmsListAdapter adapter;
		private int position;

		RowClickListener(SmsListAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		public void onClick(View v) {
			if (v instanceof ImageView) {
				Logger.logWithLevel("Custom adapter", "button send sms pressed", 11);
				StringHolder sms;

				// The adapter attaches no listeners when its list is empty, so position indexes a
				// real row whenever this runs.
				sms = (StringHolder) this.adapter.smsList.get(position);

				if (v.getTag().equals("fav")) {
					if (sms != null) {
						// The repository lookup uses the exact text, while the in-memory removal
						// below ignores case.
						ModelFavoriteSMS fs = adapter.favoriteStore.findByMessage(sms.getText());
						if (fs != null) {
							adapter.favoriteStore.removeFavorite(fs);
							((ImageView) v)
									.setImageResource(R.drawable.star_on);
							
							for (int i = 0; i < adapter.favorites.size(); i++) {
								ModelFavoriteSMS modelFavoriteSMS = (ModelFavoriteSMS) adapter.favorites
										.get(i);
								if (modelFavoriteSMS.getMessage()
										.equalsIgnoreCase(sms.getText())) {
									adapter.favorites.remove(i);
									break;
								}
							}
							MessageUtils.showToast(
									adapter.activity,
									adapter.activity
											.getString(R.string.message_deleted));
						} else {
							fs = new ModelFavoriteSMS();
							// categoryId must be an integer string or parseInt throws
							// NumberFormatException. It is stored as the sort order, with the row
							// position as the count.
							fs.setSortOrder(Integer.parseInt(adapter.categoryId));
							fs.setCount(position);
							fs.setMessage(sms.getText());
							adapter.favoriteStore.addFavorite(fs);
							((ImageView) v)
									.setImageResource(R.drawable.dislike1);
							adapter.favorites.add(fs);
							MessageUtils.showToast(
									adapter.activity,
									adapter.activity
											.getString(R.string.sms_added));
						}
					}
				} else {
					if (sms != null) {
						String smsData = sms.getText();
						MessageUtils.shareText(adapter.activity, "", "",
								smsData);
					}
				}

			} else {
				((MessageList) adapter.activity).openMessage(position);
			}

		}

		
	}
