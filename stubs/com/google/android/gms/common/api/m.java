// Stand-in for a pending result: the result is ready at once and goes to the callback.
package com.google.android.gms.common.api;

public final class m {

	private final p result;

	public m(p result) {
		this.result = result;
	}

	public final void a(q callback) {
		callback.a(result);
	}
}
