/*
 * Sends player feedback to the server and reads it back. Each call is a blocking NetUtil post that
 * returns null on a network or parse failure, so it belongs off the UI thread.
 */
package com.jaltanex.api.modules.feedback;

import com.jaltanex.api.API;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.utiles.NetUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 问题反馈相关的服务器接口；网络失败时返回null
 */
public class FeedbackToServer {

	public static StatusInfo addFeedback(FeedbackInfo info) {
		return NetUtil.postStatus("feedback", "passportName", info.passportName, "phone", info.phone,
				"content", info.content, "bugType", info.bugType);
	}

	/**
	 * 针对某个订单的问题，记在当前登录的账号下
	 */
	public static StatusInfo addOrderFeedback(PayRecordInfo record, String phone, String content, int bugType) {
		// The account comes from the preferences, not from the caller; when none is saved,
		// String.valueOf in NetUtil.post sends the text null.
		return NetUtil.postStatus("orderFeedback", "passportName", AccountUtile.getAcountName(API.context),
				"orderNumber", record.orderNumber, "phone", phone, "content", content, "bugType", bugType);
	}

	/**
	 * @return 该账号第pageNo页的问题；服务器没有记录时为一条result为0的结果
	 */
	public static ArrayList<GetFeedbackResult> getMyFeedback(String passportName, int pageNo) {
		JSONObject json = NetUtil.post("myFeedback", "passportName", passportName, "pageNo", pageNo);
		if (json == null) {
			return null;
		}
		ArrayList<GetFeedbackResult> list = new ArrayList<GetFeedbackResult>();
		JSONArray contents = json.optJSONArray("contents");
		// A reply whose result is not 1, or that has no contents array or an empty one, collapses
		// to a single placeholder with result 0, so callers always get a non-empty list; for
		// example result 1 with contents [] gives one item with result 0.
		if (json.optInt("result") != 1 || contents == null || contents.length() == 0) {
			GetFeedbackResult none = new GetFeedbackResult();
			none.result = 0;
			list.add(none);
			return list;
		}
		for (int i = 0; i < contents.length(); i++) {
			GetFeedbackResult item = new GetFeedbackResult();
			item.result = 1;
			item.content = contents.optString(i);
			list.add(item);
		}
		return list;
	}
}
