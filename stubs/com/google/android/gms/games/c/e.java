// Stand-in for a leaderboard score: e() is its value.
package com.google.android.gms.games.c;

public final class e {

	private final long value;

	public e(long value) {
		this.value = value;
	}

	public final long e() {
		return value;
	}
}
