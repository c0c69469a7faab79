package com.telretra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: the ASINs of both result pages of the first URL and of the second,
 * then the child ASINs of the second's two variation families.
 */
class ScraperBuyerTest {

	@Test
	void scrapesResultsAndVariations() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// Type 0 is Buyer.
		ScraperRun.scrape(0, "https://www.amazon.com/s?k=mug", "https://www.amazon.com/s?k=lamp");
		// All result ASINs of both URLs come first, in page order, and only then the variation
		// children.
		assertEquals(List.of("B0MUG00001", "B0MUG00002", "B0MUG00003", "B0MUG00004", "B0MUG90001", "B0MUG90002",
				"B0LAMP0000", "B0LAMP9000", "B0LAMP9003", "B0LAMP0001", "B0LAMP0002", "B0LAMP9001", "B0LAMP9002"), ScraperRun.scraped());
	}
}
