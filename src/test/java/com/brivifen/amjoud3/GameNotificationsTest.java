/*
 * Robolectric tests of the reminder flow. Pausing the game must start the notification service,
 * and after one reminder delay on the main looper a reminder appears only if the game was closed.
 * The helper creates and starts the recorded service by hand, because Robolectric only records
 * started services and does not run them.
 */
package com.brivifen.amjoud3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.boxit.gameNotifications.GameNotificationsService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationsTest {
	private final NotificationManager notifications =
			RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

	/** Pauses the launched game and runs the service it started until the reminder is due. */
	private void pauseAndWaitForReminder(ActivityController<Main> controller, boolean closeGame) {
		controller.pause();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GameNotificationsService.class.getName(), started.getComponent().getClassName());
		if (closeGame) {
			// Closing the game before the delay makes isAppRunning false when the check fires.
			controller.stop().destroy();
		}
		// Flags 0 and start id 1; this queues the delayed check.
		Robolectric.buildService(GameNotificationsService.class, started).create().startCommand(0, 1);
		// Advances the clock by exactly the delay, so the check that is due at that moment runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameNotificationsService.REMINDER_DELAY_MS));
	}

	@Test
	public void closedGameGetsOneReminderThatOpensIt() {
		pauseAndWaitForReminder(Robolectric.buildActivity(Main.class).setup(), true);
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		// The title comes from the app_name string resource.
		assertEquals("Amjoud", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), tap.getComponent().getClassName());
		// Launching the game again must clear the posted reminder.
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void runningGameGetsNoReminder() {
		pauseAndWaitForReminder(Robolectric.buildActivity(Main.class).setup(), false);
		// The game was only paused, so the check found it running and posted nothing.
		assertEquals(0, shadowOf(notifications).size());
	}
}
