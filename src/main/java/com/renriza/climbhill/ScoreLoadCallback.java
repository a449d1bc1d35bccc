/*
 * Handles a loaded player leaderboard score, copying it into the stored high score when it is
 * larger.
 */
package com.renriza.climbhill;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

final class ScoreLoadCallback implements ResultCallback {

	private Main game;
	
	ScoreLoadCallback(Main game) {
		this.game = game;
	}

	@Override
	public final void onResult(Result result) {
		
		LoadPlayerScoreResult loadPlayerScoreResult = (LoadPlayerScoreResult) result;
		// Status code 0 means success; a null result, a failed load or a player with no score
		// leaves preferences unchanged.
		if(loadPlayerScoreResult!=null && loadPlayerScoreResult.getStatus().getStatusCode()==0) 			
			if(loadPlayerScoreResult.getScore()!=null)
				if ((int) loadPlayerScoreResult.getScore().getRawScore()>game.prefs.getInt("score", 0)) {
					game.prefsEditor.putInt("score", (int) loadPlayerScoreResult.getScore().getRawScore());
					game.prefsEditor.commit();
				}

	}

}
