/*
 * Fills one StatisticsInfo at construction from the saved account name, Constants and the current
 * clock. Subclasses only choose the event id, status, server and extra text.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;

/**
 * Base of the statistics events: the account, app and device are taken when the event is made.
 */
public class ClientEvent {

	private final StatisticsInfo info = new StatisticsInfo();

	protected ClientEvent(Context context, int eventId, String serverId, int status, String extra) {
		info.eventId = eventId;
		info.status = status;
		info.serverId = serverId;
		info.accountName = AccountUtile.getAcountName(context);
		info.appId = Constants.appId;
		info.channelId = Constants.appChannelId;
		info.imei = Constants.imei;
		info.clientVersion = Constants.clientVersion;
		info.time = System.currentTimeMillis();
		info.extra = extra;
	}

	public StatisticsInfo toStatisticsInfo() {
		// Returns the held object itself, so later changes to it show up in the event.
		return info;
	}
}
