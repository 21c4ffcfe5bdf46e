/*
 * Opens the first category, taps its first row, and checks the pager screen that follows. The
 * tests cover the next and previous buttons, direct paging, the favourite toggle and its icon,
 * sharing and WhatsApp, copying to the clipboard, switching category in the drawer, and leaving by
 * home or back. setUp keeps the ActivityController so one test can run the screen through pause,
 * stop and destroy. Each test starts from AppFlow.reset, so the favourites count starts at zero.
 */
package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.ui.MessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	private MessageList list;
	private ActivityController<LoveQuotesScreen> controller;
	private LoveQuotesScreen screen;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		AppFlow.reset();
		list = AppFlow.openCategory(AppFlow.chooser(), 0);
		AppFlow.row(list, 0).performClick();
		// nextController is used instead of next to keep the controller for the lifecycle calls in
		// homeAndBackLeaveThePager.
		controller = AppFlow.nextController(list, LoveQuotesScreen.class);
		screen = controller.get();
		pager = (ViewPager) screen.findViewById(R.id.pager);
	}

	/**
	 * Returns the resource id behind the favourite button's background, which the tests expect as
	 * star_on or dislike1.
	 */
	private int favouriteBackground() {
		return shadowOf(screen.findViewById(R.id.btn_select_favorites).getBackground()).getCreatedFromResId();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		// Idles the main looper so any work the click posts has run before the caller asserts.
		AppFlow.idle();
	}

	@Test
	public void buttonsAndSwipesMoveThePage() {
		String second = ((TextView) AppFlow.row(list, 1).findViewById(R.id.text)).getText().toString();
		// Row 1 is stored from the list before paging. Page 2 should then show dislike1 and page 1
		// star_on, so the icon follows each page. Four messages give subtitles of 2/4 and 1/4.
		AppFlow.row(list, 1).findViewById(R.id.image2).performClick();

		click(R.id.btn_next);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(second, AppFlow.shownText(screen));
		assertEquals("2/4", screen.getActionBar().getSubtitle());
		assertEquals(R.drawable.dislike1, favouriteBackground());

		click(R.id.btn_previous);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1/4", screen.getActionBar().getSubtitle());
		assertEquals(R.drawable.star_on, favouriteBackground());

		// Paging directly, without a button, still updates the subtitle to 4/4 and keeps the
		// category title.
		pager.setCurrentItem(3);
		assertEquals("4/4", screen.getActionBar().getSubtitle());
		assertEquals("Love Shayari", screen.getActionBar().getTitle());
	}

	@Test
	public void favouriteButtonAddsAndRemovesTheShownMessage() {
		String shown = AppFlow.shownText(screen);
		click(R.id.btn_select_favorites);
		assertEquals(shown, screen.dbManager.findByMessage(shown).getMessage());
		assertEquals(R.drawable.dislike1, favouriteBackground());
		assertEquals(screen.getString(R.string.sms_added), ShadowToast.getTextOfLatestToast());

		click(R.id.btn_select_favorites);
		assertEquals(0, MessageUtils.countFavorites());
		assertEquals(R.drawable.star_on, favouriteBackground());
		// The removal toast is compared with literal text here, while the added toast is checked
		// through its string resource.
		assertEquals("Message deleted from favourites.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageStoredFromTheListOpensAsFavouriteAndCanBeRemoved() {
		// Stores row 0 from the list and opens it again in a new screen, which must show dislike1
		// when it opens.
		AppFlow.row(list, 0).findViewById(R.id.image2).performClick();
		AppFlow.row(list, 0).performClick();
		screen = AppFlow.next(list, LoveQuotesScreen.class);
		assertEquals(R.drawable.dislike1, favouriteBackground());

		click(R.id.btn_select_favorites);
		assertEquals(0, MessageUtils.countFavorites());
		assertEquals(R.drawable.star_on, favouriteBackground());
	}

	@Test
	public void sendButtonAndWhatsAppShareTheShownText() {
		String shown = AppFlow.shownText(screen);
		click(R.id.btn_send_sms);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(shown, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		assertTrue(shadowOf(screen).clickMenuItem(R.id.action_websearch));
		// Without WhatsApp the item only toasts a message mentioning whatsapp and starts nothing.
		// Once the package is installed in the shadow package manager, it sends the shown text
		// straight to com.whatsapp's ContactPicker.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("whatsapp"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(screen.getPackageManager()).installPackage(whatsApp);
		shadowOf(screen).clickMenuItem(R.id.action_websearch);
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.whatsapp/.ContactPicker", send.getComponent().flattenToShortString());
		assertEquals(shown, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyButtonAndLongPressCopyTheShownText() {
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// Moves to page 2 first, so the copy is checked on a page other than the one opened.
		click(R.id.btn_next);
		String shown = AppFlow.shownText(screen);
		click(R.id.btn_copy);
		assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(screen.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast());

		// Clears the clipboard and toasts so the next checks can pass only through the long press.
		clipboard.setText("");
		ShadowToast.reset();
		assertTrue(AppFlow.shownPage(screen).performLongClick());
		assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(screen.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerSwitchesTheCategory() {
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		ListView names = (ListView) screen.findViewById(R.id.left_drawer);
		// The home item opens the drawer; settle runs the slide to its end, and while open the
		// title reads QUOTES.
		assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
		AppFlow.settle(drawer);
		assertTrue(drawer.isDrawerOpen(names));
		assertEquals("QUOTES", screen.getActionBar().getTitle());

		// Idles so the drawer list has laid out its rows before getChildAt(2) is used.
		AppFlow.idle();
		// Picking item 2, Miss You, closes the drawer and reloads the pager at item 0 with three
		// messages, and the shown one must come from miss_you.txt.
		names.performItemClick(names.getChildAt(2), 2, 2);
		AppFlow.settle(drawer);
		assertFalse(drawer.isDrawerOpen(names));
		assertEquals("Miss You", screen.getActionBar().getTitle());
		assertEquals("1/3", screen.getActionBar().getSubtitle());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(AppFlow.texts(MessageUtils.readSmsList(screen, "miss_you.txt")).contains(AppFlow.shownText(screen)));
	}

	@Test
	public void homeAndBackLeaveThePager() {
		String shown = AppFlow.shownText(screen);
		assertTrue(shadowOf(screen).clickMenuItem(R.id.action_home));
		AppFlow.assertBackToChooser(screen);

		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		// The preferences are read only after pause, stop and destroy; both indexes are expected
		// as 0, matching the first row opened in setUp.
		controller.pause().stop().destroy();
		assertEquals("0", screen.dbManager.getPreferences().getString("smsindex", null));
		assertEquals("0", screen.dbManager.getPreferences().getString("screenindex", null));

		// Back should start the message list again, not shuffled, with the same category and the
		// shown message as its first row.
		MessageList again = AppFlow.next(screen, MessageList.class);
		assertFalse(again.getIntent().getBooleanExtra("isshuffle", true));
		assertEquals("Love Shayari", again.getActionBar().getTitle());
		assertEquals(shown, ((TextView) AppFlow.row(again, 0).findViewById(R.id.text)).getText().toString());
	}
}
