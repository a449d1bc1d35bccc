// Stand-in for a pending result: the result is ready at once and goes to the callback.
package com.google.android.gms.common.api;

public final class PendingResult {

	private final Result result;

	public PendingResult(Result result) {
		this.result = result;
	}

	public final void setResultCallback(ResultCallback callback) {
		// Calls back at once, whereas the real result arrives later.
		callback.onResult(result);
	}
}
