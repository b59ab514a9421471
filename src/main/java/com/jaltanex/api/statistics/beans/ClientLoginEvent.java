/*
 * Statistics event with an empty extra; eventId comes last, unlike in ClientLaunchEvent.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 登录事件
 */
public class ClientLoginEvent extends ClientEvent {

	public ClientLoginEvent(Context context, String serverId, int status, int eventId) {
		super(context, eventId, serverId, status, "");
	}
}
