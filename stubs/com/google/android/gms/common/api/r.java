// Stand-in for a result's status: f() is the status code, 0 for success.
package com.google.android.gms.common.api;

public final class r {

	private final int code;

	public r(int code) {
		this.code = code;
	}

	public final int f() {
		return code;
	}
}
