// Stand-in for a leaderboard score.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

	private final long value;

	public LeaderboardScore(long value) {
		this.value = value;
	}

	public final long getRawScore() {
		return value;
	}
}
