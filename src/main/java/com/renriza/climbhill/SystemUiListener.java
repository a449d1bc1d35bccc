/*
 * Hands every system UI visibility change to Main's hideSystemUi, so the bars hide again after
 * appearing.
 */
package com.renriza.climbhill;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	private Main activity;
    
    SystemUiListener(Main activity) {
    	this.activity = activity;
    }
    @Override
	public final void onSystemUiVisibilityChange(int visibility) {
    	activity.hideSystemUi();
	}
}
