/*
 * Wraps android.util.Log behind one flag, which is read from the app's debuggable bit.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志：d只在可调试的应用中输出，e总是输出
 */
public class NNLog {

	private static boolean isDebug = false;

	public static void init(Context context) {
		// Until init runs, isDebug stays false and d logs nothing.
		isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
