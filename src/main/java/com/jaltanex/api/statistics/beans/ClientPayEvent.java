/*
 * Statistics event for payments that carries role details in extra.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

import com.jaltanex.api.Constants;

/**
 * 支付事件，附带角色信息
 */
public class ClientPayEvent extends ClientEvent {

	public ClientPayEvent(Context context, String serverId, int status, int roleLevel, String roleProfession,
			int isVip, int eventId) {
		// For example, level 10, profession mage and isVip 1 give
		// roleLevel=10;roleProfession=mage;isVip=1.
		super(context, eventId, serverId, status,
				"roleLevel=" + roleLevel + ";roleProfession=" + roleProfession + ";isVip=" + isVip);
	}

	/**
	 * 支付结束事件，不带角色信息
	 */
	public ClientPayEvent(Context context, int eventId) {
		super(context, eventId, Constants.serverId, 1, "");
	}
}
