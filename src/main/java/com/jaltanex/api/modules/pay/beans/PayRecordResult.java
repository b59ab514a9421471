/*
 * Filled by PayToServer.getPayRecord, where records is never null, even when the reply has none.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付记录查询结果，result为1表示成功
 */
public class PayRecordResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public int result;
	public String failedReason;
	public ArrayList<PayRecordInfo> records;
}
