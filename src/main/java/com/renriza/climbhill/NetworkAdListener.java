/*
 * Requests a new interstitial ad each time one is closed, but only when the device reports an
 * active network.
 */
package com.renriza.climbhill;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;

final class NetworkAdListener extends AdListener {

	private Main game;
	
	NetworkAdListener(Main game) {
		this.game = game;
	}

	@Override
	public final void onAdClosed() {
		if (((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
			game.interstitialAd.loadAd(game.adRequest);
	}
}
