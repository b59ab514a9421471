/*
 * Statistics event with an empty extra; eventId is the second argument here.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 启动事件
 */
public class ClientLaunchEvent extends ClientEvent {

	public ClientLaunchEvent(Context context, int eventId, String serverId, int status) {
		super(context, eventId, serverId, status, "");
	}
}
