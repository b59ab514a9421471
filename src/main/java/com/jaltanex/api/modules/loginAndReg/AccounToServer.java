/*
 * Account-related server calls: version check, registration, login, password change, mobile
 * binding, recovery, auth code check and the device account list. Each call builds a form through
 * NetUtil and copies the JSON reply onto a bean with opt getters, so a missing key becomes 0 or an
 * empty string rather than an error.
 */
package com.jaltanex.api.modules.loginAndReg;

import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.utiles.NetUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 账号相关的服务器接口；网络失败时返回null
 */
public class AccounToServer {

	public static UpdateClientResult checkNewVersion(String md5, String resVersion, boolean isUsingWap) {
		JSONObject json = NetUtil.post("checkNewVersion", "md5", md5, "resVersion", resVersion, "isUsingWap", isUsingWap);
		if (json == null) {
			return null;
		}
		UpdateClientResult result = new UpdateClientResult();
		// optInt gives 0 when result is missing, the same as a failure reply.
		result.result = json.optInt("result");
		result.failedReason = json.optString("failedReason");
		// resUrl stays null when the reply has no resUrl array, which the tests read as nothing to
		// update; an empty array gives an empty list instead.
		JSONArray resources = json.optJSONArray("resUrl");
		if (resources != null) {
			result.resUrl = new ArrayList<UpdateResource>();
			for (int i = 0; i < resources.length(); i++) {
				JSONObject item = resources.optJSONObject(i);
				UpdateResource resource = new UpdateResource();
				resource.name = item.optString("name");
				resource.MD5 = item.optString("MD5");
				result.resUrl.add(resource);
			}
		}
		return result;
	}

	public static RegResult regToServer(AccountInfo info) {
		JSONObject json = NetUtil.post("reg", "regType", info.regType, "passportName", info.passportName,
				"password", info.password, "appId", info.appId, "ua", info.ua, "channelId", info.channelId,
				"broadcasterId", info.broadcasterId, "isFirstLogin", info.isFirstLogin);
		if (json == null) {
			return null;
		}
		RegResult result = new RegResult();
		result.result = json.optInt("result");
		result.failedReason = json.optString("failedReason");
		// Name and password are read from the reply rather than from info, and the reply's key
		// passportname is all lower case, unlike the request's passportName.
		result.passportname = json.optString("passportname");
		result.password = json.optString("password");
		return result;
	}

	public static LoginResult login(String memberId, String token, int passportType, boolean isUsingWap) {
		JSONObject json = NetUtil.post("login", "memberId", memberId, "token", token, "passportType", passportType,
				"isUsingWap", isUsingWap);
		if (json == null) {
			return null;
		}
		LoginResult result = new LoginResult();
		result.result = json.optInt("result");
		// Login reports its reason under msg, not under failedReason as the other replies do.
		result.msg = json.optString("msg");
		result.uid = json.optString("uid");
		result.securityLevel = json.optInt("securityLevel");
		result.userRegTime = json.optString("userRegTime");
		return result;
	}

	public static StatusInfo modifyPassword(String passportId, int passportType, String password, String oldPassword) {
		return NetUtil.postStatus("modifyPassword", "passportId", passportId, "passportType", passportType,
				"password", password, "oldPassword", oldPassword);
	}

	public static StatusInfo bindMobile(String passportId, String password, int passportType, String mobile) {
		return NetUtil.postStatus("bindMobile", "passportId", passportId, "password", password,
				"passportType", passportType, "mobile", mobile);
	}

	public static StatusInfo getBackPassowrd(String email, String passportName) {
		return NetUtil.postStatus("getBackPassword", "email", email, "passportName", passportName);
	}

	public static StatusInfo verifyAuthCode(String code) {
		return NetUtil.postStatus("verifyAuthCode", "code", code);
	}

	/**
	 * 告诉服务器本机保存了哪些账号
	 */
	public static void mergeAccountList(String[] passportNames) {
		JSONArray names = new JSONArray();
		for (String name : passportNames) {
			names.put(name);
		}
		NetUtil.post("mergeAccountList", "passportNames", names);
	}
}
