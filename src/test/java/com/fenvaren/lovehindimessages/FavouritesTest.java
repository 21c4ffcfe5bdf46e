/*
 * Stores messages through the first category's favourite icons and then opens them from the
 * chooser's favourites menu item. The pager screen this opens has the title FAVOURITES, the
 * smstype extra -1 and a delete icon on the favourite button. Deleting asks for confirmation
 * first; each confirmed delete rebuilds the pager, and removing the last favourite finishes the
 * screen. Other tests cover the chooser's rate dialog shown on back, and the repository's add,
 * find and remove calls with a parcel round trip. Each test starts from AppFlow.reset and a new
 * chooser.
 */
package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.MessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	private ChooseSmsTypeScreen chooser;

	@Before
	public void setUp() throws Exception {
		AppFlow.reset();
		chooser = AppFlow.chooser();
	}

	/** Stores the list rows at these positions of the first category through their icons. */
	private List<String> storeFromList(int... rows) {
		MessageList list = AppFlow.openCategory(chooser, 0);
		List<String> texts = new ArrayList<String>();
		for (int row : rows) {
			AppFlow.row(list, row).findViewById(R.id.image2).performClick();
			texts.add(((TextView) AppFlow.row(list, row).findViewById(R.id.text)).getText().toString());
		}
		return texts;
	}

	private LoveQuotesScreen openFavourites() {
		// clickMenuItem returns true only when the activity handled the item; a LoveQuotesScreen
		// must then be the next started activity.
		assertTrue(shadowOf(chooser).clickMenuItem(R.id.action_fav));
		return AppFlow.next(chooser, LoveQuotesScreen.class);
	}

	/**
	 * In the favourites screen the favourite button asks before deleting. The helper checks the
	 * question, presses the given DialogInterface button, then idles the main looper so work
	 * posted by that press runs before the caller asserts.
	 */
	private static AlertDialog answerDelete(LoveQuotesScreen screen, int button) {
		screen.findViewById(R.id.btn_select_favorites).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete it?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		AppFlow.idle();
		return dialog;
	}

	@Test
	public void favouritesItemWithNothingStoredOnlyToasts() {
		assertTrue(shadowOf(chooser).clickMenuItem(R.id.action_fav));
		assertEquals(chooser.getString(R.string.add_more_sms), ShadowToast.getTextOfLatestToast());
		// With nothing stored, the item only shows the add-more toast and starts no activity.
		assertNull(shadowOf(chooser).getNextStartedActivity());
	}

	@Test
	public void favouritesItemOpensTheStoredMessages() {
		List<String> stored = storeFromList(0, 2);
		LoveQuotesScreen screen = openFavourites();
		assertEquals("-1", screen.getIntent().getStringExtra("smstype"));
		assertEquals("FAVOURITES", screen.getActionBar().getTitle());
		// Two are stored and the first is shown, so the subtitle is 1/2.
		assertEquals("1/2", screen.getActionBar().getSubtitle());
		assertEquals(R.drawable.ic_action_delete,
				shadowOf(screen.findViewById(R.id.btn_select_favorites).getBackground()).getCreatedFromResId());
		// Compared as sets, so the order the screen loads them in does not matter here; the shown
		// page is checked separately below.
		assertEquals(new HashSet<String>(stored), AppFlow.texts(BaseScreen.smsList));
		assertEquals(stored.get(0), AppFlow.shownText(screen));

		// Paging keeps the favourites title and follows the position.
		screen.findViewById(R.id.btn_next).performClick();
		AppFlow.idle();
		assertEquals("FAVOURITES", screen.getActionBar().getTitle());
		assertEquals("2/2", screen.getActionBar().getSubtitle());
	}

	@Test
	public void deletingFavouritesAsksThenRebuildsAndFinishesOnTheLast() {
		List<String> stored = storeFromList(0, 1);
		LoveQuotesScreen screen = openFavourites();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// Moves to the second page before deleting, so the delete is aimed at stored.get(1).
		screen.findViewById(R.id.btn_next).performClick();
		AppFlow.idle();

		// Negative dismisses and keeps both favourites. Positive removes the shown one, leaving
		// one page with stored.get(0) at 1/1 and the screen open. A second positive empties the
		// store and finishes the screen.
		AlertDialog dialog = answerDelete(screen, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(2, MessageUtils.countFavorites());

		answerDelete(screen, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, MessageUtils.countFavorites());
		assertNull(screen.dbManager.findByMessage(stored.get(1)));
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(stored.get(0), AppFlow.shownText(screen));
		assertEquals("1/1", screen.getActionBar().getSubtitle());
		assertFalse(screen.isFinishing());

		answerDelete(screen, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, MessageUtils.countFavorites());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backInFavouritesReturnsToTheChooser() {
		storeFromList(0);
		LoveQuotesScreen screen = openFavourites();
		screen.onBackPressed();
		AppFlow.assertBackToChooser(screen);
	}

	/**
	 * Back on the chooser shows the rate dialog rather than leaving at once, so each call presses
	 * back again to get a fresh dialog.
	 */
	private AlertDialog rateDialog() {
		chooser.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Want to rate this App!!!!", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void leavingTheAppAsksForARating() {
		AlertDialog dialog = rateDialog();
		// The labels sit on unexpected buttons: Cancel is the positive button, Yes the negative
		// and No the neutral. Cancel only closes the dialog.
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertFalse(dialog.isShowing());
		assertFalse(chooser.isFinishing());

		dialog = rateDialog();
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppFlow.idle();
		// Yes starts an ACTION_VIEW on the market details link for this package.
		Intent market = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.fenvaren.lovehindimessages", market.getDataString());

		// Without an app store to open the link, "Yes" tells so instead of crashing.
		shadowOf(chooser.getApplication()).checkActivities(true);
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppFlow.idle();
		assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());

		dialog = rateDialog();
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// No is the only answer that finishes the chooser.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppFlow.idle();
		assertTrue(chooser.isFinishing());
	}

	/**
	 * The sort order gets the category number and the count gets the index; later asserts read
	 * them back as the pair that places a message.
	 */
	private static ModelFavoriteSMS favourite(int type, int index, String text) {
		ModelFavoriteSMS sms = new ModelFavoriteSMS();
		sms.setSortOrder(type);
		sms.setCount(index);
		sms.setMessage(text);
		return sms;
	}

	@Test
	public void repositoryStoresFindsAndRemovesByCategoryAndIndex() {
		SmsRepository repository = SmsRepository.getInstance();
		// addFavorite returns true on success; only the first result is checked.
		assertTrue(repository.addFavorite(favourite(1, 0, "first")));
		repository.addFavorite(favourite(2, 0, "second"));
		repository.addFavorite(favourite(2, 1, "third"));

		ArrayList all = repository.getAllFavorites();
		assertEquals(3, all.size());
		ModelFavoriteSMS third = (ModelFavoriteSMS) all.get(2);
		// getAllFavorites is expected in insertion order, so index 2 is the third one added.
		assertEquals(Arrays.asList(2, 1, "third"), Arrays.asList(third.getSortOrder(), third.getCount(), third.getMessage()));

		ModelFavoriteSMS found = repository.findByMessage("second");
		assertEquals(Arrays.asList(2, 0), Arrays.asList(found.getSortOrder(), found.getCount()));
		// The lookup is exact and case-sensitive: Second finds nothing.
		assertNull(repository.findByMessage("Second"));

		// A favourite passed on in a parcel reads back whole.
		Parcel parcel = Parcel.obtain();
		// writeParcelable and readParcelable go through the class's CREATOR, so both order and
		// message text must survive the round trip.
		parcel.writeParcelable(found, 0);
		parcel.setDataPosition(0);
		ModelFavoriteSMS copy = parcel.readParcelable(ModelFavoriteSMS.class.getClassLoader());
		parcel.recycle();
		assertEquals(Arrays.asList(2, 0, "second"), Arrays.asList(copy.getSortOrder(), copy.getCount(), copy.getMessage()));

		repository.removeFavorite(found);
		assertNull(repository.findByMessage("second"));
		// After second is removed, both the count and the text-keyed map show the remaining two.
		assertEquals(2, MessageUtils.countFavorites());
		assertTrue(MessageUtils.favoriteMap().containsKey("first"));

		// isFavorite tests the text at a list position: third is stored, THIRD is not, and
		// position 0 of an empty list gives false rather than throwing.
		BaseScreen.smsList = new ArrayList(Arrays.asList(holder("third"), holder("THIRD")));
		assertTrue(MessageUtils.isFavorite(BaseScreen.smsList, 0));
		assertFalse(MessageUtils.isFavorite(BaseScreen.smsList, 1));
		assertFalse(MessageUtils.isFavorite(new ArrayList(), 0));
	}

	private static StringHolder holder(String text) {
		StringHolder holder = new StringHolder();
		holder.setText(text);
		return holder;
	}
}
