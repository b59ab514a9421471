/*
 * MessageQueue sends each field to the statistics action under its own name; time is
 * System.currentTimeMillis when the event was made.
 */
package com.jaltanex.api.statistics.beans;

/**
 * 一条要上传的统计事件；extra为事件自己的附加信息
 */
public class StatisticsInfo {
	public int eventId;
	public int status;
	public String serverId;
	public String accountName;
	public int appId;
	public int channelId;
	public String imei;
	public String clientVersion;
	public long time;
	public String extra;
}
