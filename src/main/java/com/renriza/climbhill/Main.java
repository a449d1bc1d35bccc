/*
 * Runs a scrolling hill game inside one activity, with three containers (main menu, game, result)
 * where showScreen keeps exactly one visible. onCreate loads sounds, music and ads, creates ten
 * reusable obstacle views and sizes every widget with dpToPixels. A start click resets the round
 * fields, stacks obstacles upward through spawnItem and nextItemY, runs gameTick once, and posts
 * countdownTick on the shared handler. The Runnables and callbacks receive this activity, so they
 * can reach its package-private fields. The "mute" and "score" preferences are read by onCreate,
 * onClick, onResume and the sign-in callbacks.
 */
package com.renriza.climbhill;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Main extends BaseGameActivity {
    /**
     * Each start resets these to 0, 5 and 120; updateLives shows one icon per life, and at most
     * five.
     */
    int score, lives, timeLeft;
    /**
     * Set here only by the play toggle: checked means running, unchecked means paused.
     */
    boolean paused;
    int areaWidth, areaHeight;
    /**
     * nextItemY is the y of the last placed obstacle and only moves upward (more negative) inside
     * spawnItem; scrollSpeed starts every round at 6.
     */
    float heroVelocityX, heroVelocityY, nextItemY, scrollSpeed;
    /**
     * gameTick, countdownTick and resetTask share this one queue, so onBackPressed and onDestroy
     * can cancel all three in one place.
     */
    final Handler handler = new Handler();
    
    /**
     * Ten views are created once in onCreate and reused every round; spawnItem rewrites each
     * slot's image, tag, size and position.
     */
    final List<ImageView> obstacles = new ArrayList<ImageView>();
    private MediaPlayer bgMusic;
    /**
     * False between onPause and onResume; the start sound plays only while true.
     */
    boolean resumed = true;
    SoundPool soundPool;
    /**
     * If opening one asset throws, the loads after it in the same try block are skipped and those
     * ids stay 0.
     */
    int resultSoundId, explodeSoundId, ohSoundId, giftSoundId, timeUpSoundId, gameOverSoundId;
    private int goSoundId;

	/**
	 * Created only when ads are enabled and a network is active, so it can be null; onDestroy
	 * checks for that.
	 */
	private AdView bannerAd;
	/**
	 * Both stay null when the show_admob resource is false.
	 */
	InterstitialAd interstitialAd;
	AdRequest adRequest;
    
    ImageView hero, groundTop, groundMiddle, groundBottom;
    AnimationDrawable explodeAnimation, scoreAnimation;
    ObjectAnimator fadeAnimator;
    
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    //sign in
    private boolean pendingLeaderboard;

    /**
     * Starts as the menu; showScreen updates it and onBackPressed branches on it.
     */
    private int currentScreen = R.id.main;
    
    /**
     * Hashes the bytes of input in the platform's default charset and returns uppercase hex, two
     * characters per byte, or null if MD5 is unavailable; a null input throws at getBytes.
     */
    private static String md5(String input) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] result = mDigest.digest(input.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // OR-ing 0x100 forces three hex digits so the leading zero survives: byte 0x0A
                // becomes 0x10A, "10a", and substring(1,3) gives "0a".
                sb.append(Integer.toHexString((result[i] & 0xFF) | 0x100).substring(1,3));
            }
            // Locale.ENGLISH keeps the uppercase conversion independent of the device's language.
            return sb.toString().toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
    
    /**
     * Scales by the longer screen side divided by 520, independent of density: on a 1560-pixel
     * side, 22 gives 1560 * 22 / 520 = 66 px, so layouts keep their proportions on any screen.
     */
    final float dpToPixels(float dp) {
        return (float)Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * dp / 520.0F;
    }
    
    /**
     * Needs areaWidth, areaHeight and nextItemY set by the start click; index must be within the
     * ten slots. Tags 0 and 1 mark the two gifts, and tag 2 marks a tree.
     */
    final void spawnItem(int index) {
        // Math.round maps [0,0.5) to 0, [0.5,1.5) to 1, [1.5,2.5) to 2 and [2.5,3) to 3, so gift0
        // comes up 1/6 of the time, gift1 1/3, and trees (2 and 3) 1/2.
        switch ((int) Math.round(Math.random() * 3.0)) {
        	case 0:
        		((ImageView)obstacles.get(index)).setImageResource(R.drawable.gift0);
        		((ImageView)obstacles.get(index)).setTag(0);
        		((ImageView)obstacles.get(index)).getLayoutParams().width = (int) dpToPixels(22.0F);
            	((ImageView)obstacles.get(index)).getLayoutParams().height = (int) dpToPixels(37.0F);
            	// The gap is the item height plus a twelfth of areaHeight in integer division:
            	// with areaHeight 1200 and scale 3, nextItemY drops by 111 + 100 = 211.
            	nextItemY -= dpToPixels(37.0F) + areaHeight / 12;
            	((ImageView)obstacles.get(index)).setX((float) (Math.random() * (areaWidth - dpToPixels(22.0F))));
        		break;
	    	case 1:
		        ((ImageView)obstacles.get(index)).setImageResource(R.drawable.gift1);
		        ((ImageView)obstacles.get(index)).setTag(1);
		        ((ImageView)obstacles.get(index)).getLayoutParams().width = (int) dpToPixels(22.0F);
		    	((ImageView)obstacles.get(index)).getLayoutParams().height = (int) dpToPixels(37.0F);
		    	// Same spacing rule as gift0; the random x keeps the full width inside areaWidth.
		    	nextItemY -= dpToPixels(37.0F) + areaHeight / 12;
		    	((ImageView)obstacles.get(index)).setX((float) (Math.random() * (areaWidth - dpToPixels(22.0F))));
		        break;
	        case 2:
	        case 3:
	        	((ImageView)obstacles.get(index)).setImageResource(R.drawable.tree);
	        	((ImageView)obstacles.get(index)).setTag(2);
	        	((ImageView)obstacles.get(index)).getLayoutParams().width = (int) dpToPixels(60.0F);
            	((ImageView)obstacles.get(index)).getLayoutParams().height = (int) dpToPixels(74.0F);
            	// Trees are taller, so they push the next slot up further: 74 scaled units plus
            	// the same twelfth of the height.
            	nextItemY -= dpToPixels(74.0F) + areaHeight / 12;
            	((ImageView)obstacles.get(index)).setX((float) (Math.random() * (areaWidth - dpToPixels(60.0F))));
	        	break;
	        default:
	        	break;
        }
        ((ImageView)obstacles.get(index)).setY(nextItemY);
    }
    
    /**
     * Stores the id before switching, so a back press right after sees the new screen.
     */
    final void showScreen(int screen) {
    	currentScreen = screen;
    	findViewById(R.id.main).setVisibility(View.GONE);
    	findViewById(R.id.game).setVisibility(View.GONE);
    	findViewById(R.id.result).setVisibility(View.GONE);
    	findViewById(currentScreen).setVisibility(View.VISIBLE);
    }
    
    /**
     * Also called directly by the leaderboard button when already connected. With a pending
     * request, it submits the stored best "score" (0 if none saved) and opens the leaderboard UI;
     * the player's own score is then loaded into ScoreLoadCallback either way.
     */
    @Override
	public final void onSignInSucceeded() {
    	((Button)findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_out));
        if (pendingLeaderboard) {
            Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard),
                        prefs.getInt("score", 0));
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
            		getString(R.string.leaderboard)), 9999);
        }
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(),
                getString(R.string.leaderboard),
                2, 0).setResultCallback(new ScoreLoadCallback(this));
        // Cleared so a later reconnect does not reopen the leaderboard unasked.
        pendingLeaderboard = false;
	}
	
	/**
	 * Also called right after signOut, so the button label follows the connection state.
	 */
	@Override
	public final void onSignInFailed() {
		((Button)findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_in));
		pendingLeaderboard = false;
	}
    
    /**
     * Resolves the ids life1 to life5 by name at runtime: with lives 3, icons 1 to 3 show and 4
     * and 5 are gone; zero or negative hides all five.
     */
    final void updateLives() {
        for (int i = 1; i <= 5; i++) {
            if (i <= lives) {
                findViewById(getResources().getIdentifier("life" + i, "id", getPackageName())).setVisibility(View.VISIBLE);
            } else {
            	findViewById(getResources().getIdentifier("life" + i, "id", getPackageName())).setVisibility(View.GONE);
            }
        }
    }
    
    final void hideSystemUi() {
        // The immersive sticky flags exist only from API 19; older devices rely on the
        // FLAG_FULLSCREEN window flag set in onCreate.
        if (Build.VERSION.SDK_INT >= 19) {
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
        			View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    
    @Override
	public void onBackPressed() {
    	// From the game screen a back press stops the three scheduled tasks and the control fade,
    	// so nothing keeps running behind the menu; only the menu screen leaves the activity.
    	switch(currentScreen) {
	    	case R.id.main:
	    		super.onBackPressed();
	    		break;
	    	case R.id.game:
	    		showScreen(R.id.main);
	    		handler.removeCallbacks(gameTick);
		        handler.removeCallbacks(resetTask);
		        handler.removeCallbacks(countdownTick);
        		// The game screen is reached only through the start click, which assigns
        		// fadeAnimator, so it is set here.
        		fadeAnimator.cancel();
	    		break;
	    	case R.id.result:
	    		showScreen(R.id.main);
	    		break;
	    	default:
	        	break;
    	}
	}
    
    /**
     * Dispatches on the clicked view's id; both start buttons share one reset path.
     */
    public void onClick(View button) {
    	switch(button.getId()) {
	    	case R.id.btn_start:
	    	case R.id.btn_start2:
	        	showScreen(R.id.game);
	        	findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
	        	((ToggleButton)findViewById(R.id.btn_play)).setChecked(true);
	        	// Round state is reset before any task is scheduled, so the first gameTick sees
	        	// fresh values.
	        	score = 0;
	            heroVelocityX = 0;
	            heroVelocityY = 0;
	            lives = 5;
	            timeLeft = 120;
	            ((TextView)findViewById(R.id.txt_time)).setText(String.valueOf(timeLeft));
	            paused = false;
	            scrollSpeed = 6.0F;
	            findViewById(R.id.controls).setAlpha(1f);
	            ((TextView)findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + score);
	            hero.setEnabled(true);
	            hero.setRotation(0f);
	            
	            // The explosion view is moved far off screen instead of hidden, so its running
	            // animation is kept.
	            findViewById(R.id.explode).setX(-dpToPixels(1000));
            	findViewById(R.id.explode).setY(-dpToPixels(1000));
            	findViewById(R.id.mess).setVisibility(View.GONE);
            
            	// Read at click time from the laid-out root, so they match the current screen and
            	// bound obstacle placement.
            	areaWidth = findViewById(R.id.all).getWidth();
            	areaHeight = findViewById(R.id.all).getHeight();
            	// Starting at 0 means the first item's y is already minus its gap, so every
            	// obstacle begins fully above the top edge.
            	nextItemY = 0;
            
		        // Slots are filled in order, each stacked above the one before it.
		        for (int i = 0; i < obstacles.size(); i++) {
		        	spawnItem(i);
		        }
        
		        // Stacks the three ground images upward from the bottom edge: bottom at areaHeight
		        // minus its height, then middle above it, then top above middle.
		        groundBottom.setY(areaHeight - groundBottom.getHeight());
		        groundMiddle.setY(groundBottom.getY() - groundMiddle.getHeight());
		        groundTop.setY(groundMiddle.getY() - groundTop.getHeight());
        
		        // Centers the hero horizontally and places it 160 scaled units above the bottom.
		        hero.setX((areaWidth - hero.getWidth()) / 2);
		        hero.setY(areaHeight - dpToPixels(160.0F));
            	hero.setRotation(0f);
            
            	// The on-screen controls fade to invisible over one second after a three-second
            	// delay; alpha was reset to 1 above for each round.
            	fadeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.controls), "alpha", 0f);
            	fadeAnimator.setStartDelay(3000);
            	fadeAnimator.setDuration(1000);
            	fadeAnimator.start();
            	// The start sound plays only when not muted and the activity is in the foreground.
            	if (!prefs.getBoolean("mute", false) && resumed) {
            		soundPool.play(goSoundId, 0.5F, 0.5F, 0, 0, 1f);
            	}
            	updateLives();
            	// countdownTick first fires after one second, while gameTick runs synchronously
            	// right away.
            	handler.postDelayed(countdownTick, 1000);
            	gameTick.run();
	    		break;
	    	case R.id.result:
	    		showScreen(R.id.main);
	    		break;
	    	case R.id.btn_home:
	    		showScreen(R.id.main);
	    		break;
	    	case R.id.btn_exit:
	    		finish();
	    		break;
	    	case R.id.btn_sound:
	    		// Flips the stored mute flag, the music volume (0.4 or 0) and the button label
	    		// together; commit writes synchronously.
	    		if (prefs.getBoolean("mute", false)) {
	            	prefsEditor.putBoolean("mute", false);
	            	bgMusic.setVolume(0.4F, 0.4F);
	            	((Button)findViewById(R.id.btn_sound)).setText(getString(R.string.btn_mute));
	        	} else {
		        	prefsEditor.putBoolean("mute", true);
		        	bgMusic.setVolume(0.0F, 0.0F);
		        	((Button)findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
	        	}
	        	prefsEditor.commit();
	    		break;
	    	case R.id.btn_leaderboard:
	        	// The flag is set before either call, so onSignInSucceeded() opens the leaderboard
	        	// whether it runs now or later.
	        	pendingLeaderboard = true;
	            if (getApiClient().isConnected()) {
	                onSignInSucceeded();
	            } else {
	                beginUserInitiatedSignIn();
	            }
	    		break;
	    	case R.id.btn_sign:
	            if (getApiClient().isConnected()) {
	                // onSignInFailed() afterwards resets the button text and clears any pending
	                // leaderboard request.
	                signOut();
	                onSignInFailed();
	            } else {
	                beginUserInitiatedSignIn();
	            }
	    		break;
	    	case R.id.btn_play:
	    		// The toggle has already changed state when the click arrives, so its checked
	    		// state gives the new mode.
	    		if (((ToggleButton)button).isChecked()) {
	    			paused = false;
	    		} else {
	    			paused = true;
	    		}
	        	break;
	    	default:
	    		break;
    	}
    }

	/**
	 * Built once at construction with this activity; removeCallbacks matches by instance, so these
	 * fields must keep the same objects.
	 */
	Runnable gameTick = new FrameUpdater(this);
    Runnable countdownTick = new TimerTick(this);
    Runnable resetTask = new GameOverTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and prefs must be loaded before
        // the ad and mute checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The helper gets zero automatic sign-in attempts; sign-in starts from the buttons that
        // call beginUserInitiatedSignIn.
        mHelper.setMaxAutoSignInAttempts(0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		//Ads
		if (getResources().getBoolean(R.bool.show_admob)) {
			AdRequest.Builder builder = new AdRequest.Builder();
			// In test mode the hashed android_id goes to the builder along with the emulator's id.
			if (getResources().getBoolean(R.bool.admob_test)) {
				builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(md5(Settings.Secure.getString(getContentResolver(), "android_id"))); 
			}
			adRequest = builder.build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
			interstitialAd.setAdListener(new NetworkAdListener(this));
			// Without an active network no banner is created and neither ad loads, though the
			// interstitial object still exists.
			if (((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
				bannerAd = new AdView(this);
				bannerAd.setAdUnitId(getString(R.string.adMob_banner));
				bannerAd.setAdSize(AdSize.BANNER);
	            ((ViewGroup)findViewById(R.id.admob)).addView(bannerAd);
	            bannerAd.loadAd(adRequest);
	            interstitialAd.loadAd(adRequest);
			}
		}

        hero = (ImageView)findViewById(R.id.hero);
        groundBottom = (ImageView)findViewById(R.id.ground0);
        groundMiddle = (ImageView)findViewById(R.id.ground1);
        groundTop = (ImageView)findViewById(R.id.ground2);
        bgMusic = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("snd_bg.mp3");
            bgMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMusic.setLooping(true);
            // Starts silent so the mute check below alone decides whether the volume goes up to
            // 0.4.
            bgMusic.setVolume(0.0F, 0.0F);
            bgMusic.prepare();
            bgMusic.start();
        } catch (Exception e) {
        }
        
        if (prefs.getBoolean("mute", false)) {
        	((Button)findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
        } else {
        	bgMusic.setVolume(0.4F, 0.4F);
        }
        
        // Up to four effects can play at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        try {
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_result.mp3")) { resultSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_explode.mp3")) { explodeSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_oh.mp3")) { ohSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_gift.mp3")) { giftSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_time_up.mp3")) { timeUpSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_game_over.mp3")) { gameOverSoundId = soundPool.load(afd, 1); }
        	try (AssetFileDescriptor afd = getAssets().openFd("snd_go.mp3")) { goSoundId = soundPool.load(afd, 1); }
        } catch (IOException e) {
        }
        
        // Re-applies the immersive flags whenever the system bars reappear.
        findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        // Each slot starts at tree size; spawnItem resizes it per round.
        for (int i = 0; i < 10; i++) {
            ImageView s = new ImageView(this);
            s.setLayoutParams(new ActionBar.LayoutParams((int) dpToPixels(60.0F), (int) dpToPixels(74.0F)));
            ((ViewGroup)findViewById(R.id.game)).addView(s);
            obstacles.add(s);
        }
        //explode
        explodeAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.explode);
        ((ImageView)findViewById(R.id.explode)).setImageDrawable(explodeAnimation);
        explodeAnimation.start();
        //score
        scoreAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.score);
        ((ImageView)findViewById(R.id.score)).setImageDrawable(scoreAnimation);
        scoreAnimation.start();
        
        // Each bringToFront moves a view to the top of its parent, so later calls end above
        // earlier ones, with the message text on top and the obstacles added above below all of
        // them.
        findViewById(R.id.explode).bringToFront();
        findViewById(R.id.hero).bringToFront();
        findViewById(R.id.score).bringToFront();
        findViewById(R.id.life1).bringToFront();
        findViewById(R.id.life2).bringToFront();
        findViewById(R.id.life3).bringToFront();
        findViewById(R.id.life4).bringToFront();
        findViewById(R.id.life5).bringToFront();
        findViewById(R.id.txt_score).bringToFront();
        findViewById(R.id.txt_time).bringToFront();
        findViewById(R.id.controls).bringToFront();
        findViewById(R.id.btn_play).bringToFront();
        findViewById(R.id.mess).bringToFront();
        
        // One typeface instance is shared by all five text views.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
        ((TextView)findViewById(R.id.txt_result)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.txt_high_result)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.txt_score)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.txt_time)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.mess)).setTypeface(typeFace);
        
        // The play button becomes 50 scaled units square, inset 7 from the top and right.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)findViewById(R.id.btn_play).getLayoutParams();
        params.width = (int) dpToPixels(50.0F);
        params.height = (int) dpToPixels(50.0F);
       	params.setMargins(0, (int) dpToPixels(7.0F), (int) dpToPixels(7.0F), 0);
       	findViewById(R.id.btn_play).setLayoutParams(params);
       	
       	// All three ground layers share one size so they stack evenly in the start click.
       	groundBottom.getLayoutParams().width = (int) dpToPixels(500.0F);
        groundBottom.getLayoutParams().height = (int) dpToPixels(333.0F);
        groundMiddle.getLayoutParams().width = (int) dpToPixels(500.0F);
        groundMiddle.getLayoutParams().height = (int) dpToPixels(333.0F);
        groundTop.getLayoutParams().width = (int) dpToPixels(500.0F);
        groundTop.getLayoutParams().height = (int) dpToPixels(333.0F);

       	findViewById(R.id.hero).getLayoutParams().width = (int) dpToPixels(32.0F);
        findViewById(R.id.hero).getLayoutParams().height = (int) dpToPixels(54.0F);
        findViewById(R.id.explode).getLayoutParams().width = (int) dpToPixels(150.0F);
        findViewById(R.id.explode).getLayoutParams().height = (int) dpToPixels(127.0F);
        findViewById(R.id.score).getLayoutParams().width = (int) dpToPixels(60.0F);
        findViewById(R.id.score).getLayoutParams().height = (int) dpToPixels(90.0F);
        
        findViewById(R.id.arrow_left).getLayoutParams().width = (int) dpToPixels(80.0F);
        findViewById(R.id.arrow_left).getLayoutParams().height = (int) dpToPixels(80.0F);
        findViewById(R.id.arrow_right).getLayoutParams().width = (int) dpToPixels(80.0F);
        findViewById(R.id.arrow_right).getLayoutParams().height = (int) dpToPixels(80.0F);
        
        ((TextView)findViewById(R.id.txt_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(18.0F));
        params = (FrameLayout.LayoutParams)findViewById(R.id.txt_score).getLayoutParams();
        params.setMargins((int) dpToPixels(5.0F), (int) dpToPixels(1.0F), 0, 0);
        findViewById(R.id.txt_score).setLayoutParams(params);
        
        ((TextView)findViewById(R.id.txt_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(22.0F));
        params = (FrameLayout.LayoutParams)findViewById(R.id.txt_time).getLayoutParams();
        params.setMargins((int) dpToPixels(5.0F), (int) dpToPixels(33.0F), 0, 0);
        findViewById(R.id.txt_time).setLayoutParams(params);
        
        // The five life icons are 15 wide with left margins stepping by 15 (5, 20, 35, 50, 65), so
        // they sit edge to edge in one row at y 22, between the score and time texts.
        params = (FrameLayout.LayoutParams)findViewById(R.id.life1).getLayoutParams();
        params.width = (int) dpToPixels(15.0F);
        params.height = (int) dpToPixels(15.0F);
        params.setMargins((int) dpToPixels(5.0F), (int) dpToPixels(22.0F), 0, 0);
        findViewById(R.id.life1).setLayoutParams(params);
        params = (FrameLayout.LayoutParams)findViewById(R.id.life2).getLayoutParams();
        params.width = (int) dpToPixels(15.0F);
        params.height = (int) dpToPixels(15.0F);
        params.setMargins((int) dpToPixels(20.0F), (int) dpToPixels(22.0F), 0, 0);
        findViewById(R.id.life2).setLayoutParams(params);
        params = (FrameLayout.LayoutParams)findViewById(R.id.life3).getLayoutParams();
        params.width = (int) dpToPixels(15.0F);
        params.height = (int) dpToPixels(15.0F);
        params.setMargins((int) dpToPixels(35.0F), (int) dpToPixels(22.0F), 0, 0);
        findViewById(R.id.life3).setLayoutParams(params);
        params = (FrameLayout.LayoutParams)findViewById(R.id.life4).getLayoutParams();
        params.width = (int) dpToPixels(15.0F);
        params.height = (int) dpToPixels(15.0F);
        params.setMargins((int) dpToPixels(50.0F), (int) dpToPixels(22.0F), 0, 0);
        findViewById(R.id.life4).setLayoutParams(params);
        params = (FrameLayout.LayoutParams)findViewById(R.id.life5).getLayoutParams();
        params.width = (int) dpToPixels(15.0F);
        params.height = (int) dpToPixels(15.0F);
        params.setMargins((int) dpToPixels(65.0F), (int) dpToPixels(22.0F), 0, 0);
        findViewById(R.id.life5).setLayoutParams(params);
        
        ((TextView)findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(30.0F));
        ((TextView)findViewById(R.id.btn_sign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(28.0F));
        ((TextView)findViewById(R.id.btn_leaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(28.0F));
        ((TextView)findViewById(R.id.btn_sound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(16.0F));
        ((TextView)findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(26.0F));
        ((TextView)findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(16.0F));
        ((TextView)findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(28.0F));
        ((TextView)findViewById(R.id.btn_start2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(28.0F));
        ((TextView)findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(40.0F));
        ((TextView)findViewById(R.id.txt_high_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(20.0F));
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed before the players are released, so none of them runs after
        // teardown.
        handler.removeCallbacks(gameTick);
        handler.removeCallbacks(resetTask);
        handler.removeCallbacks(countdownTick);
        bgMusic.release();
        soundPool.release();
        if (bannerAd != null) {
            // The ad listeners are detached so the ad objects no longer call back into this
            // activity.
            bannerAd.setAdListener(null);
            bannerAd.destroyDrawingCache();
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        adRequest = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // The music keeps playing silently rather than pausing; onResume raises the volume again.
        bgMusic.setVolume(0.0F, 0.0F);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Restores the 0.4 volume unless the user muted sound.
        if (!prefs.getBoolean("mute", false) && resumed) {
        	bgMusic.setVolume(0.4F, 0.4F);
        }
    }

    @Override
	public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // Regaining focus re-hides the system bars, for example after a dialog closes.
        if (focus) hideSystemUi();
    }
}
