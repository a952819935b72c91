/*
 * Robolectric tests of the game's Google Play games calls, made through BxActivity.singleton
 * against stubbed services. They cover sign-in, opening leaderboard and achievement screens,
 * sending progress, and the dialog shown when the services are missing. Sign-in is driven by
 * reading the next activity started for a result and feeding it a result code, which the sign-in
 * helper turns into a connected client or a failure. Screens requested while signed out must wait
 * for sign-in, open once after it, and be dropped when sign-in is cancelled.
 */
package com.brivifen.amjoud3;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bx.googleplayservices.RequestCodes;
import com.cytelor.marmalade.bxcustom.BxActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServicesTest {
	private Main main;

	/**
	 * Installing a package under the Play services name before launch makes the startup
	 * availability check succeed; without it, the error dialog is shown.
	 */
	private BxActivity launch(boolean servicesInstalled) {
		if (servicesInstalled) {
			PackageInfo services = new PackageInfo();
			services.packageName = "com.google.android.gms";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
		}
		// setup() creates, starts and resumes the activity, so the startup checks have run before
		// the test goes on.
		main = Robolectric.buildActivity(Main.class).setup().get();
		return BxActivity.singleton;
	}

	/**
	 * Takes the next activity started for a result, or null when none is left; each call consumes
	 * one, so tests read them in order.
	 */
	private IntentForResult next() {
		return shadowOf(main).getNextStartedActivityForResult();
	}

	private void answerSignIn(int resultCode) {
		IntentForResult signIn = next();
		assertEquals(BaseGameActivity.ACTION_SIGN_IN, signIn.intent.getAction());
		// Delivers the answer as if the sign-in screen had returned resultCode; RESULT_OK connects
		// the client.
		shadowOf(main).receiveResult(signIn.intent, resultCode, null);
	}

	private void signIn(BxActivity game) {
		game.googleServicesSignIn();
		answerSignIn(RESULT_OK);
	}

	private void assertOpened(int requestCode, String action) {
		IntentForResult screen = next();
		assertEquals(requestCode, screen.requestCode);
		assertEquals(action, screen.intent.getAction());
	}

	private void assertLeaderboard(String id) {
		IntentForResult leaderboard = next();
		assertEquals(RequestCodes.REQUEST_LEADERBOARDS, leaderboard.requestCode);
		assertEquals(id, leaderboard.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void signInOpensTheSignInScreenAndFollowsItsAnswer() {
		BxActivity game = launch(true);
		game.googleServicesSignIn();
		answerSignIn(RESULT_CANCELED);
		assertFalse(game.isGoogleServicesSignedIn());
		// A cancelled attempt does not stop a later sign-in from succeeding.
		signIn(game);
		assertTrue(game.isGoogleServicesSignedIn());
	}

	@Test
	public void signedInScreensOpenAtOnce() {
		BxActivity game = launch(true);
		signIn(game);
		// Once signed in, each screen opens straight away, with no sign-in screen first.
		game.googleServicesShowLeaderboard("best");
		assertLeaderboard("best");
		game.googleServicesShowLeaderboards();
		assertOpened(RequestCodes.REQUEST_ALL_LEADERBOARDS, Games.ACTION_ALL_LEADERBOARDS);
		game.googleServicesShowAchievements();
		assertOpened(RequestCodes.REQUEST_ACHIEVEMENTS, Games.ACTION_ACHIEVEMENTS);
	}

	@Test
	public void signedOutScreensWaitForSignInAndOpenOnce() {
		BxActivity game = launch(true);
		game.googleServicesShowLeaderboard("best");
		// The leaderboard request started the sign-in screen instead, and a successful answer
		// opens the requested screen.
		answerSignIn(RESULT_OK);
		assertLeaderboard("best");
		signIn(game);
		// The request opened only once; a later sign-in does not replay it.
		assertNull(next());

		// Calling the failure callback directly puts the game back into the signed-out state, so
		// the next request must go through sign-in again.
		game.onSignInFailed();
		game.googleServicesShowLeaderboards();
		answerSignIn(RESULT_OK);
		assertOpened(RequestCodes.REQUEST_ALL_LEADERBOARDS, Games.ACTION_ALL_LEADERBOARDS);

		game.onSignInFailed();
		game.googleServicesShowAchievements();
		answerSignIn(RESULT_OK);
		assertOpened(RequestCodes.REQUEST_ACHIEVEMENTS, Games.ACTION_ACHIEVEMENTS);
	}

	@Test
	public void cancelledSignInDropsTheRequest() {
		BxActivity game = launch(true);
		game.googleServicesShowLeaderboard("best");
		answerSignIn(RESULT_CANCELED);
		signIn(game);
		// The cancelled sign-in dropped the pending leaderboard, so the later successful sign-in
		// opens nothing.
		assertNull(next());
	}

	private static void sendProgress(BxActivity game) {
		game.googleServicesUnlockAchievement("first");
		game.googleServicesUnlockIncrementalAchievement("steps", 2);
		game.googleServicesSubmitScore("best", 10);
	}

	@Test
	public void progressIsKeptOnlyWhenSignedIn() {
		BxActivity game = launch(true);
		GoogleApiClient client = main.getApiClient();
		sendProgress(game);
		// The stubbed games calls throw on an unconnected client, so while signed out the game
		// must not send anything.
		assertTrue(client.unlockedAchievements.isEmpty() && client.achievementSteps.isEmpty() && client.bestScores.isEmpty());
		signIn(game);
		sendProgress(game);
		assertTrue(client.unlockedAchievements.contains("first"));
		// The stub adds up steps and keeps the highest score, so one send gives 2 steps and a best
		// score of 10.
		assertEquals(Integer.valueOf(2), client.achievementSteps.get("steps"));
		assertEquals(Long.valueOf(10), client.bestScores.get("best"));
	}

	@Test
	public void missingServicesShowTheErrorDialogAndNeverSignIn() {
		BxActivity game = launch(false);
		// Launching without the services has already shown the error dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		game.googleServicesSignIn();
		game.googleServicesShowLeaderboard("best");
		game.googleServicesShowAchievements();
		// Without the services, nothing is started, not even the sign-in screen.
		assertNull(next());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets queued main-thread work finish before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The store page opens with the request code that Utils passes to the error dialog.
		assertEquals(RequestCodes.REQUEST_ServicesNotAvaiableDialog, next().requestCode);
	}
}
