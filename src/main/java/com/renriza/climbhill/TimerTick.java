/*
 * Counts down the round clock once per second by re-posting itself on the game handler; while
 * paused it keeps re-posting without counting.
 */
package com.renriza.climbhill;

import android.view.View;
import android.widget.TextView;

final class TimerTick implements Runnable {

	private Main game;
	
	TimerTick(Main game) {
		this.game = game;
	}
	
	/**
	 * The function to run every second during the game to subtract time
	 */
	@Override
	public final void run() {
		if (!game.paused) {
			game.timeLeft--;
			((TextView) game.findViewById(R.id.txt_time)).setText(String.valueOf(game.timeLeft));
			// At zero the hero is disabled, the clock stops and the reset runs after three
			// seconds; returning skips the re-post.
			if (game.timeLeft == 0) {
				game.hero.setEnabled(false);
				game.handler.removeCallbacks(game.countdownTick);
				game.findViewById(R.id.btn_play).setVisibility(View.GONE);
				((TextView) game.findViewById(R.id.mess)).setText(R.string.time);
				game.findViewById(R.id.mess).setVisibility(View.VISIBLE);
				if (!game.prefs.getBoolean("mute", false) && game.resumed)
					game.soundPool.play(game.timeUpSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
				game.handler.postDelayed(game.resetTask, 3000L);
				return;
			}
		}
		// Reached whenever time remains or the game is paused.
		game.handler.postDelayed(game.countdownTick, 1000L);
	}
}
