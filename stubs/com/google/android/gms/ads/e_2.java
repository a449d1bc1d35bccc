// Stand-in for the ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {

	private final List<String> testDevices = new ArrayList<String>();

	public final e_2 b(String testDevice) {
		testDevices.add(testDevice);
		return this;
	}

	public final d_2 a() {
		return new d_2(testDevices);
	}
}
