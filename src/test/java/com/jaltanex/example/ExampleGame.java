/*
 * Runs a game's flow through callbacks: onCreate starts the SDK, and success opens the login. A
 * login with result 1 sets the server and role and opens payment, onPayDone asks for a version
 * check, and its answer ends the run. Any other login result ends it at once, and each callback
 * prints what it received.
 */
package com.jaltanex.example;

import android.app.Activity;
import android.os.Bundle;

import com.jaltanex.api.API;
import com.jaltanex.api.ApiCallBack;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayResult;

import java.util.ArrayList;

/**
 * A game's part: it starts the SDK, logs in, buys something and checks for new resources,
 * printing each callback it gets.
 */
public class ExampleGame extends Activity implements ApiCallBack {

	/**
	 * volatile because callbacks may set it on a worker thread while ExampleGameRun polls it from
	 * the test thread.
	 */
	volatile boolean done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		API.initApi(this, this, 101, "example-ua", 1, 1);
	}

	@Override
	public void onSdkInited(boolean isSuccess, String reason) {
		System.out.println("onSdkInited(" + isSuccess + ", \"" + reason + "\")");
		if (isSuccess) {
			API.loginUI(this);
		}
	}

	@Override
	public void onLoginFinish(LoginResult loginResult) {
		System.out.println("onLoginFinish: result " + loginResult.result + ", uid " + loginResult.uid
				+ ", registered " + loginResult.userRegTime);
		if (loginResult.result != 1) {
			done = true;
			return;
		}
		API.setGameInfoWhenLoginDone("s1", "hero");
		PayInfo info = new PayInfo();
		info.type = 1;
		info.money = 6f;
		info.productName = "60 gems";
		API.payUI(this, info);
	}

	@Override
	public void onGetOrderId(String orderId, String type) {
		System.out.println("onGetOrderId(" + orderId + ", " + type + ")");
	}

	@Override
	public void onPayDone(PayResult payResult) {
		System.out.println("onPayDone");
		ArrayList<UpdateResource> files = new ArrayList<UpdateResource>();
		UpdateResource map = new UpdateResource();
		map.name = "map.pak";
		map.MD5 = "0a1b";
		files.add(map);
		// Passes the client version and the resources held, with their MD5s; onCheckedNewVersion
		// receives the answer.
		API.updateClientVersion("1.0", files, "c0ffee");
	}

	@Override
	public void onCheckedNewVersion(UpdateClientResult result) {
		System.out.print("onCheckedNewVersion: result " + result.result + ", to update:");
		// resUrl is checked for null before its size is read.
		for (int i = 0; result.resUrl != null && i < result.resUrl.size(); i++) {
			System.out.print(" " + result.resUrl.get(i).name);
		}
		System.out.println();
		done = true;
	}
}
