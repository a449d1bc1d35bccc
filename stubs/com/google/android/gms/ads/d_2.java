// Stand-in for an ad request (there is no ad server here): it keeps its test devices.
package com.google.android.gms.ads;

import java.util.List;

public final class d_2 {

	/** The emulator's test-device id. */
	public static final String a = "emulator";

	final List<String> b;

	d_2(List<String> testDevices) {
		b = testDevices;
	}
}
