package com.telvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.telvinix.variables.AsinDetails;
import com.telvinix.variables.Constants;
import com.telvinix.variables.Variables;

import java.awt.Frame;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: each allowed ASIN gets an offer of quantity 5 priced at the lowest
 * competing price plus shipping, to the cent (4.99 + 12.00, 5.49 + 17.95, free + 17.95), or 100
 * with no competitor; the banned, unknown, restricted and already listed ASINs are passed over.
 * The window answers while the ASINs are listed, and Start is taken again once they are done.
 */
class AmazonListerTest {

	@Test
	void offersEachAllowedAsin() throws Exception {
		StandIn amazon = StandIn.start();
		// B0CAT00006 is a copy of B0CAT00005 with empty shipping, for the free-shipping case.
		Map<String, String> free = new LinkedHashMap<>(amazon.row("catalog", "asin", "B0CAT00005"));
		free.putAll(Map.of("asin", "B0CAT00006", "shipping", ""));
		amazon.rows("catalog").add(free);
		ToolRun.start(amazon.rows("account").get(0));
		// B0CAT00004 is banned, B0ZZZ99999 unknown, B0CAT00003 restricted and B0MUG00001 already
		// listed. "5" is the quantity.
		ToolRun.answer(ToolRun.file("asins.txt", "B0CAT00001", "B0CAT00002", "B0CAT00004", "B0ZZZ99999", "B0CAT00003", "B0MUG00001",
				"B0CAT00005", "B0CAT00006"), ToolRun.file("banned.txt", "B0CAT00004 counterfeit complaints"), "5");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Amazon Lister");
		ToolRun.click("Amazon Lister", "Browse");
		// Browse has stored the ASIN list once ALL_ASINS is non-null.
		while (Variables.ALL_ASINS == null) {
			Thread.sleep(100);
		}
		Frame lister = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getTitle().equals("Amazon Lister")).findFirst().get();
		// Components 5 and 6 (banned Browse, Start) are found by index, so they depend on the
		// frame's add order.
		SwingUtilities.invokeLater(((JButton) ((JFrame) lister).getContentPane().getComponent(5))::doClick); // banned-ASIN Browse
		while (Variables.BANNED_ASINS == null) {
			Thread.sleep(100);
		}
		ToolRun.click("Amazon Lister", "Start");
		// Waits up to 3000 × 100 ms for the first listing to finish.
		for (int i = 0; Variables.completedListings == 0 && i < 3000; i++) {
			Thread.sleep(100);
		}
		int[] done = new int[1];
		// This read runs on the event thread. If the run held that thread, it could only run after
		// all 8 were done.
		SwingUtilities.invokeAndWait(() -> done[0] = Variables.completedListings);
		assertTrue(done[0] < 8, "the window was frozen until the run ended");
		for (int i = 0; !ToolRun.MESSAGES.contains("Listings Completed"); i++) {
			// "Send Run.bat?" means the run failed, so stop at once instead of waiting out the
			// limit.
			if (i > 3000 || ToolRun.MESSAGES.contains("Send Run.bat?")) {
				throw new AssertionError("the lister did not end; messages: " + ToolRun.MESSAGES);
			}
			Thread.sleep(200);
		}
		JButton start = (JButton) ((JFrame) lister).getContentPane().getComponent(6);
		for (int i = 0; !start.isEnabled() && i < 50; i++) {
			Thread.sleep(100);
		}
		assertTrue(start.isEnabled(), "Start was not taken again after the run");
		Constants.DRIVER.quit();

		assertEquals(List.of("OFFER asin=B0CAT00001 price=16.99 quantity=5 condition=New",
				"OFFER asin=B0CAT00002 price=100 quantity=5 condition=New",
				"OFFER asin=B0CAT00005 price=23.44 quantity=5 condition=New",
				"OFFER asin=B0CAT00006 price=17.95 quantity=5 condition=New"),
				amazon.printed().stream().filter(l -> l.startsWith("OFFER")).toList());
		// 8: the four passed-over ASINs count as completed too.
		assertEquals(8, Variables.completedListings);
	}

	/** A banned line may be a plain ASIN; a cancelled chooser gives an empty list. */
	@Test
	void readsPlainBannedLinesAndNothingFromACancelledChooser() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		ToolRun.answer(ToolRun.file("banned.txt", "B0CAT00004", "B0CAT00003 restricted"));
		assertEquals(List.of("B0CAT00004", "B0CAT00003"), new AsinDetails().getBannedASINS());
		// The only answer went to the banned file, so the ASIN chooser is cancelled.
		assertEquals(List.of(), new AsinDetails().getASINS());
	}
}
