package com.velbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: with a terms file, every merchant-fulfilled listing the terms find
 * (one page for "towel", none for "hand", two for "lamp") gets the quantity typed; every other
 * listing keeps its own. The run leaves the window's event thread free.
 */
class TheInventoryTest {

	@Test
	void setsQuantityOfEachTermsMerchantListings() throws Exception {
		StandIn amazon = StandIn.start();
		Map<String, String> before = new HashMap<>();
		amazon.rows("inventory").forEach(r -> before.put(r.get("sku"), r.get("quantity")));
		ToolRun.start(amazon.rows("account").get(0));
		// The terms file first, then the quantity 42.
		ToolRun.answer(ToolRun.file("terms.txt", "towel", "hand", "lamp"), "42");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Inventory");
		ToolRun.click("The Inventory", "Browse");
		ToolRun.click("The Inventory", "Start");
		// Waits up to 30 s for the quantity prompt, so the check below falls within the run.
		for (int i = 0; i < 300 && !ToolRun.MESSAGES.contains("Insert Quantity"); i++) {
			Thread.sleep(100);
		}
		FutureTask<Void> free = new FutureTask<>(() -> null); // the event thread stays free during the run
		SwingUtilities.invokeLater(free);
		// Throws TimeoutException if the event thread stays busy for 10 s.
		free.get(10, TimeUnit.SECONDS);
		assertEquals(0, ToolRun.awaitExit(900));

		// What the terms find: one towel and six lamps. "hand" finds nothing.
		List<String> found = List.of("TWL-BTH-01", "LAMP-DESK-BLK", "LAMP-DESK-WHT", "LAMP-FLR-01", "LAMP-NGT-01",
				"LAMP-CLP-01", "LAMP-BED-01");
		for (Map<String, String> row : amazon.rows("inventory")) {
			String sku = row.get("sku");
			// Listings not found must keep the quantity recorded before the run.
			assertEquals(found.contains(sku) ? "42" : before.get(sku), row.get("quantity"), sku);
		}
		assertTrue(ToolRun.MESSAGES.contains("All Quantities Changed"), ToolRun.MESSAGES.toString());
	}
}
