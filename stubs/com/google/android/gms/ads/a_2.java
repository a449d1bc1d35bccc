// Stand-in for the ad listener: c() is called when an interstitial closes.
package com.google.android.gms.ads;

public abstract class a_2 {
	public void c() {
	}
}
