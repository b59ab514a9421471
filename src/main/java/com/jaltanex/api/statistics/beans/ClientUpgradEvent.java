/*
 * Statistics event with an empty extra; eventId is the last argument.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 升级事件
 */
public class ClientUpgradEvent extends ClientEvent {

	public ClientUpgradEvent(Context context, String serverId, int status, int eventId) {
		super(context, eventId, serverId, status, "");
	}
}
