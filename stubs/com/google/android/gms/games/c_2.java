// Stand-in for the game services' entry point: e is the leaderboard service.
package com.google.android.gms.games;

import com.google.android.gms.games.c.k;

public final class c_2 {
	public static final k e = new k();
}
