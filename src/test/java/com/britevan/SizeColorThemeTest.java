/*
 * Tests the size-color theme through VariationsRun with no sizes file given. Each listing's
 * variations are its ASIN's colors crossed with the three sizes of the copied listing.
 */
package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.britevan.themes.sizecolor.tasks.EditDescriptionPage;
import com.britevan.themes.sizecolor.tasks.EditTitlePage;
import com.britevan.themes.sizecolor.tasks.EditVariations;
import com.britevan.variables.Variables;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Per ASIN and quantity one listing, its colors times the copied listing's sizes as the variations. */
class SizeColorThemeTest extends VariationsRun {

	@Test
	void listsEachQuantityWithColorsTimesSizesAsVariations() throws Exception {
		// Theme 2 gives 2 ASINs × 2 quantities = 4 listings, and (2 + 3 colors) × 3 sizes × 2
		// quantities = 30 UPCs. Prices are 2 × 4.00 = 8 and 4 × 3.50 = 14.
		run(2, null, "2:4.00 4:3.50", 30);
		assertEquals(4, listings.size());
		for (int i = 0; i < 4; i++) {
			List<String> variations = new ArrayList<>();
			for (String c : (i < 2 ? "Blue Red" : "Black Green White").split(" ")) {
				// Each variation value is "size color", for example "16\" Blue", followed by its
				// color map.
				for (String z : new String[] { "16\"", "18\"", "20\"" }) {
					variations.add(z + " " + c + "/" + c);
				}
			}
			check(i, i < 2 ? "PLW-NVY" : "PLW-GRY", "sizename-colorname", i < 2 ? "Navy" : "Gray", "18\"", i < 2 ? "2" : "3", null, i % 2 == 0 ? "2" : "4",
					i % 2 == 0 ? 8 : 14, variations);
		}
	}

	@Test
	void theVariationsStepIsNotOnABlankPageAndTheDescriptionTurnsOnlyTheColor() throws Throwable {
		onPage("", () -> assertFalse(new EditVariations().activate()));
		EditTitlePage.ORIGINAL_COLOR = "Gray";
		Variables.ASIN_COLOR_COUNT = 3;
		onPage(DESCRIPTION, () -> {
			new EditDescriptionPage().execute();
			assertEquals("Soft 3 COLORS TO CHOOSE FROM a  linen cover ", description());
		});
	}
}
