/*
 * Hosts the game's Google Play Games and +1 features on top of the sign-in base activity, clearing
 * notifications at launch and restarting the notification service on every pause. A show request
 * made while signed out is stored in public flags and a user sign-in is started. onSignInSucceeded
 * then opens the stored screen once, and onSignInFailed discards it. Unlocks, increments and score
 * submissions are sent only while connected. The +1 button is inflated into an overlay in onCreate
 * and reinitialized on each resume, and its starting visibility follows _googlePlayPlusOneVisible.
 */
package com.cytelor.marmalade.bxcustom;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.boxit.gameNotifications.GameNotificationsManager;
import com.bx.googleplayservices.RequestCodes;
import com.bx.googleplayservices.Utils;
import com.dorvolio.IGooglePlayServices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cytelor.marmalade.LoaderActivity;

// ====================================================================================================================================
// BxActivity does a number of things. 
// It sets up the Google Play game services and the Google +1 button for the marmalade activity.
// It also manages game notifications
// ====================================================================================================================================

public class BxActivity extends BaseGameActivity implements IGooglePlayServices {
	/**
	 * Assigned in onCreate before super.onCreate, so it refers to the most recently created
	 * instance while the base class and the +1 setup run.
	 */
	public static BxActivity		singleton;
	/**
	 * Static, so it is shared by every instance: true from the end of onCreate until onDestroy,
	 * and read through isAppRunning.
	 */
	private static boolean 			_isAppRunning = false;

	// ======================================================================
	// Overriden functions to manage the basic states of the LoaderActivity
	// ======================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		// Just before creating the activity it is checked whether
		// the google play services are avaiable.
		// If we found them avaiable, the clients to use are configured.
		
        Utils.checkAvaiability(this);
        
        // Clients are only requested when the availability check passed; the sign-in methods below
        // make the same check before calling beginUserInitiatedSignIn.
        if ( Utils.canUseServices() ) {
        	setRequestedClients(7);
        }
        
		// make the current instance available for other functions (kind of singleton)
		singleton = this;
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the +1 overlay is added to an activity the base class has
		// already created.
		SetGooglePlusOne();
		
		// ====================================================================
		// Notifications are cancelled as soon as the app is launched
		// ====================================================================
		
	    NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancelAll();
		
		_isAppRunning = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_isAppRunning = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// =====================================================================
		// The game notifications service is started once the activity is paused.
		// =====================================================================
		
		GameNotificationsManager.InitGameNotificationsService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		UpdateGooglePlusOne();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
		
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return super.dispatchKeyEvent(e);
	}
	
	public static boolean isAppRunning() {
		return _isAppRunning;
	}
		
// ==============================================================================================================================	
// Implementation of the IGooglePlayServices interface
// ==============================================================================================================================
	public boolean 												_googlePlayConnected 						= false; 
	/**
	 * Pending-request state: the show methods write it while signed out, and the sign-in callbacks
	 * consume or clear it.
	 */
	public boolean 												_googlePlayLeaderboardRequested 			= false;
	/**
	 * An empty id means all leaderboards, because onSignInSucceeded picks the single-leaderboard
	 * intent only for a non-empty id.
	 */
	public String												_googlePlayLeaderboardRequestedId 		= "";
	public boolean												_googlePlayAchievementsRequested 			= false;
	
	// ==============================================================================================================================	
	// Sign-in failed or was cancelled: drop any pending request
    // ==============================================================================================================================
	@Override
	public void onSignInFailed() {
		_googlePlayConnected = false;
		_googlePlayLeaderboardRequested = false;
		_googlePlayLeaderboardRequestedId = "";
		_googlePlayAchievementsRequested = false;
	}


	// ==============================================================================================================================	
	// Sign-in was successful: show whatever was requested before signing in
	// ==============================================================================================================================
	@Override
	public void onSignInSucceeded() {
		_googlePlayConnected = true;
		if ( _googlePlayLeaderboardRequested == true ) {
			// For example, googleServicesShowLeaderboard("x") while signed out stores "x" and
			// opens that board here, while googleServicesShowLeaderboards stores "" and falls
			// through to the all-leaderboards intent.
			if ( !"".equals(_googlePlayLeaderboardRequestedId) ) {
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), _googlePlayLeaderboardRequestedId), RequestCodes.REQUEST_LEADERBOARDS);		
			}
			else {
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);					
			}
			// The pending requests are cleared after the leaderboard is shown, so a later reconnect
			// opens no screen.
			_googlePlayLeaderboardRequested = false;
			_googlePlayLeaderboardRequestedId = "";
			// If both a leaderboard and achievements were requested before sign-in, only the
			// leaderboard opens and the achievements request is dropped.
			_googlePlayAchievementsRequested = false;
		} else if ( _googlePlayAchievementsRequested == true ) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);	
			_googlePlayAchievementsRequested = false;
		}
	}
	
// ==============================================================================================================================	
// Managing the google plus one button
// ==============================================================================================================================
	void 														SetGooglePlusOne() {
		RelativeLayout.LayoutParams layoutParams;
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule (RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule (RelativeLayout.ALIGN_PARENT_LEFT);

		// The holder and the inflated layout are built from LoaderActivity.m_Activity, and the
		// layout is looked up by its resource name at run time.
		RelativeLayout holderLayout = new RelativeLayout(LoaderActivity.m_Activity);
		
		LayoutInflater inflater = (LayoutInflater) LoaderActivity.m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Inflated with a null parent, so the only layout params it gets are those in the addView
		// call below, which pin it to the top-left.
		View mainLayout = inflater.inflate( LoaderActivity.m_Activity.getResources().getIdentifier("fragment_main", "layout", LoaderActivity.m_Activity.getPackageName()), null);

		holderLayout.addView(mainLayout, layoutParams);
		LoaderActivity.m_Activity.addContentView(holderLayout, layoutParams);
			
		// Find the Google+ button
		int plusId = LoaderActivity.m_Activity.getResources().getIdentifier("plus_one_medium_button", "id", LoaderActivity.m_Activity.getPackageName());
		// The lookup comes after addContentView, so the inflated button is already in the
		// hierarchy being searched.
		_mPlusOneMediumButton = LoaderActivity.m_Activity.findViewById(plusId);
		
		// Must refer to the URL of the content to +1.
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		// The flag defaults to false, so the button starts hidden until googleServicesShowPlusOne
		// sets it visible.
		if ( _googlePlayPlusOneVisible == false ) {
			_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
		}		
	}
	
	// Plus one stuffs
	public PlusOneButton 												_mPlusOneMediumButton;
	private static final int 											PLUS_ONE_REQUEST_CODE 			= 0;
	// The URL to +1: the Play Store page of the application
	private static final String 										URL 							= "https://play.google.com/store/apps/details?id=com.brivifen.amjoud3";	
	
	void 																UpdateGooglePlusOne() {
		// A null field makes this a no-op, so it is harmless to call before any button has been
		// found.
		if ( _mPlusOneMediumButton != null ) {
			_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		}		
	}	
	
	public boolean 														_googlePlayPlusOneVisible 		= false;

	@Override
	public void googleServicesShowLeaderboard(String leaderboardId) {
		if ( _googlePlayConnected ) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId), RequestCodes.REQUEST_LEADERBOARDS);					
		}
		else {
			// Stored before sign-in begins so onSignInSucceeded can open this board. If services
			// can't be used, the request stays pending until a later sign-in succeeds or fails.
			_googlePlayLeaderboardRequested = true;
			_googlePlayLeaderboardRequestedId = leaderboardId;
			if ( Utils.canUseServices() ) {
				beginUserInitiatedSignIn();
			}
		}
		
	}

	@Override
	public void googleServicesShowLeaderboards() {
		if ( _googlePlayConnected ) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
		}
		else {
			_googlePlayLeaderboardRequested = true;
			// Clearing the id makes onSignInSucceeded open all leaderboards, even if a specific
			// board was requested earlier.
			_googlePlayLeaderboardRequestedId = "";
			if ( Utils.canUseServices() ) {
				beginUserInitiatedSignIn();
			}
		}				
	}

	@Override
	public void googleServicesShowAchievements() {

		if ( _googlePlayConnected ) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);					
		}
		else {
			// This request stays pending, and onSignInSucceeded opens it only if no leaderboard
			// request is also pending.
			_googlePlayAchievementsRequested = true;
			if ( Utils.canUseServices() ) {
				beginUserInitiatedSignIn();
			}
		}	
	}

	@Override
	public void googleServicesUnlockAchievement(String achievementId) {
		// Nothing is queued here, so unlocks made while signed out are lost, unlike the show
		// requests.
		if ( _googlePlayConnected ) {
			Games.Achievements.unlock(getApiClient(), achievementId);
		}		
	}

	@Override
	public void googleServicesUnlockIncrementalAchievement(String achievementId, int numSteps) {
		if ( _googlePlayConnected ) {
			// numSteps is passed through unchanged, and calls made while signed out are dropped,
			// as with unlocks.
			Games.Achievements.increment(getApiClient(), achievementId, numSteps);
		}		
	}

	@Override
	public void googleServicesShowPlusOne() {
		UpdateGooglePlusOne();
		
		// Recorded in the same flag that SetGooglePlusOne reads to choose the button's initial
		// visibility.
		_googlePlayPlusOneVisible = true;
		_mPlusOneMediumButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void googleServicesHidePlusOne() {		
		UpdateGooglePlusOne();
		
		_googlePlayPlusOneVisible = false;
		_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void googleServicesSignIn() {
		if ( Utils.canUseServices() ) {
			beginUserInitiatedSignIn();
		}
	}
		
	public GoogleApiClient 												_client = null;

	@Override
	public void googleServicesSubmitScore(String leaderboardId, long score) {
		if ( _googlePlayConnected ) {
			// Scores submitted while signed out are not kept.
			Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
		}
	}
	
	@Override
	public boolean isGoogleServicesSignedIn() {
		// Reports the flag set by the sign-in callbacks, not the state of the API client.
		return _googlePlayConnected;
	}
}
