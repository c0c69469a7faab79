package com.selvetia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: the feedback rated 3 or less (two pages) adds its new orders at attempt
 * 1; an order whose feedback was removed is dropped; each other order gets the message file of its
 * attempt (as the folder lists them) through Contact Seller Support, one past the last message goes
 * to FAILED_ORDERS.txt, and the order list (a blank line in it skipped) is rewritten with the
 * attempts counted up.
 */
class FeedbackFighterTest {

	@Test
	void messagesEachLowRatedOrder() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		String desktop = "C:/Users/" + System.getProperty("user.name") + "/Desktop/";
		// Delete the file first so the assertion sees only this run's failed order.
		Files.deleteIfExists(Path.of(desktop, "FAILED_ORDERS.txt"));
		Files.write(Path.of(desktop, "SelveTia/first.txt"), List.of("Hello, this buyer's feedback ", "is about delivery."));
		Files.write(Path.of(desktop, "SelveTia/second.txt"), List.of("Second request: the feedback ", "is a product review."));
		// Order 1 has had its feedback removed, so it is dropped. Order 2 is at attempt 2 and gets
		// the second file. Order 3 is at attempt 3, past the two messages, so it fails. The blank
		// line is skipped.
		String orders = ToolRun.file("orders.txt", "112-2000001-0000001:1", "", "112-2000002-0000002:2", "112-2000003-0000003:3");
		ToolRun.answer(orders);
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Feedback Fighter");
		ToolRun.click("Feedback Fighter", "Browse");
		ToolRun.click("Feedback Fighter", "Start");
		SwingUtilities.invokeAndWait(() -> {}); // the run holds the event thread until it ends

		File[] messages = new File(desktop, "SelveTia").listFiles(); // attempt n: the n-th file as listed
		// Order 5 is new from the low-rated feedback, so it starts at attempt 1 and gets the first
		// listed file.
		assertEquals(List.of("112-2000002-0000002 " + String.join("", Files.readAllLines(messages[1].toPath())),
				"112-2000005-0000005 " + String.join("", Files.readAllLines(messages[0].toPath()))),
				amazon.rows("cases").stream().map(c -> c.get("order") + " " + c.get("message")).collect(Collectors.toList()));
		// Attempts are counted up: order 2 goes from 2 to 3 and order 5 from 1 to 2. Orders 1 and
		// 3 leave the list.
		assertEquals(List.of("112-2000002-0000002:3", "112-2000005-0000005:2"), Files.readAllLines(Path.of(orders)));
		assertEquals(List.of("112-2000003-0000003"), Files.readAllLines(Path.of(desktop, "FAILED_ORDERS.txt")));
	}
}
