/*
 * One entry of PayRecordResult.records, filled field by field from the payRecord reply.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;

/**
 * 一条支付记录（一个订单）
 */
public class PayRecordInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderNumber;
	public int type;
	public float money;
	public String productName;
	public String time;
}
