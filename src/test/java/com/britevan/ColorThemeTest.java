package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Job 5: per ASIN, quantity and size one listing of that size, its colors as the variations. */
class ColorThemeTest extends VariationsRun {

	@Test
	void listsEachSizeAndQuantityWithTheColorsAsVariations() throws Exception {
		run(0, "16\":5.00 20\":6.50", "2", "4");
		assertEquals(8, listings.size());
		for (int i = 0; i < 8; i++) {
			Map<String, String> l = listings.get(i);
			String n = i < 4 ? "2" : "3", q = i % 4 < 2 ? "2" : "4", size = i % 2 == 0 ? "16\"" : "20\"";
			String price = "/" + Double.parseDouble(q) * (i % 2 == 0 ? 5 : 6.5) + "/1000/new, new";
			assertEquals(List.of(i < 4 ? "PLW-NVY" : "PLW-GRY", size, size, "colorname"), List.of(l.get("copy_of"), l.get("size_name"), l.get("size_map"), l.get("variation_theme")));
			assertText(l, n + " COLORS", n + " COLORS TO CHOOSE FROM", size, size, "Size:- " + size, q);
			assertEquals(Stream.of((i < 4 ? "Blue Red" : "Black Green White").split(" ")).map(c -> c + "/" + c + price).toList(), children(l));
		}
		assertUpcs(20);
	}
}
