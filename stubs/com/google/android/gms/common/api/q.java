// Stand-in for the callback that takes a pending result.
package com.google.android.gms.common.api;

public interface q {
	void a(p result);
}
