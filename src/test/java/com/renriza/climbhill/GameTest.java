/*
 * Drives Main's rounds under Robolectric by clicking its buttons and advancing the main looper,
 * and for exact steps it runs the frame task by hand after removing its queued copy. play() starts
 * a round with animators off. The place helpers set an item's tag and position so that the very
 * next frame brings it onto the hero, which works only because a frame adds the current
 * heroVelocityY. Tests write Main's package-visible fields (lives, score, timeLeft, scrollSpeed,
 * heroVelocityY) to reach a case quickly; lives = 1000 keeps a long run from ending by hits. A
 * round is ended by setting timeLeft to 1 and idling, which also brings up the result screen.
 */
package com.renriza.climbhill;

import static com.renriza.climbhill.MainTest.click;
import static com.renriza.climbhill.MainTest.controller;
import static com.renriza.climbhill.MainTest.endRound;
import static com.renriza.climbhill.MainTest.idle;
import static com.renriza.climbhill.MainTest.launch;
import static com.renriza.climbhill.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The rounds, run from Main's buttons and its looper. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Launches Main and starts a round. Animators are off, as a device's setting can have them, so
	 * the controls' fade ends at once instead of fast-forwarding Robolectric's clock.
	 */
	static Main play() {
		Main game = launch();
		ValueAnimator.setDurationScale(0);
		click(game, R.id.btn_start);
		// Lets 50 ms of looper time pass, so anything the start posts has run before the caller
		// reads positions or steps frames by hand.
		idle(50);
		return game;
	}

	/** Runs exactly one frame of the frame loop, which then goes on as before. */
	static void frame(Main game) {
		// run() posts itself again, since the loop goes on, so without this removal each frame()
		// would leave one more tick queued and later idles would run several loops at once.
		game.handler.removeCallbacks(game.gameTick);
		game.gameTick.run();
	}

	/**
	 * Each step is a whole frame(), so any count of frames still leaves exactly one tick queued.
	 */
	static void frames(Main game, int count) {
		for (int i = 0; i < count; i++)
			frame(game);
	}

	/** Puts a box (0) or gift (1) where the next frame moves it onto the hero. */
	static void placePickup(Main game, ImageView item, int tag) {
		// Tags 0 and 1 pick the pickup kind; placeSnowman uses 2.
		item.setTag(tag);
		item.setX(game.hero.getX() + game.dpToPixels(6));
		// Subtracting heroVelocityY cancels the scroll that the frame applies, so after it the
		// item sits 6 dp right of the hero's left edge and 17 dp below its top.
		item.setY(game.hero.getY() + game.dpToPixels(17) - game.heroVelocityY);
	}

	/** Puts a snowman where the next frame moves its hit line across the hero. */
	static void placeSnowman(Main game, ImageView item) {
		item.setTag(2);
		item.setX(game.hero.getX() - game.dpToPixels(8));
		// 27 - 52 is -25 dp, so after the scroll the snowman's top is 25 dp above the hero's top
		// and its left edge is 8 dp left of the hero's.
		item.setY(game.hero.getY() + game.dpToPixels(27 - 52) - game.heroVelocityY);
	}

	static int visibility(Main game, int id) {
		return game.findViewById(id).getVisibility();
	}

	static MediaPlayer music(Main game) {
		// bgMusic is read by reflection, so renaming the field breaks this only when the test
		// runs, not at compile time.
		return ReflectionHelpers.getField(game, "bgMusic");
	}

	static int soundsPlayed(Main game) {
		// playedSounds is the Robolectric SoundPool shadow's record of play() calls, so its size
		// counts every sound started on this pool.
		List<?> played = ReflectionHelpers.getField(Shadow.extract(game.soundPool), "playedSounds");
		return played.size();
	}

	static void assertRoundStarted(Main game) {
		assertEquals(View.VISIBLE, visibility(game, R.id.game));
		assertEquals(View.GONE, visibility(game, R.id.main));
		assertEquals(View.GONE, visibility(game, R.id.result));
		assertEquals(game.getString(R.string.score) + " 0", text(game, R.id.txt_score));
		// A fresh round always counts down from 120.
		assertEquals("120", text(game, R.id.txt_time));
		for (int i = 1; i <= 5; i++)
			assertEquals(View.VISIBLE, visibility(game, game.getResources().getIdentifier("life" + i, "id", game.getPackageName())));
		assertEquals(View.VISIBLE, visibility(game, R.id.btn_play));
		assertTrue(((ToggleButton) game.findViewById(R.id.btn_play)).isChecked());
		assertEquals(10, game.obstacles.size());
		for (ImageView item : game.obstacles)
			assertTrue(item.getY() + item.getLayoutParams().height < 0);
		// The hero starts 160 dp above the bottom of the play area.
		assertEquals(game.areaHeight - game.dpToPixels(160), game.hero.getY(), 0.01);
		// Both tasks must be queued on handler, including when the round is started again from the
		// result screen.
		assertTrue(game.handler.hasCallbacks(game.gameTick));
		assertTrue(game.handler.hasCallbacks(game.countdownTick));
	}

	@Test
	public void startRoundFromMainAndResult() {
		Main game = launch();
		click(game, R.id.btn_start);
		assertRoundStarted(game);
		// Lives are raised so the round can end only by time during endRound's idle.
		game.lives = 1000;
		game.score = 40;
		endRound(game);
		click(game, R.id.btn_start2);
		assertRoundStarted(game);
		// Laid out by now: the hills stack upward from the bottom edge.
		int hill = game.groundBottom.getHeight();
		assertTrue(hill > 0);
		assertEquals(game.areaHeight - hill, game.groundBottom.getY(), 0.1);
		assertEquals(game.groundBottom.getY() - hill, game.groundMiddle.getY(), 0.001);
		assertEquals(game.groundMiddle.getY() - hill, game.groundTop.getY(), 0.001);
		// The hero starts centred across the width.
		assertEquals((game.areaWidth - game.hero.getWidth()) / 2, game.hero.getX(), 0.01);
		// The controls fade out after 3 s; meanwhile the frame loop and countdown run.
		assertEquals(1f, game.findViewById(R.id.controls).getAlpha(), 0);
		// Only 10 ms are idled, yet the controls must be fully faded and at least 4000 ms must
		// have passed. Reaching the end of the 3 s delay and the fade is expected to move
		// Robolectric's clock, as play()'s note says.
		long start = SystemClock.uptimeMillis();
		idle(10);
		assertEquals(0f, game.findViewById(R.id.controls).getAlpha(), 0);
		assertTrue(SystemClock.uptimeMillis() - start >= 4000);
		// While the fade ran, the countdown must have ticked and frames must have given the hero a
		// downward speed.
		assertTrue(game.timeLeft < 120);
		assertTrue(game.heroVelocityY > 0);
	}

	@Test
	public void itemsAndHillsScrollAndComeBackOnTop() {
		Main game = play();
		ImageView item = game.obstacles.get(0);
		int hill = game.groundBottom.getHeight();
		// The hills are restacked from y = 100, each one hill-height above the one below, so that
		// the moves checked below start from known positions.
		game.groundBottom.setY(100);
		game.groundMiddle.setY(100 - hill);
		game.groundTop.setY(100 - 2 * hill);
		float itemY = item.getY(), speed = game.heroVelocityY;
		frame(game);
		// Items move by the heroVelocityY held before the frame, while the hills move by the value
		// after it. A frame therefore moves the items, then updates the speed, then moves the
		// hills, and changing that order breaks these asserts.
		assertEquals(itemY + speed, item.getY(), 0.001);
		speed = game.heroVelocityY;
		assertTrue(speed > 0);
		assertEquals(100 + speed, game.groundBottom.getY(), 0.001);
		assertEquals(100 - 2 * hill + speed, game.groundTop.getY(), 0.001);

		// Past the bottom edge, the item must go back above the top and the bottom hill must go
		// right on top of the top hill, so the three keep stacking without a gap.
		item.setY(game.areaHeight + 1);
		game.groundBottom.setY(game.areaHeight + 1);
		frame(game);
		assertTrue(item.getY() + item.getLayoutParams().height < 0);
		assertEquals(game.groundTop.getY() - hill, game.groundBottom.getY(), 0.001);
	}

	@Test
	public void giftsAndBoxesScoreAndChangeTheSpeed() {
		Main game = play();
		ImageView item = game.obstacles.get(0);
		View score = game.findViewById(R.id.score);
		// The round starts at scrollSpeed 6 (see the xhdpi test), so a gift gives 6.5, and any
		// pickup gives 10 points.
		placePickup(game, item, 1);
		frame(game);
		assertEquals(6.5f, game.scrollSpeed, 0);
		assertEquals(10, game.score);
		assertEquals(game.getString(R.string.score) + " 10", text(game, R.id.txt_score));
		// A collected item is sent back above the top at once.
		assertTrue(item.getY() < 0);
		// The score popup is centred over the hero and sits just above its top.
		assertEquals(game.hero.getX() + game.hero.getWidth() / 2 - score.getWidth() / 2, score.getX(), 0.01);
		assertEquals(game.hero.getY() - score.getHeight(), score.getY(), 0.01);

		// Two boxes bring 6.5 back to 6, and the score goes from 10 to 30.
		placePickup(game, item, 0);
		frame(game);
		placePickup(game, item, 0);
		frame(game);
		assertEquals(6f, game.scrollSpeed, 0);
		assertEquals(30, game.score);

		// 11.8 + 0.5 would be 12.3, but 12 is expected, so 12 is the top speed.
		game.scrollSpeed = 11.8f;
		placePickup(game, item, 1);
		frame(game);
		assertEquals(12f, game.scrollSpeed, 0);

		// With the hero disabled, as it is once a round ends, a pickup changes neither score nor
		// speed, yet it is still sent back above the top.
		game.hero.setEnabled(false);
		placePickup(game, item, 1);
		frame(game);
		assertEquals(40, game.score);
		assertEquals(12f, game.scrollSpeed, 0);
		assertTrue(item.getY() < 0);
	}

	@Test
	public void heroSpeedEasesTowardTheScrollSpeed() {
		Main game = play();
		// The target is 7.5 dp. From 8 dp one frame takes 0.02 dp off, and from 0 it adds 0.02 dp,
		// so the hero moves toward the target by one 0.02 dp step per frame.
		game.scrollSpeed = 7.5f;
		game.heroVelocityY = game.dpToPixels(8);
		frame(game);
		assertEquals(game.dpToPixels(8) - game.dpToPixels(0.02f), game.heroVelocityY, 0.0001);
		game.heroVelocityY = 0;
		frame(game);
		assertEquals(game.dpToPixels(0.02f), game.heroVelocityY, 0.0001);
	}

	/** On a larger screen a gift's new speed is eased into, too. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void heroSpeedEasesUpAfterAGiftOnALargeScreen() {
		Main game = play();
		// On xhdpi, dpToPixels doubles values. The gift lifts the target from 6 to 6.5 dp, so a
		// hero cruising at 6 dp climbs only one 0.02 dp step in that frame.
		game.heroVelocityY = game.dpToPixels(game.scrollSpeed);
		placePickup(game, game.obstacles.get(0), 1);
		frame(game);
		assertEquals(game.dpToPixels(6) + game.dpToPixels(0.02f), game.heroVelocityY, 0.0001);
	}

	@Test
	public void snowmanExplodesAndTakesALife() {
		Main game = play();
		ImageView item = game.obstacles.get(0);
		View explode = game.findViewById(R.id.explode);
		placeSnowman(game, item);
		// The explosion is centred on the snowman where the frame leaves it, so y adds the
		// heroVelocityY read before the frame.
		float x = item.getX(), y = item.getY() + game.heroVelocityY;
		int width = item.getWidth(), height = item.getHeight();
		frame(game);
		// One hit takes a life and hides the highest icon still shown: going from 5 to 4 hides
		// life5.
		assertEquals(4, game.lives);
		assertEquals(View.GONE, visibility(game, R.id.life5));
		assertEquals(View.VISIBLE, visibility(game, R.id.life4));
		assertEquals(x + width / 2 - explode.getWidth() / 2, explode.getX(), 0.01);
		assertEquals(y + height / 2 - explode.getHeight() / 2, explode.getY(), 0.01);

		// A disabled hero loses no life to a snowman.
		game.hero.setEnabled(false);
		placeSnowman(game, item);
		frame(game);
		assertEquals(4, game.lives);
	}

	@Test
	public void steeringMovesTheHeroWithinTheArea() {
		Main game = play();
		game.lives = 1000;
		game.heroVelocityY = game.dpToPixels(game.scrollSpeed);
		float x = game.hero.getX();
		View left = game.findViewById(R.id.btn_left), right = game.findViewById(R.id.btn_right);
		// Steering goes by the buttons' pressed state, not by clicks, so holding a button needs no
		// events.
		right.setPressed(true);
		frames(game, 20);
		assertTrue(game.hero.getX() > x);
		// Steering right tilts the hero right as it moves.
		assertTrue(game.hero.getRotation() > 0);
		frames(game, 300);
		// After 320 frames the hero must rest flush with the right edge, not beyond it.
		assertEquals(game.areaWidth - game.hero.getWidth(), game.hero.getX(), 0.01);
		right.setPressed(false);
		// Once released, both the sideways speed and the tilt must settle to exactly 0 within 100
		// frames.
		frames(game, 100);
		assertEquals(0, game.heroVelocityX, 0);
		assertEquals(0, game.hero.getRotation(), 0);
		left.setPressed(true);
		frames(game, 20);
		assertTrue(game.hero.getRotation() < 0);
		frames(game, 400);
		// Steering left is held at x = 0 in the same way.
		assertEquals(0, game.hero.getX(), 0);
	}

	@Test
	public void pauseStopsMovementAndCountdown() {
		Main game = play();
		game.lives = 1000;
		idle(500);
		// btn_play is a checked toggle, and clicking it pauses the round.
		click(game, R.id.btn_play);
		assertTrue(game.paused);
		float itemY = game.obstacles.get(0).getY(), hillY = game.groundBottom.getY();
		int time = game.timeLeft;
		// For 2 s of pause, items, hills and the countdown must all hold still.
		idle(2000);
		assertEquals(itemY, game.obstacles.get(0).getY(), 0);
		assertEquals(hillY, game.groundBottom.getY(), 0);
		assertEquals(time, game.timeLeft);
		click(game, R.id.btn_play);
		assertFalse(game.paused);
		// Once unpaused, 1.1 s must be enough for the countdown to tick and the hills to move.
		idle(1100);
		assertTrue(game.timeLeft < time);
		assertTrue(game.groundBottom.getY() != hillY);
	}

	/** The hero stops, btn_play hides, mess tells why, and 3 s later the result screen opens. */
	static void assertRoundEnding(Main game, int message) {
		assertFalse(game.hero.isEnabled());
		assertFalse(game.handler.hasCallbacks(game.countdownTick));
		assertEquals(View.GONE, visibility(game, R.id.btn_play));
		assertEquals(View.VISIBLE, visibility(game, R.id.mess));
		assertEquals(game.getString(message), text(game, R.id.mess));
		// At 2.9 s the game screen is still up and by 3.1 s the result shows, so the 3 s delay has
		// to stay between those two.
		idle(2900);
		assertEquals(View.VISIBLE, visibility(game, R.id.game));
		idle(200);
		assertEquals(View.VISIBLE, visibility(game, R.id.result));
	}

	@Test
	public void timeUpEndsTheRound() {
		Main game = play();
		game.lives = 1000;
		// Starting from 1, the countdown must show 0 within 960 ms and end the round with the time
		// message.
		game.timeLeft = 1;
		idle(960);
		assertEquals("0", text(game, R.id.txt_time));
		assertRoundEnding(game, R.string.time);
	}

	@Test
	public void lastLifeEndsTheRound() {
		Main game = play();
		// With one life left, a single hit leaves 0, hides life1 and ends the round with
		// game_over.
		game.lives = 1;
		placeSnowman(game, game.obstacles.get(0));
		frame(game);
		assertEquals(0, game.lives);
		assertEquals(View.GONE, visibility(game, R.id.life1));
		assertRoundEnding(game, R.string.game_over);
	}

	@Test
	public void resultShowsScoreAndKeepsTheBest() {
		Main game = play();
		game.lives = 1000;
		// A stored best above this round's score must stay as it is and be shown on the result
		// screen.
		game.prefsEditor.putInt("score", 100000).commit();
		endRound(game);
		assertEquals(View.VISIBLE, visibility(game, R.id.result));
		// Once the result is shown, both loops must be stopped.
		assertFalse(game.handler.hasCallbacks(game.gameTick));
		assertFalse(game.handler.hasCallbacks(game.countdownTick));
		assertEquals(game.getString(R.string.score) + " " + game.score, text(game, R.id.txt_result));
		assertEquals(game.getString(R.string.high_score) + " 100000", text(game, R.id.txt_high_result));

		// With the best lowered to 50, a score of 80 must replace it both in prefs and on screen.
		game.prefsEditor.putInt("score", 50).commit();
		click(game, R.id.btn_start2);
		game.lives = 1000;
		game.score = 80;
		endRound(game);
		assertEquals(game.score, game.prefs.getInt("score", 0));
		assertEquals(game.getString(R.string.high_score) + " " + game.score, text(game, R.id.txt_high_result));
	}

	@Test
	public void navigationBetweenScreens() {
		Main game = launch();
		click(game, R.id.btn_start);
		// Back during a round returns to main, stops both loops and the fade, and leaves the
		// controls at full alpha even after idling.
		game.onBackPressed();
		assertEquals(View.VISIBLE, visibility(game, R.id.main));
		assertFalse(game.handler.hasCallbacks(game.gameTick));
		assertFalse(game.handler.hasCallbacks(game.countdownTick));
		assertFalse(game.fadeAnimator.isStarted());
		idle(10);
		assertEquals(1f, game.findViewById(R.id.controls).getAlpha(), 0);

		// The ways out of the result screen are btn_home, a click on the result layout itself, and
		// 0, which means the back key.
		int[] ways = { R.id.btn_home, R.id.result, 0 };
		for (int way : ways) {
			click(game, R.id.btn_start);
			game.lives = 1000;
			endRound(game);
			assertEquals(View.VISIBLE, visibility(game, R.id.result));
			if (way == 0)
				game.onBackPressed();
			else
				click(game, way);
			assertEquals(View.VISIBLE, visibility(game, R.id.main));
			assertEquals(View.GONE, visibility(game, R.id.result));
		}
		// Back on the main screen finishes the activity, and so does btn_exit.
		game.onBackPressed();
		assertTrue(game.isFinishing());

		Main other = launch();
		click(other, R.id.btn_exit);
		assertTrue(other.isFinishing());
	}

	@Test
	public void soundToggleIsKeptAndSilencesTheGame() {
		// The controller is kept so that the activity can be paused later in the test.
		ActivityController<Main> controller = controller();
		Main game = controller.get();
		ShadowMediaPlayer music = shadowOf(music(game));
		// The music plays at volume 0.4 until it is muted.
		assertEquals(0.4f, music.getLeftVolume(), 0);
		// Muting stores mute = true, silences the music and changes the button's label.
		click(game, R.id.btn_sound);
		assertTrue(game.prefs.getBoolean("mute", false));
		assertEquals(0f, music.getLeftVolume(), 0);
		assertEquals(game.getString(R.string.btn_sound), text(game, R.id.btn_sound));

		// A new launch reads mute from the shared prefs, so its music is silent and starting a
		// round plays no sound.
		Main again = launch();
		assertEquals(again.getString(R.string.btn_sound), text(again, R.id.btn_sound));
		assertEquals(0f, shadowOf(music(again)).getLeftVolume(), 0);
		click(again, R.id.btn_start);
		assertEquals(0, soundsPlayed(again));

		click(game, R.id.btn_sound);
		assertEquals(0.4f, music.getLeftVolume(), 0);
		assertEquals(game.getString(R.string.btn_mute), text(game, R.id.btn_sound));
		// With sound on, starting a round plays exactly one sound.
		click(game, R.id.btn_start);
		assertEquals(1, soundsPlayed(game));
		// Once paused, the game still scores a gift but plays no sound for it.
		controller.pause();
		placePickup(game, game.obstacles.get(0), 1);
		frame(game);
		assertEquals(10, game.score);
		assertEquals(1, soundsPlayed(game));
	}

	@Test
	public void lifecycleAndFullscreen() {
		ActivityController<Main> controller = controller();
		Main game = controller.get();
		ShadowMediaPlayer music = shadowOf(music(game));
		// Pausing silences the music, and resuming brings back 0.4 unless mute is stored, which is
		// read again on each resume.
		controller.pause();
		assertEquals(0f, music.getLeftVolume(), 0);
		controller.resume();
		assertEquals(0.4f, music.getLeftVolume(), 0);
		game.prefsEditor.putBoolean("mute", true).commit();
		controller.pause().resume();
		assertEquals(0f, music.getLeftVolume(), 0);

		View decor = game.getWindow().getDecorView();
		// Regaining focus and a system UI change seen on R.id.all must both set the three hiding
		// flags again; only those bits are compared.
		int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decor.setSystemUiVisibility(0);
		game.onWindowFocusChanged(true);
		assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
		decor.setSystemUiVisibility(0);
		game.findViewById(R.id.all).dispatchSystemUiVisibilityChanged(0);
		assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

		ValueAnimator.setDurationScale(0);
		click(game, R.id.btn_start);
		// Once time runs out, resetTask is expected to be queued.
		game.timeLeft = 1;
		idle(1000);
		assertTrue(game.handler.hasCallbacks(game.resetTask));
		// Destroying the activity must clear all three tasks and release the player, which puts it
		// in the END state.
		controller.pause().stop().destroy();
		assertFalse(game.handler.hasCallbacks(game.gameTick));
		assertFalse(game.handler.hasCallbacks(game.countdownTick));
		assertFalse(game.handler.hasCallbacks(game.resetTask));
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
	}
}
