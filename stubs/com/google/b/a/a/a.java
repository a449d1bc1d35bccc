// Stand-in for the sign-in base activity of the game services (no sign-in service here):
// b() signs in at once and calls e(); c() signs out.
package com.google.b.a.a;

import android.app.Activity;

import com.google.android.gms.common.api.o;

public abstract class a extends Activity {

	protected final b a = new b();

	public final o a() {
		return a.c;
	}

	public final o getApiClient() {
		return a.c;
	}

	protected final void b() {
		a.c.a(true);
		e();
	}

	protected final void c() {
		a.c.a(false);
	}

	/** Sign-in failed, or the player signed out. */
	public abstract void d();

	/** Sign-in succeeded. */
	public abstract void e();
}
