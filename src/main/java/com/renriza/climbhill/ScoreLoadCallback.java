package com.renriza.climbhill;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.games.c.g;

final class ScoreLoadCallback implements q {

	private Main game;
	
	ScoreLoadCallback(Main game) {
		this.game = game;
	}

	@Override
	public final void a(p result) {
		
		g loadPlayerScoreResult = (g) result;
		// Only results with status code 0 and a score are used; the stored best is only ever
		// raised.
		if(loadPlayerScoreResult!=null && loadPlayerScoreResult.b().f()==0) 			
			if(loadPlayerScoreResult.c()!=null)
				if ((int) loadPlayerScoreResult.c().e()>game.prefs.getInt("score", 0)) {
					// The cast to int drops any part beyond int range.
					game.prefsEditor.putInt("score", (int) loadPlayerScoreResult.c().e());
					game.prefsEditor.commit();
				}

	}

}
