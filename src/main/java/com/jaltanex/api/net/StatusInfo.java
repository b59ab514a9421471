/*
 * Filled by NetUtil.postStatus; a missing result reads as 0.
 */
package com.jaltanex.api.net;

/**
 * 服务器返回的结果，result为0表示失败，msg为服务器给出的说明
 */
public class StatusInfo {
	public int result;
	public String msg;
}
