/*
 * Fields sent as the form of FeedbackToServer.addFeedback.
 */
package com.jaltanex.api.modules.feedback.beans;

/**
 * 玩家提交的问题
 */
public class FeedbackInfo {
	public String passportName;
	public String phone;
	public String content;
	public int bugType;
}
