package com.telvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.telvinix.variables.Constants;
import com.telvinix.variables.Variables;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 20, from the launcher: each allowed ASIN gets an offer of quantity 5 priced at the lowest
 * competing price plus shipping, to the cent (4.99 + 12.00, 5.49 + 17.95), or 100 with no
 * competitor; the banned, unknown, restricted and already listed ASINs are passed over.
 */
class AmazonListerTest {

	@Test
	void offersEachAllowedAsin() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		ToolRun.answer(ToolRun.file("asins.txt", "B0CAT00001", "B0CAT00002", "B0CAT00004", "B0ZZZ99999", "B0CAT00003", "B0MUG00001",
				"B0CAT00005"), ToolRun.file("banned.txt", "B0CAT00004 counterfeit complaints"), "5");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Amazon Lister");
		ToolRun.click("Amazon Lister", "Browse");
		while (Variables.ALL_ASINS == null) {
			Thread.sleep(100);
		}
		Frame lister = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getTitle().equals("Amazon Lister")).findFirst().get();
		SwingUtilities.invokeLater(((JButton) ((JFrame) lister).getContentPane().getComponent(5))::doClick); // banned-ASIN Browse
		while (Variables.BANNED_ASINS == null) {
			Thread.sleep(100);
		}
		ToolRun.click("Amazon Lister", "Start");
		for (int i = 0; !ToolRun.MESSAGES.contains("Listings Completed"); i++) {
			if (i > 3000 || ToolRun.MESSAGES.contains("Send Run.bat?")) {
				throw new AssertionError("the lister did not end; messages: " + ToolRun.MESSAGES);
			}
			Thread.sleep(200);
		}
		Constants.DRIVER.quit();

		assertEquals(List.of("OFFER asin=B0CAT00001 price=16.99 quantity=5 condition=New",
				"OFFER asin=B0CAT00002 price=100 quantity=5 condition=New",
				"OFFER asin=B0CAT00005 price=23.44 quantity=5 condition=New"),
				amazon.printed().stream().filter(l -> l.startsWith("OFFER")).toList());
		assertEquals(7, Variables.completedListings);
	}
}
