// Stand-in for the callback that takes a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback {
	void onResult(Result result);
}
