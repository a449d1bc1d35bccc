package com.renriza.climbhill;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runs every frame: it always re-posts itself via gameTick 10 ms later, even while paused, so only
 * the pause check stops movement.
 */
final class FrameUpdater implements Runnable {

	private Main game;
	
	FrameUpdater(Main game) {
		this.game = game;
	}

	@Override
	public final void run() {

		// Game logic
		if (!game.paused) {
			
			// Get coordinates of hero's rectangle
			final float heroLeft = game.hero.getX() + game.dpToPixels(10);
			final float heroRight = game.hero.getX() + game.dpToPixels(24);
			final float heroTop = game.hero.getY() + game.dpToPixels(17);
			final float heroBottom = game.hero.getY() + game.dpToPixels(36);
			final RectF heroRectF = new RectF(heroLeft, heroTop, heroRight, heroBottom);

			// Move "explode" view according to velocity
			game.findViewById(R.id.explode).setY(game.findViewById(R.id.explode).getY() + game.heroVelocityY);
			
			// Process all items (obstacles or gifts)
			for (int i = 0; i < game.obstacles.size(); i++) {

				// set new position for each item based on velocity
				game.obstacles.get(i).setY(game.obstacles.get(i).getY() + game.heroVelocityY);
				// check if item went beyond the bottom edge
				if (game.obstacles.get(i).getY() > game.areaHeight)
					game.spawnItem(i);
				
				// The tag must parse as an integer or this throws; tags other than 0, 1 and 2 move
				// but never collide.
				switch (Integer.valueOf(game.obstacles.get(i).getTag().toString())) {
				
				// wooden boxes and gifts share the same hit rectangle
				case 0:	// wooden box (slower)
				case 1: // gift box (faster)
					
					// get coordinates of the box's inner rectangle 
					final float woodenLeft = game.obstacles.get(i).getX() + game.dpToPixels(4);
					final float woodenTop = game.obstacles.get(i).getY() + game.dpToPixels(4);
					final float woodenRight = game.obstacles.get(i).getX() + game.dpToPixels(18);
					final float woodenBottom = game.obstacles.get(i).getY() + game.dpToPixels(16);

					// if hero touched the box's rectangle
					if (heroRectF.intersects(woodenLeft, woodenTop, woodenRight,
							woodenBottom)) {
						
						// A disabled hero still clears the box, but gains no score and changes no
						// speed.
						if (game.hero.isEnabled()) {
							
							// if hero takes a gift
							if (Integer.valueOf(game.obstacles.get(i).getTag().toString()) == 1) {
								
								// increase scroll speed, up to 12
								game.scrollSpeed = Math.min(game.scrollSpeed + 0.5f, 12.0f);
								
							}
							else { // if hero hit a box, decrease speed, down to 6
									
								// Each box takes 0.5 off, never below 6.
								game.scrollSpeed = Math.max(game.scrollSpeed - 0.5f, 6.0f);
								
							}
							
							// increase score
							game.score += 10;
							((TextView) game.findViewById(R.id.txt_score)).setText(game.getString(R.string.score) + " " + game.score);
							
							// move the score animator to the player
							game.findViewById(R.id.score).setX(game.hero.getX() + game.hero.getWidth() / 2 - game.findViewById(R.id.score).getWidth() / 2);
							game.findViewById(R.id.score).setY(game.hero.getY() - game.findViewById(R.id.score).getHeight());
							
							// display the score animation
							game.scoreAnimation.stop();
							game.scoreAnimation.start();
							
							// play a sound
							if (!game.prefs.getBoolean("mute", false) && game.resumed)
								game.soundPool.play(game.giftSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
						}
						
						// respawn the wooden or gift box
						game.spawnItem(i);
					}
					
					break;
					
				case 2: // snowman, the dangerous enemy

					// get coordinates of the enemy's hit rectangle
					final float snowmanLeft = game.obstacles.get(i).getX() + game.dpToPixels(14);
					final float snowmanTop = game.obstacles.get(i).getY() + game.dpToPixels(52);
					final float snowmanRight = game.obstacles.get(i).getX() + game.dpToPixels(50);
					final float snowmanBottom = game.obstacles.get(i).getY() + game.dpToPixels(52);

					// if hero touched the enemy
					if (heroRectF.intersects(snowmanLeft, snowmanTop, snowmanRight,
							snowmanBottom)) {
						
						// move an animation over the enemy
						game.findViewById(R.id.explode).setX(game.obstacles.get(i).getX() + game.obstacles.get(i).getWidth() / 2 - game.findViewById(R.id.explode).getWidth() / 2);
						game.findViewById(R.id.explode).setY(game.obstacles.get(i).getY() + game.obstacles.get(i).getHeight() / 2 - game.findViewById(R.id.explode).getHeight() / 2);
						
						// play the animation
						game.explodeAnimation.stop();
						game.explodeAnimation.start();
						
						// respawn this dangerous enemy
						game.spawnItem(i);
						
						// The explosion and respawn happen even for a disabled hero; only an
						// enabled one loses a life.
						if (game.hero.isEnabled()) { // if hero still alive
							
							// decrease life
							game.lives--;
							game.updateLives();
							
							// play sounds
							if (!game.prefs.getBoolean("mute", false) && game.resumed)
								game.soundPool.play(game.explodeSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
							
							if (!game.prefs.getBoolean("mute", false) && game.resumed)
								game.soundPool.play(game.ohSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
							
							// if the hero's lives are over
							if (game.lives == 0) {
								
								// disable hero, stop countdown, hide the "play" button
								game.hero.setEnabled(false);
								// Stop the countdown so TimerTick cannot also post resetTask.
								game.handler.removeCallbacks(game.countdownTick);
								game.findViewById(R.id.btn_play).setVisibility(View.GONE);
								
								// play a sound
								if (!game.prefs.getBoolean("mute", false) && game.resumed)
									game.soundPool.play(game.gameOverSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
								
								// display a message and run the reset task after three seconds
								((TextView) game.findViewById(R.id.mess)).setText(R.string.game_over);
								game.findViewById(R.id.mess).setVisibility(View.VISIBLE);
								game.handler.postDelayed(game.resetTask, 3000L);
							}
						}
					}
					
					break;
				}
				
			}

			// Determine horizontal velocity according to the control buttons
			// pressed
			if (game.findViewById(R.id.btn_left).isPressed()) {

				// The lateral limit scales with vertical speed, so a hero with heroVelocityY of 0
				// cannot steer; each frame adds 0.5 dp.
				game.heroVelocityX = Math.max(game.heroVelocityX
						- game.dpToPixels(0.5f), game.heroVelocityY / game.scrollSpeed
						* -game.dpToPixels(1.5f));
				
			} else if (game.findViewById(R.id.btn_right).isPressed()) {

				game.heroVelocityX = Math.min(game.heroVelocityX
						+ game.dpToPixels(0.5f), game.heroVelocityY / game.scrollSpeed
						* game.dpToPixels(1.5f));
			} else if (game.heroVelocityX != 0) {

				// if neither button pressed, reduce horizontal velocity towards zero
				game.heroVelocityX *= 0.9;
			}

			if (game.hero.isEnabled()) { // if hero is alive

				if (game.heroVelocityY > game.dpToPixels(game.scrollSpeed)) {

					// reduce the speed to the maximum
					game.heroVelocityY = Math.max(game.heroVelocityY
							- game.dpToPixels(0.02f), game.dpToPixels(game.scrollSpeed));
					
				} else { // increase speed to the maximum
					
					// Ease vertical speed toward dpToPixels(scrollSpeed) by 0.02 dp per frame in
					// either direction.
					game.heroVelocityY = Math.min(game.heroVelocityY
							+ game.dpToPixels(0.02f), game.dpToPixels(game.scrollSpeed));
				}
				
			} else if (game.heroVelocityY != 0) {

				// if hero is disabled, reduce vertical velocity slowly 
				game.heroVelocityY *= 0.98;
			}

			// Change hero horizontal position according to horizontal velocity
			game.hero.setX(game.hero.getX() + game.heroVelocityX);
			if (game.hero.getX() < 0)
				game.hero.setX(0);
			// Keep the hero within 0 to areaWidth minus his width.
			if (game.hero.getX() > game.areaWidth - game.hero.getWidth())
				game.hero.setX(game.areaWidth - game.hero.getWidth());

			// Stop the hero if his speed is too low
			if (Math.abs(game.heroVelocityY) < 0.01)
				game.heroVelocityY = 0;

			if (Math.abs(game.heroVelocityX) < 0.01)
				game.heroVelocityX = 0;

			// Rotate the hero horizontally to make him look a bit tilted when
			// he's moving sideways
			game.hero.setRotation(game.heroVelocityX * 2 / game.dpToPixels(1.5f));

			// Shift the next item position according to vertical velocity
			game.nextItemY += game.heroVelocityY;
						
			// move the hills
			game.groundBottom.setY(game.groundBottom.getY()	+ game.heroVelocityY);
			game.groundMiddle.setY(game.groundMiddle.getY()	+ game.heroVelocityY);
			game.groundTop.setY(game.groundTop.getY()	+ game.heroVelocityY);
			
			// reuse the hills
			if (game.groundBottom.getY() > game.areaHeight) {
				// A strip that scrolls past the bottom is placed above the next strip in the
				// cycle; each check uses positions already moved this frame, so keep this order.
				game.groundBottom.setY(game.groundTop.getY() - game.groundBottom.getHeight());
			}
			if (game.groundMiddle.getY() > game.areaHeight) {
				game.groundMiddle.setY(game.groundBottom.getY() - game.groundMiddle.getHeight());
			}
			if (game.groundTop.getY() > game.areaHeight) {
				game.groundTop.setY(game.groundMiddle.getY() - game.groundTop.getHeight());
			}
		}

		game.handler.postDelayed(game.gameTick, 10);
	}
}
