// Stand-in for an ad request (there is no ad server here): it keeps its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	/** The emulator's test-device id. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static final class Builder {

		private final List<String> testDevices = new ArrayList<String>();

		public final Builder addTestDevice(String testDevice) {
			testDevices.add(testDevice);
			return this;
		}

		public final AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
