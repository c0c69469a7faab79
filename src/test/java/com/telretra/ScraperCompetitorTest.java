package com.telretra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.telretra.variables.FileInformation;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/** From the launcher: the ASINs of every result page of both URLs, no variations. */
class ScraperCompetitorTest {

	@Test
	void scrapesResults() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// Type 1 is Competitor: the same results as Buyer, with no children after them.
		ScraperRun.scrape(1, "https://www.amazon.com/s?k=mug", "https://www.amazon.com/s?k=lamp");
		assertEquals(List.of("B0MUG00001", "B0MUG00002", "B0MUG00003", "B0MUG00004", "B0MUG90001", "B0MUG90002",
				"B0LAMP0000", "B0LAMP9000", "B0LAMP9003"), ScraperRun.scraped());
	}

	/** A file that cannot be written is reported, not passed over as saved. */
	@Test
	void reportsAnUnsavedFile() throws Exception {
		// writeASINS runs with a folder where the file should be.
		ScraperRun.reportsUnsaved(() -> new FileInformation().writeASINS());
	}
}
