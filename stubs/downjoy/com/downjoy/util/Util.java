/*
 * Stand-in for the Downjoy SDK's helpers (the sign-in and billing service that no registry
 * serves).
 */
package com.downjoy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.downjoy.Downjoy;

public class Util {

	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}

	/**
	 * @return whether a Downjoy member is signed in
	 */
	public static boolean isLogined(Context context) {
		return context.getSharedPreferences(Downjoy.SESSION, Context.MODE_PRIVATE).contains("dj_token");
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
