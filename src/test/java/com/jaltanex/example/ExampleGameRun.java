/*
 * Starts the server with two resources, points Constants.serverUrl at it and names the member
 * Downjoy will sign in, then builds ExampleGame, whose onCreate sets the flow off.
 */
package com.jaltanex.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.downjoy.Downjoy;
import com.jaltanex.api.Constants;
import com.jaltanex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs ExampleGame under Robolectric against the two stand-ins: mvn -B test -Dtest=ExampleGame*
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer();
		server.resources.put("map.pak", "0a1c");
		server.resources.put("music.pak", "77e1");
		// Set before the activity is built, since onCreate calls initApi at once.
		Constants.serverUrl = server.start();
		// The player who signs in at Downjoy's login dialog.
		Downjoy.setMember("10086", "player", "Player One", "token-10086");
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		// The SDK answers on worker threads and through the main looper: run both until the end.
		long end = System.currentTimeMillis() + 20000;
		while (!game.done && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Stopped before the check so the port is freed even when the run times out.
		server.stop();
		assertTrue(game.done);
	}
}
