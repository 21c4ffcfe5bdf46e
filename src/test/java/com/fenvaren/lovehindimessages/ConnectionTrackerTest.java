/*
 * Drives the class f with string keys while Robolectric's system clock is advanced by hand, so
 * each returned value can be tied to a known elapsedRealtime reading. The first test repeats calls
 * on one key. The second builds the object with the numbers 2 and 1000, adds a third key after two
 * are present, and checks which keys b still accepts.
 */
package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.google.android.gms.common.stats.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

	@Test
	public void recordsKeysAndReturnsTheirEarlierTime() {
		f tracker = new f();
		// The time is read before the first call; with the clock paused between the two, the later
		// result must equal this exact reading.
		long first = SystemClock.elapsedRealtime();
		assertNull(tracker.a("service"));
		// Advancing by 10 ms makes a stale time distinguishable from a fresh one in the next
		// assertion.
		ShadowSystemClock.advanceBy(Duration.ofMillis(10));
		assertEquals(Long.valueOf(first), tracker.a("service"));
		assertTrue(tracker.b("service"));
		assertFalse(tracker.b("service"));
		assertNull(tracker.a("service"));
	}

	@Test
	public void fullTrackerDropsOldEntriesHalvingTheThresholdUntilThereIsRoom() {
		f tracker = new f(2, 1000);
		tracker.a("oldest");
		// The advances of 400 and 500 ms leave the first key 900 ms old and the second 500 ms old
		// when the third is added.
		ShadowSystemClock.advanceBy(Duration.ofMillis(400));
		tracker.a("newer");
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));

		// Nothing is past 1000 ms; at 500 ms only "oldest" (900 ms) goes.
		assertNull(tracker.a("newest"));
		assertFalse(tracker.b("oldest"));
		assertTrue(tracker.b("newer"));
		assertTrue(tracker.b("newest"));
	}
}
