/*
 * Serves as a static entry point that connects a game to the Downjoy SDK, to this package's own
 * account, pay and feedback servers, and to a statistics queue. initApi must run first: it stores
 * the context, activity and callback, reads manifest metadata and device ids into Constants,
 * creates mMQ, registers the pay receiver and creates the Downjoy instance, all of which the other
 * methods use. Most operations check their arguments on the caller's thread, run the server call
 * on SysUtile's task executor, post statistics events to mMQ and report through apiCallBack or
 * through SysUtile.notifyUiHideWaiting and the activity's myUiHandler. Payment takes three steps:
 * payUI fetches an order number in the background, fills the pending slot and broadcasts the
 * number. NNPayOrderRecver then empties the slot and opens the Downjoy payment dialog.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;
import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.feedback.FeedbackToServer;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.modules.pay.PayToServer;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.statistics.DBUtils;
import com.jaltanex.api.statistics.MessageQueue;
import com.jaltanex.api.statistics.beans.ClientLaunchEvent;
import com.jaltanex.api.statistics.beans.ClientLoginEvent;
import com.jaltanex.api.statistics.beans.ClientPayEvent;
import com.jaltanex.api.statistics.beans.ClientRegEvent;
import com.jaltanex.api.statistics.beans.ClientUpgradEvent;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the state that initApi sets up is shared by every caller in the
 * process, and calling initApi again overwrites it.
 */
public class API {

	/**
	 * 提供给游戏的上下文
	 */
	public static Context context = null;

	/**
	 * 提供给游戏的用户activity
	 */
	public static Activity mActivity = null;
	/**
	 * 提供给游戏的回调接口，需要由nn_api使用者实现
	 */
	public static ApiCallBack apiCallBack;

	/**
	 * 游戏统计消息队列
	 */
	public static MessageQueue mMQ = null;
	/**
	 * Downjoy接口
	 */
	private static Downjoy downjoy;
	/**
	 * The same action string is sent by payUI and matched by the receiver's IntentFilter and by
	 * onReceive. payUI also calls setPackage, which limits delivery of the broadcast to receivers
	 * in this app's own package.
	 */
	private static String actionKey = "payActiondownjoy";
	/**
	 * pendingPayInfo and pendingOrderNumber form a single slot, read and written only under the
	 * API.class lock. payUI fills the slot and takePendingPayInfo empties it. A second payUI
	 * before the broadcast arrives overwrites the slot, so the earlier broadcast no longer matches
	 * and is dropped. pendingActivity, written with the slot, is the latest payUI's activity, on
	 * which the receiver opens that order's dialog.
	 */
	private static PayInfo pendingPayInfo = null;
	private static String pendingOrderNumber = null;
	private static Activity pendingActivity = null;

	/**
	 * 初始化api
	 * 
	 * @param activity
	 * @param apiCallBack
	 * @param appId
	 * @param ua
	 * @param channelId
	 * @param broadcasterId
	 */
	public static void initApi(final Activity activity, ApiCallBack apiCallBack, int appId, String ua, int channelId, int broadcasterId) {
		// Any exception from the setup steps below lands in the catch and is reported as
		// onSdkInited(false, ...). One example is a metadata key that is missing, so that
		// getString returns null and replace throws. Steps that ran before the failure keep their
		// effect.
		try {
			// The callback is stored before the null check so the catch block below reports
			// through API.apiCallBack. Without a callback the failure is only logged.
			API.apiCallBack = apiCallBack;
			if (null == apiCallBack) {
				throw new Exception("no ApiCallBack instance!");
			}
			// The application context, not the activity, is kept in the static field. regRecver
			// needs this field, so that call must come after this assignment.
			context = activity.getApplicationContext();
			NNLog.init(context);
			mActivity = activity;
			// The receiver is registered before any payUI call can send the pay broadcast.
			regRecver();
			// GET_META_DATA is needed for appInfo.metaData to be filled; without it the metaData
			// reads below would fail.
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// Constants.appId comes from the string resource named nnsdk_appid, which
			// SysUtile.get_R_String looks up by name, rather than from the appId parameter. A
			// value that is not a number throws NumberFormatException and ends in the catch.
			Constants.appId = Integer.valueOf(context.getResources()
					.getString(
							SysUtile.get_R_String(context,
									"nnsdk_appid")));
			Constants.appName = appInfo.metaData.getString("gameName");

			// Underscores are removed from merchantId, dlAppId and serverSeqNum, so a value of
			// "12_34" becomes "1234". appKey is kept as written. These cleaned values are what
			// Downjoy.getInstance receives below.
			Constants.merchantId = appInfo.metaData.getString("merchantId")
					.replace("_", "");
			Constants.dlAppId = appInfo.metaData.getString("dlAppId").replace(
					"_", "");
			Constants.serverSeqNum = appInfo.metaData.getString("serverSeqNum")
					.replace("_", "");
			Constants.appKey = appInfo.metaData.getString("appKey");
			
			Constants.ua = ua;
			Constants.appChannelId = channelId;
			Constants.broadcasterId = broadcasterId;
			Constants.screenSize = CommonUtile.getScreenSize(activity);
			// These TelephonyManager reads need phone-state permission on Android. Without it the
			// platform throws SecurityException, which also ends in the catch.
			TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Constants.phoneNumber = mTm.getLine1Number();
			Constants.imei = mTm.getDeviceId();
			Constants.imsi = mTm.getSubscriberId();
			Constants.mac = NetUtil.getMacAddress(activity);
			// The stored flag defaults to 0. When it is 0 it is written as 1 at once, so this run
			// still sees 0 while later runs see 1. login also sets Constants.isFirstLogIn to 1
			// after its first reply. The key must match the written key exactly.
			Constants.isFirstLogIn = PreferenceManager.getDefaultSharedPreferences(context).getInt("isFirsLogin", 0);
			if (Constants.isFirstLogIn == 0) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("isFirsLogin", 1).commit();
			}
			// The queue is created only once per process, so a repeated initApi reuses the
			// existing queue.
			if (mMQ == null) {
				mMQ = new MessageQueue(context);
				mMQ.create();
			}
			// The first launch event is posted before the package and Downjoy setup. The second
			// event, built with a last argument of 1 instead of 0, is posted only after
			// onSdkInited(true) has returned.
			ClientLaunchEvent preevent = new ClientLaunchEvent(context,
					50, Constants.serverId, 0);
			mMQ.postMessage(preevent.toStatisticsInfo());
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					activity.getPackageName(), 0);
			Constants.clientVersion = packInfo.versionName;
			// The instance stored here is used by loginUI, gameCenterUI, onLogout and the pay
			// receiver. onExitSDK clears it, and only a new initApi call sets it again.
			downjoy = Downjoy.getInstance(context, Constants.merchantId, Constants.dlAppId, Constants.serverSeqNum, Constants.appKey);
			downjoy.showDownjoyIconAfterLogined(false);
			// Success is reported before the second launch event is posted. If that later post
			// throws, the catch then also reports onSdkInited(false, ...).
			API.apiCallBack.onSdkInited(true, "");
			if (mMQ == null) {
				mMQ = new MessageQueue(context);
				mMQ.create();
			}

			ClientLaunchEvent event = new ClientLaunchEvent(context, 100, Constants.serverId, 1);
			mMQ.postMessage(event.toStatisticsInfo());
		} catch (Exception e) {
			NNLog.e("init", "init error,e:" + e.toString());
			e.printStackTrace();
			if (API.apiCallBack != null) {
				API.apiCallBack.onSdkInited(false, e.toString());
			}

		}

	}
	/**
	 * 弹出Downjoy登录ui
	 * @param activity
	 */
	public static void loginUI(final Activity activity){
		// A login event with code 600 is posted before the dialog opens. This method needs mMQ and
		// downjoy from initApi.
		mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 0, 600).toStatisticsInfo());
		// Every failure path in this class reports LoginResult.result = 3. On success the Downjoy
		// member id and token are passed to login, which checks them with this package's server.
		downjoy.openLoginDialog(activity, new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle values) {
				String mid = values.getString("dj_mid");
				String username = values.getString("dj_username");
				String nickname = values.getString("dj_nickname");
				String token = values.getString("dj_token");
				NNLog.d("API", "mid:" + mid+"\nusername:"+username+"\nnickname:"+nickname);
				// The Downjoy username is saved here. login later overwrites the account name with
				// the uid from the server's reply.
				AccountUtile.setAccountName(context, username);
				mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 1, 601).toStatisticsInfo());
				// login returns at once. onLoginFinish arrives later from the executor thread, or
				// right away if mid or token is empty.
				login(mid, token, 5);
			}
			@Override
			public void onLoginError(DownjoyError error) {
				String errorMsg = error.getMErrorMessage();
				LoginResult loginResult = new LoginResult();
				loginResult.result = 3;
				loginResult.msg = errorMsg;
				API.apiCallBack.onLoginFinish(loginResult);
				mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 2, 601).toStatisticsInfo());
			}
			@Override
			public void onError(Error error) {
				String errorMessage = error.getMessage();
				LoginResult loginResult = new LoginResult();
				loginResult.result = 3;
				loginResult.msg = errorMessage;
				API.apiCallBack.onLoginFinish(loginResult);	
				mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 2, 601).toStatisticsInfo());
			}
		});
	}
	/**
	 * 弹出用户中心
	 */
	public static void gameCenterUI(final Activity activity) {
		// Only onError is handled, and it shows an alert on the same activity. Nothing is reported
		// to apiCallBack.
		downjoy.openMemberCenterDialog(activity, new CallbackListener() {
			@Override
			public void onError(Error error) {
				String errorMessage = error.getMessage();
				Util.alert(activity, "onError:" + errorMessage);
			}
		});
	}
	/**
	 * 登出
	 */
	public static void onLogout(){
		// All three logout callbacks are empty, so apiCallBack hears of neither success nor
		// failure.
		downjoy.logout(context, new CallbackListener() {
			@Override
			public void onLogoutSuccess() {

			}

			@Override
			public void onLogoutError(DownjoyError error) {

			}
			@Override
			public void onError(Error error) {


			}
		});
	}
	/**
	 * 退出
	 */
	public static void onExitSDK(){
		// The null check makes a second call a no-op. After this call, code that uses downjoy
		// needs initApi to run again.
		if (downjoy != null) {
			downjoy.destroy();
			downjoy = null;
		}
	}
	/**
	 * 弹出Downjoy支付ui
	 * @param activity
	 * @param info 支付参数，包括金额，商品名
	 */
	public static void payUI(final Activity activity, final PayInfo info) {
		// This pay event is posted even when the user is not logged in. On the toast path that
		// follows, neither onGetOrderId nor onPayDone is called.
		mMQ.postMessage(new ClientPayEvent(context, Constants.serverId, 1, info.roleLevel, info.roleProfession, info.isVip?1:0 , 400).toStatisticsInfo());
		if (!Util.isLogined(activity)) {
			Util.showToast(activity, "您还没有登录...");
		} else {
			try {
				NNLog.d("NN_api", "get order form number:" + info.toString());
				// The order number is requested from the server off the caller's thread. Both
				// callbacks below therefore run on an executor thread.
				SysUtile.getTaskExcutor().execute(new Runnable() {

					@Override
					public void run() {
						String orderNumber = PayToServer
								.getOrderFormNubmer(info);
						// onGetOrderId fires before the emptiness check, so it can receive a null
						// or empty order number.
						apiCallBack.onGetOrderId(orderNumber, info.type + "");
						NNLog.d("NN_api",
								"fininsh to get order form number,result:"
										+ orderNumber);
						// When there is no order number, onPayDone gets a newly built PayResult
						// and no payment dialog opens.
						if (TextUtils.isEmpty(orderNumber)) {
						
							apiCallBack.onPayDone(new PayResult());
						} else {
							mMQ.postMessage(new ClientPayEvent(context, Constants.serverId,1,info.roleLevel,info.roleProfession,info.isVip?1:0,  401).toStatisticsInfo());
							// The slot is filled under the API.class lock before the broadcast is
							// sent. The receiver takes the slot under the same lock and drops any
							// order number that does not match. Filling the slot after sending
							// could therefore lose the payment dialog.
							synchronized (API.class) {
								pendingPayInfo = info;
								pendingOrderNumber = orderNumber;
								pendingActivity = activity;
							}
							Intent intent = new Intent();
							intent.setAction(actionKey);
							intent.setPackage(context.getPackageName());
							// The receiver does not read this PayInfo extra. It reads only
							// orderNumber and takes the PayInfo from the pending slot.
							intent.putExtra("PayInfo", info);
							intent.putExtra("orderNumber", orderNumber);
							context.sendBroadcast(intent);
						}
					}
				});
			} catch (Exception e) {
				// This catch covers only handing the task to the executor. Exceptions thrown
				// inside run are not caught here.
				NNLog.e("NN_net", "Failed to reg passport,e:" + e.toString());
			}
		}
	}
	
	
	public static void setGameInfoWhenLoginDone(String serverId, String roleName) {
		// Events read Constants.serverId when they are built, so events posted before this call
		// carry the value held at that time, including the launch events from initApi.
		Constants.serverId = serverId;
		Constants.roleName = roleName;
	}

	public static void setUpgradStatus(int status) {
		// The status is passed through unchecked, along with the current Constants.serverId.
		ClientUpgradEvent event = new ClientUpgradEvent(context, Constants.serverId, status, 502);
		mMQ.postMessage(event.toStatisticsInfo());
	}

	/**
	 * 比较需要更新的资源
	 * 
	 * @param client
	 *            客户端资源
	 * @param server
	 * @return 需要更新的资源，没有则为null
	 */
	private static ArrayList<UpdateResource> compareResource(
			ArrayList<UpdateResource> client, ArrayList<UpdateResource> server) {
		// The result holds server entries that are missing from client, matched by indexOf through
		// UpdateResource.equals, or whose MD5 differs. For example, client [a with MD5 x] and
		// server [a with MD5 y, b] give [a with MD5 y, b]. A null or fully matching server list
		// gives null, not an empty list. client must be non-null whenever server has entries.
		ArrayList<UpdateResource> ret = new ArrayList<UpdateResource>();
		for (int i = 0; server != null && i < server.size(); i++) {
			UpdateResource temp = server.get(i);
			int index = client.indexOf(temp);
			if (index >= 0) {
				if (!client.get(index).MD5.equals(temp.MD5)) {
					ret.add(temp);
				}
			} else {
				ret.add(server.get(i));
			}
		}
		if (ret.size() <= 0) {
			ret = null;
		}
		return ret;
	}

	public static void updateClientVersion(final String resVersion,
			final ArrayList<UpdateResource> fileList, final String md5) {
		try {
			// A missing resVersion is reported right away on the caller's thread with result 0,
			// and no upgrade event is posted.
			if (resVersion == null || resVersion.equals("")) {
				NNLog.e("NN_api", "check new version, args is wrong!");
				UpdateClientResult updateClentResult = new UpdateClientResult();
				updateClentResult.result = 0;
				updateClentResult.failedReason = "args is wrong!";
				apiCallBack.onCheckedNewVersion(updateClentResult);
				return;
			}
			// The network type is read on the caller's thread before the task starts, and the task
			// then uses that captured value.
			final boolean isUsingWap = NetUtil.isUsingCmwap(context);
			NNLog.d("NN_api",
					"prepare to check new version by rags,resVersion:"
							+ resVersion + ",isUsingWap:" + isUsingWap);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,0,500).toStatisticsInfo());
					UpdateClientResult updateClentResult = AccounToServer
							.checkNewVersion(md5, resVersion, isUsingWap);
					if (updateClentResult == null) {
						updateClentResult = new UpdateClientResult();
						updateClentResult.result = 0;
						updateClentResult.failedReason = "Failed to check new version,net exception!";
						apiCallBack.onCheckedNewVersion(updateClentResult);
						mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,2,501).toStatisticsInfo());
					} else {
						// The server's resource list is replaced by only the entries the client
						// lacks or holds with a different MD5, so resUrl may become null.
						updateClentResult.resUrl = compareResource(fileList,
								updateClentResult.resUrl);
						NNLog.d("NN_api",
								"fininsh to check new version,result:"
										+ updateClentResult);
						// Only result 1 posts the upgrade event with status 1. Any other value
						// posts status 2, and the callback follows the event in both cases.
						if (1 == updateClentResult.result) {
							mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,1,501).toStatisticsInfo());
						} else {
							mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,2,501).toStatisticsInfo());
						}
						apiCallBack.onCheckedNewVersion(updateClentResult);
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net",
					"Failed to check new version,e:" + e.toString());
			UpdateClientResult updateClentResult = new UpdateClientResult();
			updateClentResult.result = 0;
			updateClentResult.failedReason = "Failed to check new version,e:"
					+ e.toString();
			apiCallBack.onCheckedNewVersion(updateClentResult);
			mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,2,501).toStatisticsInfo());
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param passportname
	 * @param password
	 * @param activity
	 *            用于异步通知主线程的登录activity
	 * @param isAutoReg
	 *            是否为快速注册（也就是游客注册）
	 */
	static void regPassportAuto(String passportname, String password,
			UiActivity activity, final boolean isAutoReg) {
		
		try {
			// The cast to NN_login_activity throws ClassCastException for any other UiActivity.
			// The catch then reports through the uncast activity parameter.
			final NN_login_activity activityFinal = (NN_login_activity) activity;
			// A null context means initApi has not run. That case, like an empty name or password,
			// is reported to the UI without contacting the server.
			if (context == null || TextUtils.isEmpty(passportname)
					|| TextUtils.isEmpty(password)) {
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult = new RegResult();
				regResult.result = 0;
				regResult.failedReason = "reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
				return;
			}
			final AccountInfo accountInfo = new AccountInfo();
			// regType is 1 for quick (guest) registration and 0 otherwise.
			accountInfo.regType = isAutoReg ? 1 : 0;
			accountInfo.passportName = passportname;
			accountInfo.password = password;
			accountInfo.appId = Constants.appId;
			accountInfo.ua = Constants.ua;
			accountInfo.channelId = Constants.appChannelId;
			accountInfo.broadcasterId = Constants.broadcasterId;
			accountInfo.isFirstLogin = Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:" + accountInfo.toString());
			SysUtile.getTaskExcutor().execute(new Runnable() {
				@Override
				public void run() {
					mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,0,200).toStatisticsInfo());
					RegResult regResult = AccounToServer.regToServer(accountInfo);
					if (regResult == null) {
						regResult = new RegResult();
						regResult.result = 0;
						regResult.failedReason = "Failed to reg ,net excption!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误！");
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,2,201).toStatisticsInfo());
					} else {
						NNLog.d("NN_api","fininsh to teg,result:" + regResult );
						if (activityFinal != null) {
							// On success, the waiting UI is hidden and the name and password are
							// stored with AccountUtile and in the DBUtils database. The name is
							// merged into the account list, the success text is shown, and 5010 is
							// sent to myUiHandler.
							if (regResult.result == 1) {
								SysUtile.notifyUiHideWaiting(activityFinal, null);
								AccountUtile.setAccountName(activityFinal, regResult.passportname);
								AccountUtile.setAccountPassword(activityFinal,regResult.password);
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});

								if (activityFinal != null) {
									SysUtile.notifyUiHideWaiting(activityFinal, "注册成功！");
								}
								activityFinal.myUiHandler.sendEmptyMessage(5010);
								// Quick registration leaves the activity open. Manual registration
								// finishes it.
								if (!isAutoReg) {
									activityFinal.finish();
								} 
							} else {
								SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
							}
						}
						// The closing registration event has status 1 only for result 1 and status
						// 2 otherwise, so a failed reply is also counted.
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,regResult.result == 1?1:2,201).toStatisticsInfo());
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to reg passport,e:" + e.toString());
			e.printStackTrace();
			RegResult regResult = new RegResult();
			regResult.result = 0;
			regResult.failedReason = "Failed to reg passport,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,2,201).toStatisticsInfo());
		}
	}


	/**
	 * 
	 * @param passportname
	 * @param password
	 * @param activity
	 *            用于异步通知主线程的activity
	 * @param isAutoReg
	 *            是否为快速注册（也就是游客注册）
	 */
	static void regPassportMan(String passportname, String password,
			UiActivity activity, final boolean isAutoReg) {
		
		try {
			// The flow is the same as in regPassportAuto, except that the activity is used without
			// a cast, so any UiActivity works here.
			final UiActivity activityFinal = activity;
			if (context == null || TextUtils.isEmpty(passportname)
					|| TextUtils.isEmpty(password)) {
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult = new RegResult();
				regResult.result = 0;
				regResult.failedReason = "reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
				return;
			}
			final AccountInfo accountInfo = new AccountInfo();
			accountInfo.regType = isAutoReg ? 1 : 0;
			accountInfo.passportName = passportname;
			accountInfo.password = password;
			accountInfo.appId = Constants.appId;
			accountInfo.ua = Constants.ua;
			accountInfo.channelId = Constants.appChannelId;
			accountInfo.broadcasterId = Constants.broadcasterId;
			accountInfo.isFirstLogin = Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:" + accountInfo.toString());
			SysUtile.getTaskExcutor().execute(new Runnable() {
				@Override
				public void run() {
					mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,0,200).toStatisticsInfo());
					RegResult regResult = AccounToServer.regToServer(accountInfo);
					if (regResult == null) {
						regResult = new RegResult();
						regResult.result = 0;
						regResult.failedReason = "Failed to reg ,net excption!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误！");
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,2,201).toStatisticsInfo());
					} else {
						NNLog.d("NN_api","fininsh to teg,result:" + regResult );
						if (activityFinal != null) {
							if (regResult.result == 1) {
								SysUtile.notifyUiHideWaiting(activityFinal, null);
								AccountUtile.setAccountName(activityFinal, regResult.passportname);
								AccountUtile.setAccountPassword(activityFinal,regResult.password);
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});
								if (activityFinal != null) {
									SysUtile.notifyUiHideWaiting(activityFinal, "注册成功！");
								}
								activityFinal.myUiHandler.sendEmptyMessage(5010);
								if (!isAutoReg) {
									activityFinal.finish();
								} 
							} else {
								SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
							}
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,regResult.result == 1?1:2,201).toStatisticsInfo());
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to reg passport,e:" + e.toString());
			e.printStackTrace();
			RegResult regResult = new RegResult();
			regResult.result = 0;
			regResult.failedReason = "Failed to reg passport,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,2,201).toStatisticsInfo());
		}
	}
	/**
	 * 异步登录
	 * 
	 * @param memberId
	 * @param token
	 * @param passportType
	 */
	static void login(final String memberId, final String token,
			final int passportType) {
		try {
			// Empty arguments are reported synchronously as result 3 on the caller's thread,
			// before any background work.
			if (memberId == null || memberId.equals("") || token == null
					|| token.equals("")) {
				NNLog.e("NN_api", "login, args is wrong!");
				LoginResult loginResult = new LoginResult();
				loginResult.result = 3;
				loginResult.msg = "login, args is wrong!";
				apiCallBack.onLoginFinish(loginResult);
				return;
			}
			final boolean isUsingWap = NetUtil.isUsingCmwap(context);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,0,300).toStatisticsInfo());
					LoginResult loginResult = AccounToServer.login(memberId,
							token, passportType, isUsingWap);
					if (loginResult == null) {
						loginResult = new LoginResult();
						loginResult.result = 3;
						loginResult.msg = "Failed to login,net exception!";
						apiCallBack.onLoginFinish(loginResult);
						mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,2,301).toStatisticsInfo());
					} else {
						NNLog.d("NN_api","fininsh to login,result:" + loginResult);
						// These account fields and isFirstLogIn are set for every non-null reply,
						// including replies whose result is not 1. Only the event status separates
						// success (1) from failure (2).
						AccountUtile.setAccountName(context, loginResult.uid);
						AccountUtile.setAccountLevel(context,loginResult.securityLevel);
						AccountUtile.setUserRegTime(context,loginResult.userRegTime);
						Constants.isFirstLogIn = 1;
						apiCallBack.onLoginFinish(loginResult);
						mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,loginResult.result == 1?1:2,301).toStatisticsInfo());
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_api", "login failed! exception:" + e.toString());
			e.printStackTrace();
			LoginResult loginResult = new LoginResult();
			loginResult.result = 3;
			loginResult.msg = "login failed! exception:" + e.toString();
			apiCallBack.onLoginFinish(loginResult);
			mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,2,301).toStatisticsInfo());
		}

	}

	/**
	 * 修改密码
	 * 
	 * @param passportId
	 * @param passportType
	 * @param password
	 * @param oldPassword
	 * @param activity
	 * 
	 */
	static void modifyPassword(String passportId, int passportType,
			String password, String oldPassword, UiActivity activity) {
		// The parameters are copied into final locals so the anonymous Runnable can capture them.
		final String passportIdFinal = passportId;
		final int passportTypeFinal = passportType;
		final String passwordFinal = password;
		final String oldPasswordFinal = oldPassword;
		final UiActivity activityFinal = activity;
		try {
			// When any field is empty, only the UI is notified. No server call is made and nothing
			// goes to apiCallBack.
			if (TextUtils.isEmpty(passportId) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(oldPassword)) {
				NNLog.e("NN_api", "modify password, args is wrong!");
				StatusInfo statusInfo = new StatusInfo();
				statusInfo.result = 0;
				statusInfo.msg = "modify password, args is wrong!";
				if (activity != null) {
					SysUtile.notifyUiHideWaiting(activity, "请填写全部信息!!");
				}
				return;
			}
			NNLog.d("NN_api", "prepare to modify password,passportId:"
					+ passportId + ",passportType:" + passportType);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo statusInfo = AccounToServer.modifyPassword(
							passportIdFinal, passportTypeFinal, passwordFinal,
							oldPasswordFinal);
					if (statusInfo == null) {
						statusInfo = new StatusInfo();
						statusInfo.result = 0;
						statusInfo.msg = "Failed to modify password,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "修改失败:网络错误");
						}
					} else {
						NNLog.d("NN_api","fininsh modify password,result:" + statusInfo);
						if (activityFinal != null) {
							String resultStr = "修改成功!";
							// Only result 0 counts as failure. Any other value stores the new
							// password with AccountUtile and in the database, sets the force-input
							// flag, and finishes the activity before the UI is notified.
							if (statusInfo.result == 0) {
								resultStr = "修改失败:"+ statusInfo.msg;
							} else {
								AccountUtile.setAccountPassword(activityFinal,passwordFinal);
								DBUtils.getDataBaseInstance(context).saveAccount(AccountUtile.getAcountName(activityFinal), passwordFinal);
								AccountUtile.setIsForceInputPs(context, true);
								activityFinal.finish();
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
						}
					} 
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to modify password,e:" + e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to modify password,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "修改失败!!");
			}
		}
	}

	/**
	 * 绑定手机
	 * 
	 * @param passportId
	 * @param password
	 * @param passportType
	 * @param mobileNumber
	 * @param activity
	 * 
	 */
	static void bindMobile(String passportId, String password,
			int passportType, String mobileNumber, UiActivity activity) {
		final String passportIdFinal = passportId;
		final String passwordFinal = password;
		final int passportTypeFinal = passportType;
		final String mobileNumberFinal = mobileNumber;
		final UiActivity activityFinal = activity;
		try {
			// Empty arguments are reported with a prompt to log in again, and the server is not
			// contacted.
			if (TextUtils.isEmpty(passportId) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(mobileNumber)) {
				NNLog.e("NN_api", "bind mobile, args is wrong!");
				StatusInfo statusInfo = new StatusInfo();
				statusInfo.result = 0;
				statusInfo.msg = "bind mobile, args is wrong!";
				if (activity != null) {
					SysUtile.notifyUiHideWaiting(activity, "绑定失败，请重新登录!");
				}
				return;
			}
			NNLog.d("NN_api", "prepare to bind email,passportId:"
					+ passportId + ",passportType:" + passportType
					+ ",mobileNumber:" + mobileNumber );
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo statusInfo = AccounToServer.bindMobile(
							passportIdFinal, passwordFinal, passportTypeFinal,
							mobileNumberFinal);
					if (statusInfo == null) {
						statusInfo = new StatusInfo();
						statusInfo.result = 0;
						statusInfo.msg = "Failed to bind email,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "绑定失败:网络错误");
						}
					} else {
						NNLog.d("NN_api","fininsh bind email,result:" + statusInfo);
						if (activityFinal != null) {
							String resultStr = "绑定成功!";
							// Binding changes no local state. Only result 0 is shown as failure,
							// with the server's message.
							if (statusInfo.result == 0) {
								resultStr = "绑定失败:"+ statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
						}
					} 
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to bind email,e:" + e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to bind email,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "绑定失败!!");
			}
		}
	}
	/**
	 * 提交feedback
	 * 
	 * @param feedbackInfo
	 * @param activity
	 */
	static void addFeedBack(FeedbackInfo feedbackInfo, UiActivity activity) {
		final FeedbackInfo feedbackFinal = feedbackInfo;
		final UiActivity activityFinal = activity;
		try {
			// No argument check is made here, so feedbackInfo goes to the server as given.
			NNLog.d("NN_api", "begin to add feedback,feedbackInfo:" + feedbackInfo);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo statusInfo = FeedbackToServer
							.addFeedback(feedbackFinal);
					if (statusInfo == null) {
						statusInfo = new StatusInfo();
						statusInfo.result = 0;
						statusInfo.msg = "Failed to add feedback,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "提交失败:网络错误");
						}
					} else {
						NNLog.d("NN_api","fininsh add feedback,result:" + statusInfo);
						if (activityFinal != null) {
							String resultStr = "提交成功!";
							if (statusInfo.result == 0) {
								resultStr = "提交失败:"+ statusInfo.msg;
							} else {
								// On success, 5000 is sent to the handler and page 1 of the
								// current account's feedback is requested. That request runs as a
								// separate executor task and reports to the same activity on its
								// own.
								activityFinal.myUiHandler.sendEmptyMessage(5000);
								getMyFeedback(AccountUtile.getAcountName(context), 1, activityFinal);
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
						}
					} 
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to add feedback,e:" + e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to add feedback,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	/**
	 * 提交订单相关的feedback
	 * 
	 * @param feedbackInfo
	 * @param activity
	 */
	public static void addOrderFeedBack(PayRecordInfo feedbackInfo, UiActivity activity, String phone, String bugContent, int bugType) {
		// phone, bugContent and bugType are captured directly by the Runnable, which works because
		// they are effectively final. Success and failure are handled as in addFeedBack.
		final PayRecordInfo feedbackFinal = feedbackInfo;
		final UiActivity activityFinal = activity;
		try {
			NNLog.d("NN_api", "begin to add order feedback,feedbackInfo:" + feedbackInfo);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo statusInfo = FeedbackToServer
							.addOrderFeedback(feedbackFinal, phone, bugContent, bugType);
					if (statusInfo == null) {
						statusInfo = new StatusInfo();
						statusInfo.result = 0;
						statusInfo.msg = "Failed to add feedback,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "提交失败:网络错误");
						}
					} else {
						NNLog.d("NN_api","fininsh add order feedback,result:" + statusInfo);
						if (activityFinal != null) {
							String resultStr = "提交成功!";
							if (statusInfo.result == 0) {
								resultStr = "提交失败:"+ statusInfo.msg;
							} else {
								activityFinal.myUiHandler.sendEmptyMessage(5000);
								getMyFeedback(AccountUtile.getAcountName(context), 1, activityFinal);
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
						}
					} 
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to add order feedback,e:" + e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to add order feedback,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	/**
	 * 
	 * @param passportName
	 * @param pageNo
	 * @param activity
	 */
	static void getMyFeedback(final String passportName, final int pageNo, UiActivity activity) {
		final UiActivity activityFinal = activity;
		try {
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					List<GetFeedbackResult> getFeedbackResult = FeedbackToServer
							.getMyFeedback(passportName, pageNo);
					// A null or empty list counts as no data. Otherwise a first entry with result
					// 0 sets the warning text, and the whole list is sent as message 5 under
					// "record".
					if (getFeedbackResult != null
							&& getFeedbackResult.size() > 0) {
						NNLog.d("NN_api", "fininsh serach feedback,result:" + getFeedbackResult);
						if (activityFinal != null) {
							String resultStr = null;
							if (getFeedbackResult.get(0).result == 0) {
								resultStr = "网络错误或者您没有提交过问题。";
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
							Message msg = new Message();
							msg.what = 5;
							Bundle data = new Bundle();
							// The List is cast to Serializable so that it can go into the Bundle,
							// which requires the server's list type to be Serializable.
							data.putSerializable("record", (Serializable) getFeedbackResult);
							msg.setData(data);
							activityFinal.myUiHandler.sendMessage(msg);
						}
					} else {
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal,"网络错误或者您没有提交过问题。");
						}
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net", "Failed to serach feedback,e:" + e.toString());
			e.printStackTrace();
			GetFeedbackResult getFeedbackResult = new GetFeedbackResult();
			getFeedbackResult.result = 0;
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者您没有提交过问题。");
			}
		}
	}

	/**
	 * 
	 * @param passportName
	 * @param startTime
	 * @param endTime
	 * @param type
	 * @param pageNo
	 * @param activity
	 */
	static void getPayRecord(final String passportName, final String startTime, 
			final String endTime, final int type, final int pageNo, UiActivity activity) {
		final UiActivity activityFinal = activity;
		try {
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					PayRecordResult payRecordResult = PayToServer.getPayRecord(
							passportName, startTime, endTime, type, pageNo);
					if (payRecordResult == null) {
						payRecordResult = new PayRecordResult();
						payRecordResult.result = 0;
						payRecordResult.failedReason = "Failed to get pay record,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误或者没有支付记录。");
						}
					} else {
						NNLog.d("NN_api", "fininsh to get pay record,result:"
								+ payRecordResult);
						// A result other than 1 is shown as a warning. Result 1 sends message 4
						// with the record type and the PayRecordResult to myUiHandler.
						if (payRecordResult.result != 1&&activityFinal!=null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误或者没有支付记录。");
						} else {
							Message msg = new Message();
							msg.what = 4;
							Bundle data = new Bundle();
							data.putInt("type", type);
							data.putSerializable("record", payRecordResult);
							msg.setData(data);
							activityFinal.myUiHandler.sendMessage(msg);
						}
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net", "Failed to get pay record,e:" + e.toString());
			e.printStackTrace();
			PayRecordResult payRecordResult = new PayRecordResult();
			payRecordResult.result = 0;
			payRecordResult.failedReason = "Failed to get pay record,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
			}
		}
	}

	/**
	 * 
	 * @param email
	 * @param passportName
	 * @param activity
	 */
	static void getBackPassowrd(String email, String passportName,
			UiActivity activity) {
		final String emailFinal = email;
		final String passportNameFinal = passportName;
		final UiActivity activityFinal = activity;
		try {
			// No argument check is made here. Empty email or name values go to the server as
			// given.
			NNLog.d("NN_api", "begin to getback password by email,email:"
					+ email + ",passportId:" + passportName);
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo statusInfo = AccounToServer.getBackPassowrd(
							emailFinal, passportNameFinal);
					if (statusInfo == null) {
						statusInfo = new StatusInfo();
						statusInfo.result = 0;
						statusInfo.msg = "Failed getback password by email,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "找回失败:网络错误");
						}
					} else {
						NNLog.d(
								"NN_api",
								"fininsh to getback password by email,result:"
										+ statusInfo);
						if (activityFinal != null) {
							String resultStr = "找回成功!账号信息已发送至您的安全邮箱！";
							// Only result 0 counts as failure. Any other value shows the message
							// that account details were sent to the secure mailbox.
							if (statusInfo.result == 0) {
								resultStr = "找回失败:" + statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activityFinal,resultStr);
						}
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to getback password by email,e:" + e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to getback password by email,e:" + e.toString();
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "找回失败:网络错误");
			}
		}
	}

	/**
	 * 验证验证码是否正确
	 * 
	 * @param authCode
	 * @param activity
	 * 
	 */
	static void verifyAuthCode(final String authCode, UiActivity activity) {
		final UiActivity activityFinal = activity;
		try {
			if (authCode == null || authCode.equals("")) {
				NNLog.e("NN_api", "verifyAuthCode, args is wrong!");
				StatusInfo result = new StatusInfo();
				result.result = 0;
				SysUtile.notifyUiHideWaiting(activity, result.msg);
				return;
			}
			SysUtile.getTaskExcutor().execute(new Runnable() {

				@Override
				public void run() {
					StatusInfo result = AccounToServer
							.verifyAuthCode(authCode);
					if (result == null) {
						result = new StatusInfo();
						result.result = 0;
						result.msg = "Failed to verify auth code,net exception!";
						if (activityFinal != null) {
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误！");
						}
					} else {
						NNLog.d("NN_api", "fininsh to verify auth code,result:" + result);
						if (activityFinal != null) {
							// Result 1 hides the waiting UI, stores verify-done as 1 and finishes
							// the activity. Any other result shows the server's message.
							if (result.result == 1) {
								SysUtile.notifyUiHideWaiting(activityFinal, null);
								AccountUtile.setVerifyDone(activityFinal, 1);
								activityFinal.finish();
							} else {
								SysUtile.notifyUiHideWaiting(activityFinal,result.msg);
							}
						}
					}
				}
			});
		} catch (Exception e) {
			NNLog.e("NN_api", "verify auth code failed! exception:"
					+ e.toString());
			e.printStackTrace();
			StatusInfo result = new StatusInfo();
			result.result = 0;
			result.msg = "Failed to verify auth code,net exception!";
			if (activity != null) {
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
		}
	}

	/**
	 * Being static and synchronized, this method locks API.class, the same lock payUI's block
	 * takes. It returns the PayInfo only when orderNumber matches the slot, and it empties the
	 * slot. For example, if payUI stores "A1" and then "B2" before the first broadcast arrives,
	 * "A1" returns null and "B2" returns B's PayInfo. A repeat of "B2" then gets null.
	 */
	private static synchronized PayInfo takePendingPayInfo(String orderNumber) {
		if (orderNumber == null || !orderNumber.equals(pendingOrderNumber)) {
			return null;
		}
		PayInfo info = pendingPayInfo;
		pendingPayInfo = null;
		pendingOrderNumber = null;
		return info;
	}

	private static void regRecver() {
		// Each initApi call registers another receiver. Because takePendingPayInfo empties the
		// slot, only the first receiver to handle a broadcast opens the dialog.
		NNPayOrderRecver receiver = new NNPayOrderRecver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionKey);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 收到订单号后弹出Downjoy支付界面
	 */
	private static class NNPayOrderRecver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				NNLog.d("NNPayOrderRecver", "notification center recv new intent: "
								+ intent.getAction());
				String action = intent.getAction();
				if (actionKey.equals(action)) {
					String orderNumber = intent.getStringExtra("orderNumber");
					// A null or stale order number ends handling here, with no event posted and no
					// onPayDone call.
					PayInfo info = takePendingPayInfo(orderNumber);
					if (info == null) {
						return;
					}
					mMQ.postMessage(new ClientPayEvent(API.context, Constants.serverId,1,info.roleLevel,info.roleProfession,info.isVip?1:0,  402).toStatisticsInfo());
					// The dialog is opened on the activity passed to payUI, not on the
					// receiver's context.
					downjoy.openPaymentDialog(pendingActivity, info.money,info.productName, orderNumber, new CallbackListener() {
						@Override
						public void onPaymentSuccess(String orderNo) {
							// Success, payment error and general error all post the same event and
							// pass a newly built PayResult to onPayDone.
							mMQ.postMessage(new ClientPayEvent(API.context,403).toStatisticsInfo());
							apiCallBack.onPayDone(new PayResult());
						}
						@Override
						public void onPaymentError(
								DownjoyError error, String orderNo) {
							mMQ.postMessage(new ClientPayEvent(API.context,403).toStatisticsInfo());
							apiCallBack.onPayDone(new PayResult());
						}
						@Override
						public void onError(Error error) {
							mMQ.postMessage(new ClientPayEvent(API.context,403).toStatisticsInfo());
							apiCallBack.onPayDone(new PayResult());
						}
					});
				}
			}
		}
	}
}
