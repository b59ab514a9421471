/*
 * Checks what initApi reported and set for the base class's start-up call, then removes one
 * manifest meta-data entry and calls initApi again to see it fail.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class InitApiTest extends ApiTestBase {

	@Test
	public void initReadsManifestResourcesAndGameArguments() {
		// Index 1 is isSuccess and index 2 the reason, which is empty on success.
		assertEquals(true, inited[1]);
		assertEquals("", inited[2]);
		assertEquals("1001", Constants.merchantId);
		assertEquals("2002", Constants.dlAppId);
		assertEquals("1", Constants.serverSeqNum);
		assertEquals("demo_app_key", Constants.appKey);
		assertEquals(101, Constants.appId);
		assertEquals("1.0", Constants.clientVersion);
		assertEquals(3, Constants.appChannelId);
	}

	@Test
	public void initFailsWhenMetaDataIsMissing() throws Exception {
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.remove("dlAppId");
		API.initApi(game, this, 7, "test-ua", 3, 4);
		Object[] call = next("onSdkInited");
		assertEquals(false, call[1]);
		// The reason carries the exception, a NullPointerException here.
		assertTrue((String) call[2], ((String) call[2]).contains("NullPointerException"));
	}
}
