/*
 * Drives The Inventory without a terms file in two tests run by method name. The first presses
 * Start and lets its quantity dialog close unanswered, then looks for any thread still running
 * TheInventory. The second runs the tool from the launcher against StandIn and checks every
 * inventory row.
 */
package com.velbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.main.ui.Windows;
import com.velbelix.ui.frame.InventoryUI;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/**
 * With no terms file: every merchant-fulfilled listing (three result pages) gets the
 * quantity; Amazon-fulfilled ones and the variation parent keep theirs. A cancelled quantity
 * dialog starts nothing (run first, before any dialog answerer).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TheInventoryAllTest {

	/**
	 * MethodName ordering sorts "cancelled…" before "sets…", which keeps this test ahead of the
	 * one that starts ToolRun.
	 */
	@Test
	void cancelledQuantityStartsNothing() throws Exception {
		// Disposes each JDialog as soon as it opens, so the quantity prompt closes without an
		// answer.
		AWTEventListener cancel = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog d) {
				d.dispose();
			}
		};
		// The mask reports window events from every window in the JVM. The listener is removed
		// straight after the click so later dialogs stay open.
		Toolkit.getDefaultToolkit().addAWTEventListener(cancel, AWTEvent.WINDOW_EVENT_MASK);
		InventoryUI ui = new InventoryUI();
		ui.setVisible(true);
		// invokeAndWait returns only after the click handler ends, including any modal dialog it
		// opened and the listener closed.
		SwingUtilities.invokeAndWait(() -> Windows.all("The Inventory", AbstractButton.class).stream()
				.filter(b -> b.getText().equals("Start")).forEach(AbstractButton::doClick));
		Toolkit.getDefaultToolkit().removeAWTEventListener(cancel);
		ui.dispose();
		// The pause gives any background run time to appear in a thread's stack before every live
		// thread is scanned for a TheInventory frame.
		Thread.sleep(1000);
		assertTrue(Thread.getAllStackTraces().keySet().stream().flatMap(t -> Arrays.stream(t.getStackTrace()))
				.noneMatch(f -> f.getClassName().equals(TheInventory.class.getName())), "a run started");
	}

	@Test
	void setsQuantityOfEveryMerchantListing() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// "60" is the answer to the quantity prompt.
		ToolRun.answer("60");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Inventory");
		ToolRun.click("The Inventory", "Start");
		assertEquals(0, ToolRun.awaitExit(900));

		for (Map<String, String> row : amazon.rows("inventory")) {
			// The two booleans must match. A merchant row left below 60 fails, and so does an
			// Amazon-fulfilled row set to 60.
			boolean merchant = row.get("fulfilment").equals("Merchant");
			assertEquals(merchant, row.get("quantity").equals("60"), row.get("sku") + " " + row.get("quantity"));
		}
	}
}
