/*
 * Filled by AccounToServer.login; a missing result reads as 0.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * 登录结果，result为1表示成功，3表示失败
 */
public class LoginResult {
	public int result;
	public String msg;
	public String uid;
	public int securityLevel;
	public String userRegTime;
}
