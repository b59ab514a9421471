/*
 * Filled by checkNewVersion; resUrl is null when the reply has none.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

import java.util.ArrayList;

/**
 * 版本检查结果，resUrl为需要更新的资源
 */
public class UpdateClientResult {
	public int result;
	public String failedReason;
	public ArrayList<UpdateResource> resUrl;
}
