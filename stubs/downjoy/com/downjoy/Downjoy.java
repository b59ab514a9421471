/*
 * Stand-in for the Downjoy SDK, a sign-in and billing service that no registry serves. It signs
 * in the member that setMember named (as a player would type it), keeps the session in the app's
 * own preferences, and as billing always answers unpaid.
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class Downjoy {

	/** Preferences file that holds the signed-in member. */
	public static final String SESSION = "downjoy_session";

	private static Downjoy instance = null;
	private static Bundle namedMember = null;

	private Downjoy() {
	}

	public static synchronized Downjoy getInstance(Context context, String merchantId, String appId,
			String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	/**
	 * Names the member the next login dialog signs in; a null mid names none, and the dialog then
	 * fails.
	 */
	public static void setMember(String mid, String username, String nickname, String token) {
		if (mid == null) {
			namedMember = null;
			return;
		}
		namedMember = new Bundle();
		namedMember.putString("dj_mid", mid);
		namedMember.putString("dj_username", username);
		namedMember.putString("dj_nickname", nickname);
		namedMember.putString("dj_token", token);
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		// The stand-in draws no floating icon.
	}

	public void openLoginDialog(Activity activity, CallbackListener listener) {
		Bundle member = namedMember;
		if (member == null) {
			listener.onLoginError(new DownjoyError("login cancelled: no member signed in"));
			return;
		}
		SharedPreferences.Editor session = activity.getSharedPreferences(SESSION, Context.MODE_PRIVATE).edit();
		for (String key : member.keySet()) {
			session.putString(key, member.getString(key));
		}
		session.commit();
		listener.onLoginSuccess(new Bundle(member));
	}

	public void openMemberCenterDialog(Activity activity, CallbackListener listener) {
		String username = activity.getSharedPreferences(SESSION, Context.MODE_PRIVATE).getString("dj_username", null);
		if (username == null) {
			listener.onError(new Error("not logged in"));
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Member centre").setMessage(username)
				.setPositiveButton("OK", null).show();
	}

	public void logout(Context context, CallbackListener listener) {
		context.getSharedPreferences(SESSION, Context.MODE_PRIVATE).edit().clear().commit();
		listener.onLogoutSuccess();
	}

	public void destroy() {
		synchronized (Downjoy.class) {
			instance = null;
		}
	}

	/**
	 * Shows the order and answers unpaid: the stand-in takes no money.
	 */
	public void openPaymentDialog(Activity activity, float money, String productName, String orderNumber,
			CallbackListener listener) {
		new AlertDialog.Builder(activity).setTitle("Payment")
				.setMessage(productName + " " + money + " (" + orderNumber + ")")
				.setPositiveButton("OK", null).show();
		listener.onPaymentError(new DownjoyError("unpaid"), orderNumber);
	}
}
