// Stand-in for the leaderboard service (there is no game server here): it keeps the player's best
// score for each leaderboard id on the client, in memory.
package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.r;

public final class k {

	public final void a(o client, String id, long score) {
		Long best = client.b.get(id);
		if (best == null || score > best)
			client.b.put(id, score);
	}

	/** The Intent that shows the leaderboard. */
	public final Intent a(o client, String id) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
	}

	/** Loads the player's kept score; span and collection are not told apart here. */
	public final m a(o client, String id, int span, int collection) {
		final Long best = client.b.get(id);
		return new m(new g() {
			@Override
			public r b() {
				return new r(0);
			}

			@Override
			public e c() {
				return best == null ? null : new e(best);
			}
		});
	}
}
