package com.bx.googleplayservices;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

// ===================================================================================================
// Checks whether the Google Play services can be used on this device
// ===================================================================================================

public class Utils {
	/**
	 * Stays false until checkAvaiability has run, so canUseServices reports false before the first
	 * check.
	 */
	private static boolean _canUseServices = false;

	/**
	 * Asks Google Play services whether they are available and keeps the answer for canUseServices;
	 * when they are not, Google's error dialog for that answer is shown.
	 */
	public static void checkAvaiability(Activity activity) {
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		_canUseServices = ( result == ConnectionResult.SUCCESS );
		if ( !_canUseServices ) {
			// The request code lets the activity tell this dialog's result apart from its other
			// screens.
			GooglePlayServicesUtil.getErrorDialog(result, activity, RequestCodes.REQUEST_ServicesNotAvaiableDialog).show();
		}
	}

	public static boolean canUseServices() {
		return _canUseServices;
	}
}
