// Stand-in for a result's status: the status code is 0 for success.
package com.google.android.gms.common.api;

public final class Status {

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public final int getStatusCode() {
		return code;
	}
}
