/*
 * Reads the default display's size in pixels and formats it as width*height, for example 480*800
 * for a screen 480 wide.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CommonUtile {

	/**
	 * @return 屏幕分辨率，如"480*800"
	 */
	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
