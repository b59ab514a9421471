/*
 * Filled by AccounToServer.regToServer from the reg reply.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * 注册结果，result为1表示成功
 */
public class RegResult {
	public int result;
	public String failedReason;
	public String passportname;
	public String password;
}
