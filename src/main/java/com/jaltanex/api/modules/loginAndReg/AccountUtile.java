/*
 * Reads and writes the current account's name, password, level, registration time and flags in the
 * app's default SharedPreferences. Every setter opens its own editor and commits at once, so each
 * value is written when the setter returns.
 */
package com.jaltanex.api.modules.loginAndReg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 当前账号的信息，保存在应用默认的SharedPreferences中
 */
public class AccountUtile {

	private static SharedPreferences.Editor edit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	public static void setAccountName(Context context, String name) {
		edit(context).putString("accountName", name).commit();
	}

	public static String getAcountName(Context context) {
		// Null when no account has been saved yet; PayToServer and FeedbackToServer pass this
		// value straight into a request.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("accountName", null);
	}

	public static void setAccountPassword(Context context, String password) {
		edit(context).putString("accountPassword", password).commit();
	}

	public static void setAccountLevel(Context context, int level) {
		edit(context).putInt("accountLevel", level).commit();
	}

	public static void setUserRegTime(Context context, String regTime) {
		edit(context).putString("userRegTime", regTime).commit();
	}

	/**
	 * 下次登录时是否必须重新输入密码
	 */
	public static void setIsForceInputPs(Context context, boolean isForce) {
		edit(context).putBoolean("isForceInputPs", isForce).commit();
	}

	public static void setVerifyDone(Context context, int verifyDone) {
		edit(context).putInt("verifyDone", verifyDone).commit();
	}
}
