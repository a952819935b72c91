// Stand-in for Google Play services' API client (a sign-in service and a game's server, not rebuilt):
// it connects at once and holds in memory what the game has sent to the games server.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public final int requestedClients;
	public final Map<String, Long> bestScores = new HashMap<>();
	public final Set<String> unlockedAchievements = new HashSet<>();
	public final Map<String, Integer> achievementSteps = new HashMap<>();
	private boolean mConnected;

	public GoogleApiClient(int requestedClients) {
		this.requestedClients = requestedClients;
	}

	public void connect() {
		// Connects at once, unlike the real client, which connects asynchronously.
		mConnected = true;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
