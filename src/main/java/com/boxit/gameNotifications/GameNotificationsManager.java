/*
 * Starts GameNotificationsService through the loader activity's static m_Activity, which must
 * already be set when this is called.
 */
package com.boxit.gameNotifications;

import android.content.Intent;

import com.cytelor.marmalade.LoaderActivity;

// ===================================================================================================
// Starts the game notifications service from the running activity
// ===================================================================================================

public class GameNotificationsManager {

	/**
	 * Repeated calls restart the service's countdown instead of adding reminders.
	 */
	public static void InitGameNotificationsService() {
		LoaderActivity.m_Activity.startService(new Intent(LoaderActivity.m_Activity, GameNotificationsService.class));
	}
}
