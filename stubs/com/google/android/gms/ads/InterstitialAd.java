// Stand-in for the interstitial ad (there is no ad server here): a request loads it at once,
// and showing it closes it at once, which tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	String unitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public final void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public final void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public final void loadAd(AdRequest request) {
		loaded = true;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final boolean isLoading() {
		return false;
	}

	/**
	 * Closes at once; a real interstitial calls onAdClosed only when the user dismisses it.
	 */
	public final void show() {
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
