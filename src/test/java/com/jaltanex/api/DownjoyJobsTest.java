/*
 * Drives the API's Downjoy jobs as a game calls them, and checks two things: the callbacks that
 * next hands back in order, and the state left behind in the Downjoy session, the default
 * preferences and Robolectric's latest dialog and toast. Failure paths stop server to make the
 * back end unreachable.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.downjoy.Downjoy;
import com.downjoy.util.Util;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J2-J6: the jobs that go through Downjoy, as a game calls them. */
public class DownjoyJobsTest extends ApiTestBase {

	@Test
	public void loginSignsInThroughDownjoyAndTheServer() throws Exception {
		// The server builds the uid as "dj" plus the Downjoy member id, so "dj42" is member 42.
		assertEquals("dj42", logIn());
		assertTrue(Util.isLogined(game));
		assertEquals("dj42", PreferenceManager.getDefaultSharedPreferences(game).getString("accountName", null));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(game).getInt("accountLevel", -1));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getString("userRegTime", "").isEmpty());
	}

	@Test
	public void loginFailsWithResult3() throws Exception {
		// No member is named, so Downjoy's login dialog fails and its message reaches
		// onLoginFinish with result 3.
		API.loginUI(game);
		LoginResult cancelled = (LoginResult) next("onLoginFinish")[1];
		assertEquals(3, cancelled.result);
		assertEquals("login cancelled: no member signed in", cancelled.msg);

		// Now Downjoy signs the member in but the server call fails, which also gives result 3,
		// this time with the network message.
		server.stop();
		Downjoy.setMember("42", "player", "Player", "tok42");
		API.loginUI(game);
		LoginResult offline = (LoginResult) next("onLoginFinish")[1];
		assertEquals(3, offline.result);
		assertEquals("Failed to login,net exception!", offline.msg);
	}

	@Test
	public void memberCentreNeedsASignedInMember() throws Exception {
		API.gameCenterUI(game);
		assertEquals("onError:not logged in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		logIn();
		// Opened from another screen after the one given to initApi has finished, it shows there.
		Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
		game.finish();
		API.gameCenterUI(centre);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("player", shadowOf(dialog).getMessage());
		// An AlertDialog wraps its activity in a themed context, so the base context is compared.
		assertSame(centre, ((ContextWrapper) dialog.getContext()).getBaseContext());
	}

	@Test
	public void logoutEndsTheSessionSoPayOnlyToasts() throws Exception {
		logIn();
		API.onLogout();
		assertFalse(Util.isLogined(game));
		API.payUI(game, payInfo());
		assertEquals("您还没有登录...", ShadowToast.getTextOfLatestToast());
		// The pause lets worker threads report; with no session, payUI must neither ask for an
		// order nor call back.
		Thread.sleep(200);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void exitDestroysDownjoyOnce() {
		Downjoy before = Downjoy.getInstance(game, "1001", "2002", "1", "demo_app_key");
		API.onExitSDK();
		API.onExitSDK();
		// getInstance keeps one object until destroy clears it, so a new object proves exit
		// destroyed it; the repeated exit must not throw.
		assertNotSame(before, Downjoy.getInstance(game, "1001", "2002", "1", "demo_app_key"));
	}

	@Test
	public void payOpensDownjoysDialogForTheServersOrder() throws Exception {
		logIn();
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		game.finish();
		API.payUI(shop, payInfo());
		Object[] order = next("onGetOrderId");
		// The server numbers orders from its count, so the first is NO000001; index 2 is the type
		// as text.
		assertEquals("NO000001", order[1]);
		assertEquals("2", order[2]);
		next("onPayDone");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertSame(shop, ((ContextWrapper) dialog.getContext()).getBaseContext());
		assertEquals("60 gems 6.0 (NO000001)", shadowOf(dialog).getMessage());

		// Repeating the broadcast for the same order must not open another dialog; idling the main
		// looper delivers it before the check.
		Intent again = new Intent("payActiondownjoy").setPackage(game.getPackageName()).putExtra("orderNumber", "NO000001");
		game.sendBroadcast(again);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		API.payUI(shop, payInfo());
		assertNotEquals("NO000001", next("onGetOrderId")[1]);
	}

	@Test
	public void payEndsAtOnceWithoutAnOrderNumber() throws Exception {
		logIn();
		server.stop();
		API.payUI(game, payInfo());
		// No reply means no order number, yet payUI still reports an empty id and then onPayDone.
		assertTrue(TextUtils.isEmpty((String) next("onGetOrderId")[1]));
		next("onPayDone");
	}

	static PayInfo payInfo() {
		PayInfo info = new PayInfo();
		info.type = 2;
		info.money = 6f;
		info.productName = "60 gems";
		return info;
	}
}
