/*
 * Drives the account jobs through API as the SDK's screens would, against the test server. Each
 * test checks the toasts, whether the screen finishes, the saved preferences and database row, and
 * the version-check callback. Every step waits on the main looper through ApiTestBase.await,
 * because API reports back asynchronously.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.statistics.DBUtils;
import java.util.ArrayList;
import org.junit.Test;

/** J9, J11-J13, J16, J17: the account jobs the SDK's screens call, and the version check. */
public class AccountJobsTest extends ApiTestBase {

	@Test
	public void manualRegistrationSavesTheAccountAndFinishes() {
		UiActivity screen = screen(UiActivity.class);
		API.regPassportMan("alice", "pw1", screen, false);
		// Waits for the message with what 5010 that registration sends to the screen's handler.
		awaitMessage(5010);
		assertEquals("注册成功！", awaitToast());
		assertEquals("pw1", savedPassword("alice"));
		assertTrue(screen.isFinishing());
		assertTrue(server.deviceAccounts.contains("alice"));

		// A second registration of the same name fails, and the server's reason is shown as the
		// toast.
		API.regPassportMan("alice", "pw2", screen(UiActivity.class), false);
		assertEquals("passport name alice is taken", awaitToast());
	}

	@Test
	public void quickRegistrationLeavesTheLoginScreenOpen() {
		NN_login_activity screen = screen(NN_login_activity.class);
		API.regPassportAuto("guest1", "pw", screen, true);
		awaitMessage(5010);
		assertEquals("pw", savedPassword("guest1"));
		// Quick registration on NN_login_activity saves the account but, unlike manual
		// registration above, does not finish the screen.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void modifyPasswordChecksTheOldOne() {
		register("bob", "old");
		API.modifyPassword("bob", 0, "new", "bad", screen(UiActivity.class));
		// A wrong old password shows the server's msg after the failure prefix.
		assertEquals("修改失败:wrong passport or password", awaitToast());

		API.modifyPassword("bob", 0, "new", "", screen(UiActivity.class));
		// An empty old password gives the fill-in-all toast.
		assertEquals("请填写全部信息!!", awaitToast());

		UiActivity screen = screen(UiActivity.class);
		API.modifyPassword("bob", 0, "new", "old", screen);
		assertEquals("修改成功!", awaitToast());
		// Success also updates the saved password, in both the preferences and the database.
		assertEquals("new", savedPassword("bob"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bindMobileThenVerifyTheCodeOnce() {
		register("carol", "pw");
		API.bindMobile("carol", "bad", 0, "13800000000", screen(UiActivity.class));
		assertEquals("绑定失败:wrong passport or password", awaitToast());
		API.bindMobile("carol", "pw", 0, "13800000000", screen(UiActivity.class));
		assertEquals("绑定成功!", awaitToast());

		// The server keeps the code it sent to each mobile number, which is how the test learns
		// it.
		String code = server.sentCodes.get("13800000000");
		UiActivity screen = screen(UiActivity.class);
		API.verifyAuthCode(code, screen);
		// Success here shows only as the screen finishing, so the test waits for that rather than
		// for a toast.
		await(screen::isFinishing);
		assertEquals(1, prefs().getInt("verifyDone", 0));
		API.verifyAuthCode(code, screen(UiActivity.class));
		// Reusing the code fails, so a code verifies only once.
		assertEquals("wrong auth code", awaitToast());
	}

	@Test
	public void recoverPasswordOnlyForAKnownAccount() {
		register("dave", "pw");
		API.getBackPassowrd("dave@example.com", "dave", screen(UiActivity.class));
		assertEquals("找回成功!账号信息已发送至您的安全邮箱！", awaitToast());
		API.getBackPassowrd("nobody@example.com", "nobody", screen(UiActivity.class));
		assertEquals("找回失败:no such passport", awaitToast());
	}

	@Test
	public void versionCheckKeepsWhatTheClientLacksOrHoldsChanged() throws Exception {
		server.resources.put("a", "1");
		server.resources.put("b", "3");
		server.resources.put("c", "4");
		// The server holds a=1, b=3, c=4 and the client a=1, b=2. a is unchanged and left out, b
		// comes back with MD5 3, and c, which the client lacks, comes second.
		API.updateClientVersion("1.0", resources("a", "1", "b", "2"), "md5");
		UpdateClientResult result = (UpdateClientResult) next("onCheckedNewVersion")[1];
		assertEquals(1, result.result);
		assertEquals(2, result.resUrl.size());
		assertEquals("b", result.resUrl.get(0).name);
		assertEquals("3", result.resUrl.get(0).MD5);
		assertEquals("c", result.resUrl.get(1).name);

		API.updateClientVersion("1.0", resources("a", "1", "b", "3", "c", "4"), "md5");
		// When every resource matches, resUrl is null rather than an empty list.
		assertNull(((UpdateClientResult) next("onCheckedNewVersion")[1]).resUrl);

		// An empty version gives result 0 with the server's reason.
		API.updateClientVersion("", resources(), "md5");
		result = (UpdateClientResult) next("onCheckedNewVersion")[1];
		assertEquals(0, result.result);
		assertEquals("args is wrong!", result.failedReason);
	}

	private void register(String name, String password) {
		// Clears earlier messages so that awaitMessage finds this registration's 5010 rather than
		// an old one; the toast is then taken so the caller's next awaitToast waits for a new one.
		messages.clear();
		API.regPassportMan(name, password, screen(UiActivity.class), false);
		awaitMessage(5010);
		awaitToast();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(game);
	}

	/** The password saved in the preferences, checked against the account database. */
	private String savedPassword(String name) {
		assertEquals(name, prefs().getString("accountName", null));
		try (Cursor row = DBUtils.getDataBaseInstance(game).getReadableDatabase()
				.rawQuery("SELECT password FROM account WHERE name = ?", new String[] {name})) {
			// Fails unless a row exists for the name and its password equals the one in the
			// preferences.
			assertTrue(row.moveToFirst());
			assertEquals(prefs().getString("accountPassword", null), row.getString(0));
		}
		return prefs().getString("accountPassword", null);
	}

	private static ArrayList<UpdateResource> resources(String... nameAndMd5) {
		ArrayList<UpdateResource> list = new ArrayList<>();
		// Reads name and MD5 in pairs; an odd count throws on the missing MD5.
		for (int i = 0; i < nameAndMd5.length; i += 2) {
			UpdateResource resource = new UpdateResource();
			resource.name = nameAndMd5[i];
			resource.MD5 = nameAndMd5[i + 1];
			list.add(resource);
		}
		return list;
	}
}
