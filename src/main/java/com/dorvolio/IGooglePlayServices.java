/*
 * Google Play game features the game can ask of its host activity: leaderboard and achievement
 * screens, achievement progress, score submission, +1 button visibility, sign-in and a signed-in
 * check.
 */
package com.dorvolio;

// ===================================================================================================
// Google Play services features offered to the game
// ===================================================================================================

public interface IGooglePlayServices {
	
	/**
	 * In the shown implementation, a call made while signed out stores the id and opens this board
	 * after sign-in.
	 */
	void 								googleServicesShowLeaderboard(String leaderboardId);
	void 								googleServicesShowLeaderboards();
	
	void 								googleServicesShowAchievements();
	void 								googleServicesUnlockAchievement(String achievementId);
	void 								googleServicesUnlockIncrementalAchievement(String achievementId, int numSteps);
	
	void 								googleServicesShowPlusOne();
	void 								googleServicesHidePlusOne();
	
	void 								googleServicesSignIn();	
	
	void 								googleServicesSubmitScore(String leaderboardId, long score);
	
	boolean 							isGoogleServicesSignedIn();
}
