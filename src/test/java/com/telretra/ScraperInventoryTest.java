package com.telretra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.telretra.variables.Constants;
import com.telretra.variables.Variables;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 19, from the launcher: with 250 listings a page, a full first page and a last page of 29,
 * every inventory ASIN is scraped in order (each once per listing) before the tool ends.
 */
class ScraperInventoryTest {

	@Test
	void scrapesEveryPage() throws Exception {
		StandIn amazon = StandIn.start();
		amazon.row("settings", "name", "inventory_page_size").put("value", "250");
		for (int i = 1; amazon.rows("inventory").size() < 279; i++) {
			Map<String, String> row = new LinkedHashMap<>(amazon.rows("inventory").get(0));
			row.putAll(Map.of("sku", "BOX-" + i, "asin", String.format("B0BOX%05d", i), "title", "Storage Box " + i));
			amazon.rows("inventory").add(row);
		}
		ToolRun.start(amazon.rows("account").get(0));
		ScraperRun.scrape(2);
		assertEquals(0, ToolRun.awaitExit(300));
		Constants.DRIVER.quit();
		assertEquals(amazon.rows("inventory").stream().map(r -> r.get("asin")).toList(), Variables.ALL_ASINS);
	}
}
