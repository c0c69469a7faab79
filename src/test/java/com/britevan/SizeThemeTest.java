/*
 * Tests the size theme through VariationsRun: one listing per color and quantity, checked one by
 * one and then as a sorted set.
 */
package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Per ASIN, color and quantity (quantities first) one listing of that color, the copied listing's sizes as the variations. */
class SizeThemeTest extends VariationsRun {

	@Test
	void listsEachColorAndQuantityWithTheSizesAsVariations() throws Exception {
		// Theme 1 gives 5 colors × 2 quantities = 10 listings, each with 3 size variations, so 30
		// UPCs are used.
		run(1, null, "2:4.00 4:3.50", 30);
		assertEquals(10, listings.size());
		List<String> made = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			String c = listings.get(i).get("color_name"), q = i % 2 == 0 ? "2" : "4";
			made.add(listings.get(i).get("copy_of") + " " + c + " " + q);
			check(i, i < 4 ? "PLW-NVY" : "PLW-GRY", "sizename", c, "18\"", c, null, q, i % 2 == 0 ? 8 : 14, List.of("16\"/", "18\"/", "20\"/"));
		}
		// The lists are compared sorted, so only which ASIN, color and quantity triples exist is
		// checked, not their order.
		assertEquals(List.of("PLW-GRY Black 2", "PLW-GRY Black 4", "PLW-GRY Green 2", "PLW-GRY Green 4", "PLW-GRY White 2", "PLW-GRY White 4",
				"PLW-NVY Blue 2", "PLW-NVY Blue 4", "PLW-NVY Red 2", "PLW-NVY Red 4"), made.stream().sorted().toList());
	}
}
