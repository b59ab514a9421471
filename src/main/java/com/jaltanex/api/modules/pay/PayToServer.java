/*
 * Creates orders and reads payment history through NetUtil; both calls block on the network and
 * return null when the post fails.
 */
package com.jaltanex.api.modules.pay;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.utiles.NetUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 支付相关的服务器接口；网络失败时返回null
 */
public class PayToServer {

	/**
	 * 为当前登录的账号生成订单
	 * 
	 * @return 订单号，失败时为null或空串
	 */
	public static String getOrderFormNubmer(PayInfo info) {
		// The account name comes from the preferences, and serverId and roleName come from
		// Constants, so each is whatever was set last; isVip goes out as the text true or false.
		JSONObject json = NetUtil.post("order", "passportName", AccountUtile.getAcountName(API.context),
				"serverId", Constants.serverId, "roleName", Constants.roleName, "roleLevel", info.roleLevel,
				"roleProfession", info.roleProfession, "isVip", info.isVip, "type", info.type,
				"money", info.money, "productName", info.productName);
		// optString yields an empty string when the reply lacks orderNumber, which is why the
		// result is null or empty on failure.
		return json == null ? null : json.optString("orderNumber");
	}

	public static PayRecordResult getPayRecord(String passportName, String startTime, String endTime, int type,
			int pageNo) {
		JSONObject json = NetUtil.post("payRecord", "passportName", passportName, "startTime", startTime,
				"endTime", endTime, "type", type, "pageNo", pageNo);
		if (json == null) {
			return null;
		}
		PayRecordResult result = new PayRecordResult();
		result.result = json.optInt("result");
		result.failedReason = json.optString("failedReason");
		// records is always a list here, empty when the reply has none.
		result.records = new ArrayList<PayRecordInfo>();
		JSONArray records = json.optJSONArray("records");
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONObject item = records.optJSONObject(i);
			PayRecordInfo record = new PayRecordInfo();
			record.orderNumber = item.optString("orderNumber");
			record.type = item.optInt("type");
			// optDouble gives NaN when money is missing, and it stays NaN after the cast to float.
			record.money = (float) item.optDouble("money");
			record.productName = item.optString("productName");
			record.time = item.optString("time");
			result.records.add(record);
		}
		return result;
	}
}
