/*
 * Does the SDK's blocking HTTP work. post form-encodes name/value pairs, sends them to the server
 * URL plus an action name and parses the reply as a JSON object; postStatus narrows that reply to
 * result and msg. Both log every failure and then return null. The other two methods read the
 * Wi-Fi MAC address and whether the active network is cmwap.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jaltanex.api.Constants;
import com.jaltanex.api.net.StatusInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetUtil {

	private static final int TIMEOUT_MS = 15000;

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Null when Wi-Fi has no connection info.
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * @return 当前网络是否为cmwap接入点
	 */
	public static boolean isUsingCmwap(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network; the check compares the network's extra info,
		// ignoring case.
		return info != null && "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	/**
	 * Posts the form fields (name, value, name, value...) to Constants.serverUrl + action.
	 * 
	 * @return the server's JSON reply, or null on any failure
	 */
	public static JSONObject post(String action, Object... fields) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Steps two at a time. A trailing name without a value is dropped, and a null value is
			// sent as the text null, so the fields ("a", 1, "b", null) give a=1&b=null.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(String.valueOf(fields[i]), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
			}
			// Plain concatenation, so serverUrl must end with a slash for the action to form its
			// own path segment.
			conn = (HttpURLConnection) new URL(Constants.serverUrl + action).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an HTTP error status, which lands in the catch and gives
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// A body that is not a JSON object, such as an array or an empty reply, also throws
			// and gives null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			NNLog.e("NN_net", "Failed to post " + action + ",e:" + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * post for the actions that answer only result and msg.
	 * 
	 * @return null on any failure
	 */
	public static StatusInfo postStatus(String action, Object... fields) {
		JSONObject json = post(action, fields);
		if (json == null) {
			return null;
		}
		StatusInfo statusInfo = new StatusInfo();
		statusInfo.result = json.optInt("result");
		statusInfo.msg = json.optString("msg");
		return statusInfo;
	}
}
