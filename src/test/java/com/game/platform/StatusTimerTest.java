package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The init's status timer runs for real, 10 s a tick, in a process of its own (surefire forks one
 * per test class), so no other test's timer shares its counter.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTimerTest {

	@Test
	public void statusTicksNumberFromOneAndStopAfterTheTickThatSeesTheUpdateEnd() throws InterruptedException {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Thread timer = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				timer = thread;
			}
		}

		PlatformZhangqugat.finishUpdate(1);
		timer.join(15000);
		assertFalse(timer.isAlive());
		assertEquals(1, PlatformZhangqugatTest.sdkLogs("analytics checkversion_status_1 ").size());
		assertEquals(0, PlatformZhangqugatTest.sdkLogs("analytics checkversion_status_2 ").size());
	}
}
