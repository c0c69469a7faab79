package com.jalravia.inputer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalravia.inputer.helper.FileInformation;
import com.jalravia.inputer.variables.Constants;
import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: each "orderId:tracking" entry, split over two lines, is joined and its
 * order's shipment gets the number; an entry holding "null" is skipped.
 */
class TrackerInputTest {

	@Test
	void entersEachTrackingNumber() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// Pairs join as 112-1000001-0000001:1Z999..., a null entry for 112-1000002-0000002, and
		// 9400111899 + 223344556677.
		ToolRun.answer(ToolRun.file("tracking.txt", "112-1000001-0000001:", "1Z999AA10123456784", "112-1000002-000000",
				"2:null - No Tracking Information", "112-1000003-0000003:9400111899", "223344556677"));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Tracker");
		ToolRun.click("Tracker", "Input Tracking #");
		// Waits at most 600 × 100 ms, 60 seconds.
		for (int i = 0; i < 600 && amazon.printed().isEmpty(); i++) {
			Thread.sleep(100); // until the file is chosen and the run has signed in
		}
		SwingUtilities.invokeAndWait(() -> {}); // the run holds the event thread until it ends
		Constants.DRIVER.quit();

		assertEquals(List.of("SIGNIN seller@example.com", "SHIPMENT order=112-1000001-0000001 tracking=1Z999AA10123456784",
				"SHIPMENT order=112-1000003-0000003 tracking=9400111899223344556677"), amazon.printed());
		// The skipped null entry leaves that order's tracking empty.
		assertEquals("", amazon.row("seller_orders", "order", "112-1000002-0000002").get("tracking"));
	}

	@Test
	void cancelledChooserLeavesNoOrders() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		// Here a cancel gives an empty list, not null.
		assertEquals(List.of(), new FileInformation().getCustomerOrders()); // no answer: the chooser is cancelled
	}
}
