// Stand-in for Google Play games services (a game's server, not rebuilt): screens are Intents naming
// the screen, and scores and achievements are kept in the connected client's memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	static GoogleApiClient connected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return client;
	}

	public static final class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			connected(client);
			return new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			connected(client);
			return new Intent(ACTION_ALL_LEADERBOARDS);
		}

		/**
		 * Play games services send the score to Google's servers; this stub only keeps the highest
		 * score for each leaderboard in the client's memory.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			connected(client).bestScores.merge(leaderboardId, score, Math::max);
		}
	}

	public static final class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			connected(client);
			return new Intent(ACTION_ACHIEVEMENTS);
		}

		public static void unlock(GoogleApiClient client, String achievementId) {
			connected(client).unlockedAchievements.add(achievementId);
		}

		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			connected(client).achievementSteps.merge(achievementId, numSteps, Integer::sum);
		}
	}
}
