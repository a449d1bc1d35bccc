// Stand-in for the banner ad (there is no ad server here): a plain grey strip of the banner's
// size that shows once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class g extends View {

	String unitId;
	a_2 listener;

	public g(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
		setVisibility(INVISIBLE);
	}

	public final void a(String unitId) {
		this.unitId = unitId;
	}

	public final void a(f_2 size) {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public final void a(d_2 request) {
		setVisibility(VISIBLE);
	}

	public final void a(a_2 listener) {
		this.listener = listener;
	}

	public final void d() {
		setVisibility(GONE);
	}
}
