// Stand-in for the sign-in base activity of the game services (no sign-in service here):
// beginUserInitiatedSignIn() signs in at once and calls onSignInSucceeded(); signOut() signs out.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	protected final GameHelper mHelper = new GameHelper();

	public final GoogleApiClient getApiClient() {
		return mHelper.apiClient;
	}

	protected final void beginUserInitiatedSignIn() {
		// Never fails here, so this stub never calls onSignInFailed.
		mHelper.apiClient.setConnected(true);
		onSignInSucceeded();
	}

	protected final void signOut() {
		mHelper.apiClient.setConnected(false);
	}

	/** Sign-in failed, or the player signed out. */
	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
