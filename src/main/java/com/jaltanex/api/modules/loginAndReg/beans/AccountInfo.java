/*
 * Each field is sent under the same name as a form field of the reg request.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * 注册时提交给服务器的账号信息
 */
public class AccountInfo {
	/** 1为快速注册（游客），0为手动注册 */
	public int regType;
	public String passportName;
	public String password;
	public int appId;
	public String ua;
	public int channelId;
	public int broadcasterId;
	public int isFirstLogin;
}
