/*
 * Global mutable settings that every SDK class shares through static fields. None is final, so a
 * value read before initApi or before login is still its default (0 or null). ApiTestBase points
 * serverUrl at its own server before each test.
 */
package com.jaltanex.api;

/**
 * Values read by initApi from the manifest, the resources and the device, and the game info set
 * after login.
 */
public class Constants {

	/**
	 * Base address of the back end; each server call appends its action name.
	 */
	public static String serverUrl = "http://127.0.0.1:8080/";

	public static int appId;
	public static int appChannelId;
	public static int broadcasterId;
	public static int isFirstLogIn;

	public static String appName;
	public static String merchantId;
	public static String dlAppId;
	public static String serverSeqNum;
	public static String appKey;
	public static String ua;
	public static String screenSize;
	public static String phoneNumber;
	public static String imei;
	public static String imsi;
	public static String mac;
	public static String serverId;
	public static String roleName;
	public static String clientVersion;
}
