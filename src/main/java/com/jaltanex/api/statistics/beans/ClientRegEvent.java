/*
 * Statistics event with an empty extra; eventId is the last argument.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 注册事件
 */
public class ClientRegEvent extends ClientEvent {

	public ClientRegEvent(Context context, String serverId, int status, int eventId) {
		super(context, eventId, serverId, status, "");
	}
}
