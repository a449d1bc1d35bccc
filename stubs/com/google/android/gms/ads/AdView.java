// Stand-in for the banner ad (there is no ad server here): a plain grey strip of the banner's
// size that shows once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class AdView extends View {

	String unitId;
	AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
		setVisibility(INVISIBLE);
	}

	public final void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public final void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public final void loadAd(AdRequest request) {
		// Shows at once and never calls the listener, whereas a real AdView loads over the network
		// first.
		setVisibility(VISIBLE);
	}

	public final void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public final void destroy() {
		setVisibility(GONE);
	}
}
