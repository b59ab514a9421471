/*
 * Each test starts the server, points Constants.serverUrl at it, clears the Downjoy member and
 * calls API.initApi with this class as the callback, then takes the onSdkInited call into inited.
 * Callbacks go into the calls queue as the callback name followed by its arguments, and screens
 * built by screen record their handler messages in messages. next, awaitToast and awaitMessage all
 * poll through await, which runs the main looper between tries.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.downjoy.Downjoy;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.server.StandInServer;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the back-end stand-in and the SDK as a game does, and records what the SDK calls back. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase implements ApiCallBack {
	protected final StandInServer server = new StandInServer();
	protected final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
	protected final List<Message> messages = new CopyOnWriteArrayList<>();
	protected Activity game;
	protected Object[] inited;

	@Before
	public void startSdk() throws Exception {
		Constants.serverUrl = server.start();
		// Clears the member that logIn set in an earlier test, so a member from that test does not
		// carry over.
		Downjoy.setMember(null, null, null, null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		API.initApi(game, this, 7, "test-ua", 3, 4);
		inited = next("onSdkInited");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Takes the next callback, which must be the named one, and returns its arguments. */
	protected Object[] next(String name) {
		Object[] call = await(calls::poll);
		// Any other callback arriving first fails the test, so tests must take callbacks in the
		// order they come.
		assertEquals(name, call[0]);
		return call;
	}

	/** Runs the main looper until what returns non-null (or true), for at most ten seconds. */
	protected <T> T await(Supplier<T> what) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs queued main-thread work, such as runOnUiThread posts and handler messages, on
			// the test thread.
			shadowOf(Looper.getMainLooper()).idle();
			T value = what.get();
			// Boolean false counts as not ready, so a check such as screen::isFinishing can be
			// awaited.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
		// Unreachable, since fail throws.
		return null;
	}

	/** Waits for a toast and takes it, so that the next call waits for a new one. */
	protected String awaitToast() {
		String text = await(ShadowToast::getTextOfLatestToast);
		ShadowToast.reset();
		return text;
	}

	protected Message awaitMessage(int what) {
		// Returns the first matching message without removing it, so an older one with the same
		// what keeps matching.
		return await(() -> messages.stream().filter(m -> m.what == what).findFirst().orElse(null));
	}

	/** An SDK screen whose handler records the messages API sends it. */
	protected <T extends UiActivity> T screen(Class<T> type) {
		T screen = Robolectric.buildActivity(type).setup().get();
		screen.myUiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies the message because the looper recycles the original after handleMessage
				// returns.
				messages.add(Message.obtain(msg));
			}
		};
		return screen;
	}

	/** Signs in through Downjoy and the server as the game does; returns the account's uid. */
	protected String logIn() {
		Downjoy.setMember("42", "player", "Player", "tok42");
		API.loginUI(game);
		// Returns the uid from the onLoginFinish result; it fails if another callback comes first.
		return ((LoginResult) next("onLoginFinish")[1]).uid;
	}

	@Override
	public void onSdkInited(boolean isSuccess, String reason) {
		calls.add(new Object[] {"onSdkInited", isSuccess, reason});
	}

	@Override
	public void onLoginFinish(LoginResult loginResult) {
		calls.add(new Object[] {"onLoginFinish", loginResult});
	}

	@Override
	public void onGetOrderId(String orderId, String type) {
		calls.add(new Object[] {"onGetOrderId", orderId, type});
	}

	@Override
	public void onPayDone(PayResult payResult) {
		calls.add(new Object[] {"onPayDone", payResult});
	}

	@Override
	public void onCheckedNewVersion(UpdateClientResult updateClientResult) {
		calls.add(new Object[] {"onCheckedNewVersion", updateClientResult});
	}
}
