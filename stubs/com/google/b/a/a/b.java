// Stand-in for the sign-in helper: holds the client and keeps the sign-in setting it is given.
package com.google.b.a.a;

import com.google.android.gms.common.api.o;

public final class b {

	final o c = new o();
	int d;

	public final void b(int setting) {
		d = setting;
	}
}
