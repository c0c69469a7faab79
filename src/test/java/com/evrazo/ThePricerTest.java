package com.evrazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrazo.variables.FileHelper;
import com.evrazo.variables.Variables;
import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: each term's merchant-fulfilled listings (two result pages each) get the
 * term's price and the template bracketing it (19.99 is a top bound, 20.00 a bottom one); a term
 * finding nothing, or only Amazon-fulfilled listings, is passed over; every other listing is left
 * as it was. The run leaves the window's event thread free; a Start pressed before Browse runs
 * nothing and leaves Start to be pressed again.
 */
class ThePricerTest {

	@Test
	void pricesEachTermsMerchantListings() throws Exception {
		StandIn amazon = StandIn.start();
		Map<String, String> before = new HashMap<>();
		// Snapshot of each SKU's "price template", to show untouched listings stay as they were.
		amazon.rows("inventory").forEach(r -> before.put(r.get("sku"), r.get("price") + " " + r.get("template")));
		ToolRun.start(amazon.rows("account").get(0));
		// mug 19.99 sits at the top of $10.00-$19.99; lamp 20.00 sits at the bottom of
		// $20.00-$49.99.
		ToolRun.answer(ToolRun.file("terms.txt", "mug:19.99", "vase:5.00", "hand:5.00", "lamp:20.00"));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Pricer");
		// Pressing Start with no terms must not consume the button.
		ToolRun.click("The Pricer", "Start"); // no terms yet: nothing runs, and Start is taken again
		ToolRun.click("The Pricer", "Browse");
		ToolRun.click("The Pricer", "Start");
		FutureTask<Void> free = new FutureTask<>(() -> null); // the event thread stays free during the run
		SwingUtilities.invokeLater(free);
		free.get(10, TimeUnit.SECONDS);
		// A non-zero exit code fails the run.
		assertEquals(0, ToolRun.awaitExit(900));

		List<String> mugs = List.of("MUG-WHT-11", "MUG-BLK-11", "MUG-WHT-15", "MUG-TRV-16", "MUG-SET-4", "MUG-KID-8");
		List<String> lamps = List.of("LAMP-DESK-BLK", "LAMP-DESK-WHT", "LAMP-FLR-01", "LAMP-NGT-01", "LAMP-CLP-01", "LAMP-BED-01");
		for (Map<String, String> row : amazon.rows("inventory")) {
			String sku = row.get("sku");
			String want = mugs.contains(sku) ? "19.99 $10.00-$19.99" : lamps.contains(sku) ? "20.00 $20.00-$49.99" : before.get(sku);
			assertEquals(want, row.get("price") + " " + row.get("template"), sku);
		}
		assertTrue(ToolRun.MESSAGES.contains("All Prices Changed"), ToolRun.MESSAGES.toString());
	}

	@Test
	void startWithoutTermsRunsNothing() {
		// An empty list and null (a cancelled Browse) must both return without running.
		Variables.SEARCH_TERMS = new ArrayList<>();
		new ThePricer().start();
		Variables.SEARCH_TERMS = null; // a cancelled Browse
		new ThePricer().start();
	}

	@Test
	void cancelledChooserGivesNoTerms() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		// A cancel gives null, not an empty list.
		assertNull(new FileHelper().getSearchTerms());
	}

	@Test
	void anotherFileReplacesThePrices() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		// Two answers, one for each chooser opened below.
		ToolRun.answer(ToolRun.file("a.txt", "mug:1.00"), ToolRun.file("b.txt", "vase:2.00", "lamp:3.00"));
		// Loads a.txt, which the second call must replace, not extend.
		new FileHelper().getSearchTerms();
		assertEquals(List.of("vase", "lamp"), new FileHelper().getSearchTerms());
		// PRICE is replaced too, aligned by index with the terms.
		assertEquals(List.of("2.00", "3.00"), Variables.PRICE);
	}
}
