/*
 * Serializable order parameters; PayToServer sends each field, with isVip as true or false.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;

/**
 * 支付参数，由游戏传给API.payUI
 */
public class PayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int roleLevel;
	public String roleProfession;
	public boolean isVip;
	public int type;
	/** 金额 */
	public float money;
	/** 商品名 */
	public String productName;
}
