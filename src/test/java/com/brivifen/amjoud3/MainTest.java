/*
 * Robolectric tests of the launcher activity Main. Launching must make it BxActivity.singleton,
 * mark the app as running, add a hidden +1 button and clear old notifications; destroying it marks
 * the app as not running. The other tests show and hide the +1 button and check that a click opens
 * the +1 screen for the game's store page, also after a pause and resume.
 */
package com.brivifen.amjoud3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private static View plusOne(Main main) {
		// The button is looked up by resource name, so a renamed id makes findViewById return
		// null.
		return main.findViewById(main.getResources().getIdentifier("plus_one_medium_button", "id", main.getPackageName()));
	}

	@Test
	public void launchSetsUpTheGameAndClearsReminders() {
		NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// Posts a notification before launch so the test can see the launch clear it.
		notifications.notify(7, new Notification());
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		assertSame(main, BxActivity.singleton);
		assertTrue(BxActivity.isAppRunning());
		assertTrue(plusOne(main).isAttachedToWindow());
		// The button is in the layout but stays hidden until the game asks for it.
		assertEquals(View.INVISIBLE, plusOne(main).getVisibility());
		assertEquals(0, shadowOf(notifications).size());
		controller.pause().stop().destroy();
		assertFalse(BxActivity.isAppRunning());
	}

	@Test
	public void plusOneShowsAndHides() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		BxActivity.singleton.googleServicesShowPlusOne();
		assertEquals(View.VISIBLE, plusOne(main).getVisibility());
		BxActivity.singleton.googleServicesHidePlusOne();
		assertEquals(View.INVISIBLE, plusOne(main).getVisibility());
	}

	@Test
	public void plusOneClickOpensThePlusOneScreenAlsoAfterResume() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		BxActivity.singleton.googleServicesShowPlusOne();
		// Two rounds with a pause and resume between them show that the click still works after
		// the activity resumes.
		for (int round = 0; round < 2; round++) {
			plusOne(main).performClick();
			IntentForResult plusOneScreen = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(PlusOneButton.ACTION_PLUS_ONE, plusOneScreen.intent.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.brivifen.amjoud3",
					plusOneScreen.intent.getStringExtra(PlusOneButton.EXTRA_URL));
			// The game passes request code 0 when it initializes the button.
			assertEquals(0, plusOneScreen.requestCode);
			controller.pause().resume();
		}
	}
}
