/*
 * Checks Main's sign-in button, its leaderboard button, the score sent at a round's end and its
 * ads, against the Play Games and AdMob classes on the test classpath. Those classes answer at
 * once and in memory. kept() reads the score that the client's map holds for the game's
 * leaderboard id, so a test sees what Main submitted. Network presence is switched through
 * Robolectric's ConnectivityManager shadow before a launch or a round's end, because ad requests
 * depend on it. The last test feeds ScoreLoadCallback hand-built results to reach each of its
 * branches.
 */
package com.renriza.climbhill;

import static com.renriza.climbhill.MainTest.click;
import static com.renriza.climbhill.MainTest.endRound;
import static com.renriza.climbhill.MainTest.launch;
import static com.renriza.climbhill.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

/** Sign-in, the leaderboard and the ads, run from Main through the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	static Long kept(Main game) {
		// Gives null while nothing has been submitted for this leaderboard id.
		return game.getApiClient().scores.get(game.getString(R.string.leaderboard));
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void signInLoadsTheBestScoreAndSignOut() {
		Main game = launch();
		// Signing in must raise a stored best of 100 to the leaderboard's 250, and must start no
		// activity.
		game.prefsEditor.putInt("score", 100).commit();
		game.getApiClient().scores.put(game.getString(R.string.leaderboard), 250L);
		click(game, R.id.btn_sign);
		assertTrue(game.getApiClient().isConnected());
		assertEquals(game.getString(R.string.btn_sign_out), text(game, R.id.btn_sign));
		assertEquals(250, game.prefs.getInt("score", 0));
		assertNull(shadowOf(game).getNextStartedActivity());
		// A second click on the same button signs out.
		click(game, R.id.btn_sign);
		assertFalse(game.getApiClient().isConnected());
		assertEquals(game.getString(R.string.btn_sign_in), text(game, R.id.btn_sign));
	}

	@Test
	public void leaderboardSignsInSubmitsAndOpens() {
		Main game = launch();
		// The leaderboard button signs in if needed, submits the stored best and opens the board
		// for a result with request code 9999.
		game.prefsEditor.putInt("score", 300).commit();
		click(game, R.id.btn_leaderboard);
		assertTrue(game.getApiClient().isConnected());
		assertEquals(300L, (long) kept(game));
		ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(9999, opened.requestCode);

		// Once signed in, a raised best is submitted again and the board opens again.
		game.prefsEditor.putInt("score", 400).commit();
		click(game, R.id.btn_leaderboard);
		assertEquals(400L, (long) kept(game));
		assertEquals(9999, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void roundEndSubmitsTheBestOnlyWhenSignedIn() {
		Main game = launch();
		click(game, R.id.btn_start);
		game.lives = 1000;
		game.score = 70;
		endRound(game);
		// While signed out, a finished round submits nothing.
		assertNull(kept(game));
		click(game, R.id.btn_sign);
		click(game, R.id.btn_start2);
		game.lives = 1000;
		game.score = 90;
		endRound(game);
		// Signed in, the value submitted is the stored best after the round, here 90.
		assertEquals(game.prefs.getInt("score", 0), (long) kept(game));
	}

	@Test
	public void adsLoadAtLaunchAndTheInterstitialShowsAtRoundEnd() {
		Main game = launch();
		View banner = ((ViewGroup) game.findViewById(R.id.admob)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The interstitial is requested at launch.
		assertTrue(game.interstitialAd.isLoaded());

		// Shown and closed: with a network a new one is requested, without none is.
		click(game, R.id.btn_start);
		game.lives = 1000;
		endRound(game);
		assertTrue(game.interstitialAd.isLoaded());
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		click(game, R.id.btn_start2);
		game.lives = 1000;
		endRound(game);
		assertFalse(game.interstitialAd.isLoaded());
		// None loaded: the next round's end requests one.
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		click(game, R.id.btn_start2);
		game.lives = 1000;
		endRound(game);
		assertTrue(game.interstitialAd.isLoaded());
	}

	@Test
	public void noNetworkAtLaunchMeansNoBannerAndNoRequest() {
		// With no network at launch, no banner is added to R.id.admob and no interstitial is
		// requested.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Main game = launch();
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.admob)).getChildCount());
		assertFalse(game.interstitialAd.isLoaded());
	}

	@Test
	public void scoreLoadRaisesTheBestOnlyWithStatusZeroAndAHigherScore() {
		Main game = launch();
		game.prefsEditor.putInt("score", 500).commit();
		ScoreLoadCallback callback = new ScoreLoadCallback(game);
		// Status 7, a null score and 400 (below 500) must all leave the best at 500; only status 0
		// with 900 raises it.
		callback.onResult(result(7, 900L));
		callback.onResult(result(0, null));
		callback.onResult(result(0, 400L));
		assertEquals(500, game.prefs.getInt("score", 0));
		callback.onResult(result(0, 900L));
		assertEquals(900, game.prefs.getInt("score", 0));
	}

	static LoadPlayerScoreResult result(final int status, final Long score) {
		// Built by hand so that a test can give any status code and a null score.
		return new LoadPlayerScoreResult() {
			@Override
			public Status getStatus() {
				return new Status(status);
			}

			@Override
			public LeaderboardScore getScore() {
				return score == null ? null : new LeaderboardScore(score);
			}
		};
	}
}
