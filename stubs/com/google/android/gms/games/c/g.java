// Stand-in for the result of loading the player's score: b() its status, c() the score or null.
package com.google.android.gms.games.c;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.r;

public interface g extends p {
	r b();

	e c();
}
