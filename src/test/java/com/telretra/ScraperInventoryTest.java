package com.telretra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.telretra.ui.frame.ScraperUI;
import com.telretra.variables.Constants;
import com.telretra.variables.FileInformation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/**
 * From the launcher: with 250 listings a page, a full first page and a last page of 29,
 * every inventory ASIN is scraped and Desktop/SCRAPED_ASINS.txt holds each once before the tool
 * ends.
 */
@TestMethodOrder(MethodOrderer.MethodName.class) // the scrape, last, ends on the event thread
class ScraperInventoryTest {

	@Test
	void scrapesEveryPage() throws Exception {
		StandIn amazon = StandIn.start();
		// With 250 a page, 279 listings give one full page and a last page of 29.
		amazon.row("settings", "name", "inventory_page_size").put("value", "250");
		// Copies the first row until there are 279. Each copy gets its own SKU, title and a
		// ten-character ASIN, e.g. B0BOX00001.
		for (int i = 1; amazon.rows("inventory").size() < 279; i++) {
			Map<String, String> row = new LinkedHashMap<>(amazon.rows("inventory").get(0));
			row.putAll(Map.of("sku", "BOX-" + i, "asin", String.format("B0BOX%05d", i), "title", "Storage Box " + i));
			amazon.rows("inventory").add(row);
		}
		ToolRun.start(amazon.rows("account").get(0));
		ScraperRun.scrape(2);
		assertEquals(0, ToolRun.awaitExit(300));
		Constants.DRIVER.quit();
		// distinct(): the file holds each ASIN once even where inventory rows share one. Both
		// sides are sorted, since the write order is not checked.
		assertEquals(amazon.rows("inventory").stream().map(r -> r.get("asin")).distinct().sorted().toList(),
				Files.readAllLines(ScraperRun.FILE).stream().sorted().toList());
	}

	/** A file that cannot be written is reported, not passed over as saved. */
	@Test
	void reportsAnUnsavedInventoryFile() throws Exception {
		ScraperRun.reportsUnsaved(() -> new FileInformation().writeInventoryASINS());
	}

	/** Inventory hides the URL list's controls; switching back lays them out anew (here after a resize). */
	@Test
	void laysOutTheUrlControlsAgain() throws Exception {
		ScraperUI ui = new ScraperUI();
		Container panel = (Container) ui.getContentPane().getComponent(0);
		// Component 1 of the first panel is the scrape-type box. Index 2 selects Inventory, which
		// hides the URL controls.
		JComboBox<?> combo = (JComboBox<?>) panel.getComponent(1);
		try {
			SwingUtilities.invokeAndWait(() -> {
				ui.setVisible(true);
				combo.setSelectedIndex(2);
				ui.setSize(500, 150);
				ui.validate();
			});
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(0));
			Thread.sleep(500);
			// The bounds after switching back must equal a fresh doLayout. They differ if the
			// controls kept the layout from before the resize.
			Rectangle[] shown = Arrays.stream(panel.getComponents()).map(Component::getBounds).toArray(Rectangle[]::new);
			SwingUtilities.invokeAndWait(panel::doLayout);
			assertArrayEquals(Arrays.stream(panel.getComponents()).map(Component::getBounds).toArray(), shown);
		} finally {
			ui.dispose();
		}
	}
}
