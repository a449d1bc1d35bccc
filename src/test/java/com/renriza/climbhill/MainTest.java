/*
 * Holds the launch, click, looper and text helpers that the other tests import statically, plus
 * one check of the main screen at launch. controller() prepares Robolectric's device before every
 * launch and then builds Main through its full setup, so each test gets a resumed activity. Work
 * that Main posts stays queued on the main looper until idle() moves its clock forward, which is
 * how tests control time.
 */
package com.renriza.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.ads.AdView;

/** Starts the game: Main launched on Robolectric's device, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Launches Main. A device has an android_id and decodes the music; Robolectric's device has no
	 * id until one is set, and its player needs to be told the length of each file.
	 */
	static ActivityController<Main> controller() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
		// Every file is given a length of 2000 ms and no preparation delay, so the player can
		// prepare and start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		return Robolectric.buildActivity(Main.class).setup();
	}

	static Main launch() {
		return controller().get();
	}

	static void click(Main game, int id) {
		game.findViewById(id).performClick();
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward by millis and runs every task that falls due
		// meanwhile, including tasks posted during the run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(Main game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Lets the countdown run out; the result screen opens 3 s after it. */
	static void endRound(Main game) {
		// Starting from 1, the countdown reaches 0 within about a second and the result opens 3 s
		// later, so 4100 ms covers both with a margin.
		game.timeLeft = 1;
		idle(4100);
	}

	@Test
	public void launchShowsMainScreen() {
		Main game = launch();
		assertEquals(View.VISIBLE, game.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.game).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.result).getVisibility());
		// The HUD text must use CooperBlack.otf from the assets.
		Typeface font = Typeface.createFromAsset(game.getAssets(), "CooperBlack.otf");
		assertEquals(font, ((TextView) game.findViewById(R.id.txt_score)).getTypeface());
		assertEquals(AdView.class, ((ViewGroup) game.findViewById(R.id.admob)).getChildAt(0).getClass());
		// The background music is already playing at launch.
		assertTrue(GameTest.music(game).isPlaying());
	}
}
