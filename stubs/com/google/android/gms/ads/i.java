// Stand-in for the interstitial ad (there is no ad server here): a request loads it at once,
// and showing it closes it at once, which tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {

	String unitId;
	private a_2 listener;
	private boolean loaded;

	public i(Context context) {
	}

	public final void a(String unitId) {
		this.unitId = unitId;
	}

	public final void a(a_2 listener) {
		this.listener = listener;
	}

	public final void a(d_2 request) {
		loaded = true;
	}

	public final boolean a() {
		return loaded;
	}

	public final boolean b() {
		return false;
	}

	public final void c() {
		loaded = false;
		if (listener != null)
			listener.c();
	}
}
