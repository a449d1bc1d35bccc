// Stand-in for a banner size, in dp.
package com.google.android.gms.ads;

public final class f_2 {

	public static final f_2 g = new f_2(320, 50);

	final int width, height;

	f_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
