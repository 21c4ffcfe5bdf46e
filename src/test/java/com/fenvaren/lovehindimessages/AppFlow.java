package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.InterstitialManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Walks the app's screens as a user would: launcher, category button, list row. */
class AppFlow {

	/** Clears the process-wide state that outlives one test's sandbox. */
	static void reset() throws Exception {
		// smsList is static, so without this the last test's rows would carry into the next one.
		BaseScreen.smsList = new ArrayList();
		// Each class keeps its object in a static field named instance; clearing it stops one
		// test's object from reaching the next.
		for (Class<?> c : new Class<?>[] { SmsRepository.class, InterstitialManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	static ChooseSmsTypeScreen chooser() {
		return Robolectric.buildActivity(ChooseSmsTypeScreen.class).setup().visible().get();
	}

	/** Builds the screen that the activity started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		// Idle first, so a click handler posted to the main looper has actually started the
		// activity.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// No started screen gives a null intent; a different class fails here rather than in a
		// later cast.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
		}
		// Building from the started intent passes its extras to the new screen.
		return Robolectric.buildActivity(type, intent).setup().visible();
	}

	/** The activity's last started screen is the chooser, brought back with CLEAR_TOP. */
	static void assertBackToChooser(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ChooseSmsTypeScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** Taps the category button at this row of the chooser and opens its list. */
	static MessageList openCategory(ChooseSmsTypeScreen chooser, int row) {
		LinearLayout buttons = (LinearLayout) chooser.findViewById(R.id.ll_sv_in);
		buttons.getChildAt(row).findViewById(R.id.cat_button).performClick();
		return next(chooser, MessageList.class);
	}

	/** The row that the list shows at this position (all rows fit on the screen). */
	static View row(MessageList list, int position) {
		idle();
		return ((ListView) list.findViewById(R.id.list)).getChildAt(position);
	}

	/** The text view of the page that the pager shows. */
	static TextView shownPage(LoveQuotesScreen screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// The scroll has to finish first, or no page's left edge matches the scroll offset.
		settle(pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Neighbouring pages are also children; the shown one is the page whose left edge
			// equals scrollX.
			if (page.getLeft() == pager.getScrollX()) {
				return (TextView) page.findViewById(R.id.tv_body);
			}
		}
		throw new AssertionError("no page in view");
	}

	static String shownText(LoveQuotesScreen screen) {
		return shownPage(screen).getText().toString();
	}

	/** Robolectric never draws, so scrolling views are moved on by hand until they settle. */
	static void settle(View view) {
		// 100 frames of 16 ms each is 1.6 s of simulated time.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			view.computeScroll();
		}
	}

	static Set<String> texts(List holders) {
		Set<String> texts = new HashSet<String>();
		for (Object holder : holders) {
			// The list is raw; every element must be a StringHolder, or this cast throws.
			texts.add(((StringHolder) holder).getText());
		}
		return texts;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
