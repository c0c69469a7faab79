package com.weldenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: pending returns requested 10 and exactly 45 days after purchase are
 * authorized, the one requested after 60 days is closed. The dates have one- and two-digit days,
 * and one request falls in the year after its order.
 */
class ReturnsTest {

	@Test
	void authorizesWithin45DaysAndClosesLater() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Returns");
		assertEquals(0, ToolRun.awaitExit(300));

		// The lines follow the returns rows. The 45-day return is authorized, so 45 days counts as
		// within the window.
		assertEquals(List.of("RETURN AUTHORIZED order=114-2093871-4410235 requested 10 days after purchase",
				"RETURN CLOSED order=114-7730912-1184406 requested 60 days after purchase reason=Outside the return window",
				"RETURN AUTHORIZED order=114-5518203-9027714 requested 45 days after purchase"),
				amazon.printed().stream().filter(l -> l.startsWith("RETURN")).toList());
		// States in row order: both in-window returns authorized, the 60-day one closed.
		assertEquals(List.of("Authorized", "Closed", "Authorized"), amazon.rows("returns").stream().map(r -> r.get("state")).toList());
	}
}
