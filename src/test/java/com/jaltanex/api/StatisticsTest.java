/*
 * Checks the order of statistics events in server.events: awaitEvent searches from a start index
 * and returns the index after the match, so feeding one call's result into the next proves the
 * second event came later.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import org.junit.Test;

/** J7, J8, J18: every job's events reach the back end's statistics store, in order. */
public class StatisticsTest extends ApiTestBase {

	/** Waits until the events from index on hold eventId with status; returns the index after it. */
	private int awaitEvent(int from, int eventId, int status) {
		return await(() -> {
			for (int i = from; i < server.events.size(); i++) {
				Map<String, String> event = server.events.get(i);
				if (event.get("eventId").equals("" + eventId) && event.get("status").equals("" + status)) {
					return i + 1;
				}
			}
			return null;
		});
	}

	@Test
	public void launchAndLoginEventsArriveInOrder() {
		// Start-up's events 50 and 100 must come before login's 600 and 601.
		int next = awaitEvent(awaitEvent(0, 50, 0), 100, 1);
		API.loginUI(game);
		awaitEvent(awaitEvent(next, 600, 0), 601, 2);
	}

	@Test
	public void upgradeStatusCarriesTheGamesServerId() {
		API.setGameInfoWhenLoginDone("s1", "role");
		API.setUpgradStatus(3);
		int at = awaitEvent(0, 502, 3);
		// at - 1 is the matching event's own index.
		assertEquals("s1", server.events.get(at - 1).get("serverId"));
		assertEquals("1.0", server.events.get(at - 1).get("clientVersion"));
	}
}
