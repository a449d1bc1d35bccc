// Stand-in for the game services client: whether the player is signed in, and the scores that
// the stand-in leaderboard keeps for this player, in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public final class o {

	private boolean signedIn;
	public final Map<String, Long> b = new HashMap<String, Long>();

	public final void a(boolean signedIn) {
		this.signedIn = signedIn;
	}

	public final boolean d() {
		return signedIn;
	}
}
