// Stand-in for the sign-in helper: holds the client and keeps the number of automatic sign-in
// attempts it is given.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GameHelper {

	final GoogleApiClient apiClient = new GoogleApiClient();
	int maxAutoSignInAttempts;

	public final void setMaxAutoSignInAttempts(int max) {
		// Only stored; no automatic sign-in happens in this stub.
		maxAutoSignInAttempts = max;
	}
}
