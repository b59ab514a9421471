/*
 * Callbacks the game implements; API calls each one when an asynchronous job ends: start-up,
 * login, order creation, payment and the resource version check.
 */
package com.jaltanex.api;

import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;

/**
 * 游戏实现的回调接口，由API在各个异步操作结束时调用
 */
public interface ApiCallBack {

	void onSdkInited(boolean isSuccess, String reason);

	void onLoginFinish(LoginResult loginResult);

	void onGetOrderId(String orderId, String type);

	void onPayDone(PayResult payResult);

	void onCheckedNewVersion(UpdateClientResult updateClientResult);
}
