package com.renriza.climbhill;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.a_2;

final class NetworkAdListener extends a_2 {

	private Main game;
	
	NetworkAdListener(Main game) {
		this.game = game;
	}

	@Override
	public final void c() {
		// getActiveNetworkInfo returns null with no network, so no request is made then.
		if (((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
			game.interstitialAd.a(game.adRequest);
	}
}
