/*
 * Each start of the service sets up one delayed check on the main thread. When the check fires and
 * the game is not running, the service posts a notification that reopens the app, then stops
 * itself. The Handler and Runnable are shared by onStartCommand, the check and onDestroy, and both
 * start and destroy remove the queued check first, so at most one check is ever pending.
 */
package com.boxit.gameNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cytelor.marmalade.bxcustom.BxActivity;

// ===================================================================================================
// Reminds the player of the game once it has not been running for a while
// ===================================================================================================

public class GameNotificationsService extends Service {
	/**
	 * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms; the tests advance the main looper's clock by
	 * exactly this much.
	 */
	public static final long 		REMINDER_DELAY_MS 	= 24 * 60 * 60 * 1000L;
	private static final String 	CHANNEL_ID 			= "game_reminders";
	private static final int 		NOTIFICATION_ID 	= 1;

	private final Handler 			_handler 			= new Handler(Looper.getMainLooper());
	private final Runnable 			_reminder 			= () -> {
		// Nothing is posted while the player is still in the game.
		if ( !BxActivity.isAppRunning() ) {
			postReminder();
		}
		// The service stops after the check whether or not it posted, so each start keeps it alive
		// for one delay period.
		stopSelf();
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start replaces the reminder still pending.
		_handler.removeCallbacks(_reminder);
		_handler.postDelayed(_reminder, REMINDER_DELAY_MS);
		// Not sticky: if the process is killed, the system does not restart the service, and the
		// pending check is lost with it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Drops the queued check so it cannot fire after the service is gone.
		_handler.removeCallbacks(_reminder);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private String string(String name) {
		// Resources are looked up by name at run time; a missing name gives id 0, and getString
		// then throws.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	private void postReminder() {
		NotificationManager manager = getSystemService(NotificationManager.class);
		// Creating a channel that already exists is allowed, so the channel is created again on
		// every post.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, string("reminder_channel"), NotificationManager.IMPORTANCE_DEFAULT));
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// A tap opens the app's launcher activity, and auto-cancel removes the notification once
		// it is tapped.
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(string("app_name"))
				.setContentText(string("reminder_text"))
				.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		// With a fixed id, a new reminder replaces one that is still shown instead of stacking.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
