/*
 * Ends a round: shows the result screen, cancels pending game, reset and countdown callbacks so no
 * tick runs on it, and reports the score. The stored best is what goes on screen and to the
 * leaderboard, so the saving step must come first.
 */
package com.renriza.climbhill;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.gms.games.Games;

final class GameOverTask implements Runnable {
	
	private Main game;
	
	GameOverTask(Main game) {
		this.game = game;
	}
	
	@Override
	public final void run() {

		game.showScreen(R.id.result);

		game.handler.removeCallbacks(game.gameTick);
		game.handler.removeCallbacks(game.resetTask);
		game.handler.removeCallbacks(game.countdownTick);
		game.fadeAnimator.cancel();
		// Only a strictly higher score is saved; with nothing stored, the default 0 is compared.
		if (game.score > game.prefs.getInt("score", 0)) {
			game.prefsEditor.putInt("score", game.score);
			game.prefsEditor.commit();
		}
		((TextView) game.findViewById(R.id.txt_result)).setText(game.getString(R.string.score) + " " + game.score);
		((TextView) game.findViewById(R.id.txt_high_result)).setText(game.getString(R.string.high_score) + " " + game.prefs.getInt("score", 0));

		if (game.getApiClient().isConnected())
			Games.Leaderboards.submitScore(game.getApiClient(), game.getString(R.string.leaderboard), game.prefs.getInt("score", 0));

		if (!game.prefs.getBoolean("mute", false) && game.resumed)
			game.soundPool.play(game.resultSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

		// A loaded ad is shown; otherwise one is requested when none is loading and a network is
		// active.
		if (game.interstitialAd != null)
			if (game.interstitialAd.isLoaded()) 
				game.interstitialAd.show();
			else if (!game.interstitialAd.isLoading()) 
				if (((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
					game.interstitialAd.loadAd(game.adRequest);
		
		
	}

}
