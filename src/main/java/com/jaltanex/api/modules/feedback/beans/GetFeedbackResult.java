/*
 * Serializable item of the list that FeedbackToServer.getMyFeedback returns.
 */
package com.jaltanex.api.modules.feedback.beans;

import java.io.Serializable;

/**
 * 一条已提交的问题；result为0表示没有记录
 */
public class GetFeedbackResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public int result;
	public String content;
}
