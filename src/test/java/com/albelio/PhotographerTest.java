package com.albelio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 4, from the launcher: two parent ASINs (and a blank line, dropped), two variations each; each
 * variation gets the image of the folder's subfolder whose name is in its title.
 */
class PhotographerTest {

	@Test
	void eachVariationGetsTheImageNamedInItsTitle() throws Exception {
		StandIn amazon = Windows.run("The Photographer", -1, ToolRun.file("asins.txt", "B0PIL00000", "", "B0RUN00000"),
				Windows.folder("colors/red.jpg", "colors/blue.jpg", "colors/green.jpg", "colors/white.jpg"));

		Map<String, String> want = Map.of("PIL-CVR-RED", "red.jpg", "PIL-CVR-BLU", "blue.jpg", "RUN-TBL-GRN", "green.jpg", "RUN-TBL-WHT", "white.jpg");
		want.forEach((sku, image) -> assertEquals(image, amazon.row("listings", "sku", sku).get("image"), sku));
		assertEquals(4, amazon.printed().stream().filter(l -> l.startsWith("LISTED")).count());
	}
}
