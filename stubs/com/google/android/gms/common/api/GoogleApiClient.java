// Stand-in for the game services client: whether the player is signed in, and the scores that
// the stand-in leaderboard keeps for this player, in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {

	private boolean connected;
	public final Map<String, Long> scores = new HashMap<String, Long>();

	public final void setConnected(boolean connected) {
		this.connected = connected;
	}

	public final boolean isConnected() {
		return connected;
	}
}
