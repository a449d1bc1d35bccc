// Stand-in for the leaderboard service (there is no game server here): it keeps the player's best
// score for each leaderboard id on the client, in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class Leaderboards {

	/** The result of loading the player's score: its status, and the score or null. */
	public interface LoadPlayerScoreResult extends Result {
		Status getStatus();

		LeaderboardScore getScore();
	}

	public final void submitScore(GoogleApiClient client, String id, long score) {
		// Keeps only a higher score, in memory, whereas the real call sends it to the server.
		Long best = client.scores.get(id);
		if (best == null || score > best)
			client.scores.put(id, score);
	}

	/** The Intent that shows the leaderboard. */
	public final Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
	}

	/** Loads the player's kept score; span and collection are not told apart here. */
	public final PendingResult loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String id, int span, int collection) {
		final Long best = client.scores.get(id);
		return new PendingResult(new LoadPlayerScoreResult() {
			@Override
			public Status getStatus() {
				// Always succeeds here, whereas the real service can return a failing status.
				return new Status(0);
			}

			@Override
			public LeaderboardScore getScore() {
				return best == null ? null : new LeaderboardScore(best);
			}
		});
	}
}
