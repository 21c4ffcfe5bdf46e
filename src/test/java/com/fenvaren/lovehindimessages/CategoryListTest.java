/*
 * Opens the chooser's second category button (row 1, titled Good Morning) and checks the message
 * list it starts. The tests cover the decrypted rows, the share and favourite icons, the toasts
 * and icon swaps on toggling, a stored favourite on a fresh open, tapping a row into the pager,
 * back navigation, lookups that fail softly, and the adapter's placeholder row. Each test starts
 * from AppFlow.reset, so the favourites count and shared list begin empty.
 */
package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.MessageUtils;
import com.fenvaren.lovehindimessages.ui.SmsListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

	private MessageList list;

	@Before
	public void setUp() throws Exception {
		AppFlow.reset();
		list = AppFlow.openCategory(AppFlow.chooser(), 1);
	}

	/**
	 * Reads the drawable resource id that Robolectric recorded for the ImageView, so icons are
	 * compared by resource rather than by pixels.
	 */
	private static int imageOf(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryOpensItsDecryptedMessages() {
		assertEquals("Good Morning", list.getActionBar().getTitle());
		ListView listView = (ListView) list.findViewById(R.id.list);
		Set<String> rows = new HashSet<String>();
		// Looping to the adapter count relies on AppFlow.row finding each row as a visible child,
		// which holds only while every row fits on the screen.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = AppFlow.row(list, i);
			rows.add(((TextView) row.findViewById(R.id.text)).getText().toString());
			assertEquals("share", row.findViewById(R.id.image1).getTag());
			assertEquals(R.drawable.star_on, imageOf(row, R.id.image2));
		}
		// A set is compared, so only distinct texts count. It must hold exactly three entries and
		// equal the set from decrypting good_morning.txt directly.
		assertEquals(3, rows.size());
		assertTrue(rows.contains("Good morning, love. The sun is jealous of your smile."));
		assertEquals(AppFlow.texts(MessageUtils.readSmsList(list, "good_morning.txt")), rows);
	}

	@Test
	public void favouriteIconStoresAndRemovesTheRow() {
		View row = AppFlow.row(list, 1);
		String text = ((TextView) row.findViewById(R.id.text)).getText().toString();
		ImageView fav = (ImageView) row.findViewById(R.id.image2);

		// The first click stores the row: the count becomes 1, the text is found again, the icon
		// turns to dislike1 and the added toast shows. The second click undoes each of these.
		fav.performClick();
		assertEquals(1, MessageUtils.countFavorites());
		assertEquals(text, list.dbManager.findByMessage(text).getMessage());
		assertEquals(R.drawable.dislike1, imageOf(row, R.id.image2));
		assertEquals(list.getString(R.string.sms_added), ShadowToast.getTextOfLatestToast());

		fav.performClick();
		assertEquals(0, MessageUtils.countFavorites());
		assertEquals(R.drawable.star_on, imageOf(row, R.id.image2));
		assertEquals(list.getString(R.string.message_deleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedFavouriteShowsWhenTheListOpens() throws Exception {
		// After row 0 is stored, reset drops the singletons and the list is opened anew. Only the
		// row whose text matches expects dislike1, and every other row expects star_on, so the
		// icon must follow the text rather than the position.
		AppFlow.row(list, 0).findViewById(R.id.image2).performClick();
		String text = ((StringHolder) BaseScreen.smsList.get(0)).getText();
		AppFlow.reset();
		MessageList again = AppFlow.openCategory(AppFlow.chooser(), 1);
		for (int i = 0; i < BaseScreen.smsList.size(); i++) {
			boolean stored = text.equals(((StringHolder) BaseScreen.smsList.get(i)).getText());
			assertEquals(stored ? R.drawable.dislike1 : R.drawable.star_on, imageOf(AppFlow.row(again, i), R.id.image2));
		}
	}

	@Test
	public void shareIconSendsTheRowText() {
		View row = AppFlow.row(list, 2);
		row.findViewById(R.id.image1).performClick();
		// The share icon starts a chooser; the ACTION_SEND intent carrying the row text is nested
		// inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(((TextView) row.findViewById(R.id.text)).getText().toString(),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rowTapOpensThatMessageInThePager() {
		View row = AppFlow.row(list, 2);
		row.performClick();
		LoveQuotesScreen pager = AppFlow.next(list, LoveQuotesScreen.class);
		assertEquals(((TextView) row.findViewById(R.id.text)).getText().toString(), AppFlow.shownText(pager));
		assertEquals("Good Morning", pager.getActionBar().getTitle());
		// Row 2 of three, so the subtitle is position plus one over the count: 3/3.
		assertEquals("3/3", pager.getActionBar().getSubtitle());
	}

	@Test
	public void backReturnsToTheChooser() {
		list.onBackPressed();
		AppFlow.assertBackToChooser(list);
	}

	@Test
	public void unknownCategoryOrUnreadableAssetGiveEmptyResults() {
		// An unknown id or name gives an empty map rather than null. A known name returns its
		// whole row, here ID 3 and the link miss_you.txt.
		assertTrue(MessageUtils.getCategoryDetailsById(list, "99").isEmpty());
		assertTrue(MessageUtils.getCategoryDetailsByName(list, "Nowhere").isEmpty());
		Map byName = MessageUtils.getCategoryDetailsByName(list, "Miss You");
		assertEquals("3", byName.get("ID"));
		assertEquals("miss_you.txt", byName.get("LINK"));
		assertTrue(MessageUtils.readSmsList(list, "missing.txt").isEmpty());
		// A plain (not encrypted) asset does not decrypt to messages either.
		assertTrue(MessageUtils.readSmsList(list, "category.txt").isEmpty());
	}

	@Test
	public void emptyListShowsOneNoDataRowWithoutListeners() {
		ListView listView = (ListView) list.findViewById(R.id.list);
		// Given an empty message list, the adapter still reports one row. That row is a No Data
		// placeholder with no click listeners on it or on either icon, though its favourite icon
		// still has a drawable.
		SmsListAdapter adapter = new SmsListAdapter(list, new ArrayList(), list.getResources(),
				list.dbManager, 0, "2", new ArrayList());
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, listView);
		assertEquals("No Data", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertFalse(row.hasOnClickListeners());
		assertFalse(row.findViewById(R.id.image1).hasOnClickListeners());
		assertFalse(row.findViewById(R.id.image2).hasOnClickListeners());
		assertNotNull(((ImageView) row.findViewById(R.id.image2)).getDrawable());
	}
}
