/*
 * Tests the color theme through VariationsRun: run() and check() cover a full launcher run, and
 * onPage() runs single tasks on small HTML pages in HtmlUnit. Tests set the static fields those
 * tasks read before calling them. The Order(1) test goes first because the launcher run ends
 * holding the event thread.
 */
package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.britevan.tasks.Task;
import com.britevan.themes.color.tasks.EditDescriptionPage;
import com.britevan.themes.color.tasks.EditKeywordsPage;
import com.britevan.themes.color.tasks.EditTitlePage;
import com.britevan.themes.color.tasks.EditVariations;
import com.britevan.ui.components.FileSelectionPanel;
import com.britevan.variables.Variables;
import com.main.ui.ToolRun;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.openqa.selenium.By;

/** Per ASIN, quantity and size (sizes first) one listing of that size, the ASIN's colors as the variations. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ColorThemeTest extends VariationsRun {

	/** Before the run, which ends on the event thread: every Browse, its chooser cancelled. */
	@Test
	@Order(1)
	void aCancelledChooserLeavesTheListsUnset() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		FileSelectionPanel panel = new FileSelectionPanel();
		SwingUtilities.invokeAndWait(() -> Stream.of(panel.getComponents()).filter(c -> c instanceof JButton).forEach(b -> ((JButton) b).doClick()));
		// Every list is null rather than empty, so a cancelled chooser assigns nothing at all.
		Stream.of(Variables.ALL_ASINS, Variables.IMAGE_DIRECTORIES, Variables.ALL_SIZES, Variables.ALL_UPCS, Variables.ALL_QUANTITES).forEach(v -> assertNull(v));
	}

	@Test
	void listsEachQuantityAndSizeWithTheColorsAsVariations() throws Exception {
		// Theme 0 with two sizes and two quantities gives 2 ASINs × 2 quantities × 2 sizes = 8
		// listings. Each listing has one variation per color, so 4 × 2 + 4 × 3 = 20 UPCs are used.
		run(0, "16\":5.00 20\":6.50", "2 4", 20);
		assertEquals(8, listings.size());
		for (int i = 0; i < 8; i++) {
			// Size changes fastest, then quantity, then ASIN. For example, i = 3 is the Navy cover
			// in 20" at quantity 4, priced 4 × 6.50 = 26.0, with color count "2".
			String q = i % 4 < 2 ? "2" : "4", size = i % 2 == 0 ? "16\"" : "20\"";
			check(i, i < 4 ? "PLW-NVY" : "PLW-GRY", "colorname", i < 4 ? "Navy" : "Gray", size, i < 4 ? "2" : "3", size, q, Integer.parseInt(q) * (i % 2 == 0 ? 5 : 6.5),
					Stream.of((i < 4 ? "Blue Red" : "Black Green White").split(" ")).map(c -> c + "/" + c).toList());
		}
	}

	@Test
	void stepsPolledOnAPageWithoutTheirFieldsDoNotStart() throws Throwable {
		onPage("", () -> {
			for (Task step : List.of(new EditKeywordsPage(), new EditDescriptionPage(), new EditVariations())) {
				assertFalse(step.activate(), step.getClass().getName());
			}
		});
	}

	@Test
	void theDescriptionTurnsOnlyTheColorIntoTheColorCount() throws Throwable {
		EditTitlePage.ORIGINAL_COLOR = "Gray";
		Variables.ASIN_COLOR_COUNT = 3;
		onPage(DESCRIPTION, () -> {
			new EditDescriptionPage().execute();
			// Only "Gray" becomes the count phrase. The lone "a" and the double space stay, and a
			// trailing space follows.
			assertEquals("Soft 3 COLORS TO CHOOSE FROM a  linen cover ", description());
		});
	}

	@Test
	void thePriceIsTypedToTheCent() throws Throwable {
		Variables.ALL_SIZES = new ArrayList<>(List.of("20\":1.10"));
		Variables.ALL_QUANTITES = new ArrayList<>(List.of("3"));
		onPage("<input id=quantity-first-row><select id=condition_type-first-row><option value='new, new'>New</select><input id=standard_price-first-row>"
				+ "<div id=variation-form-menu><div>" + "<div></div>".repeat(5) + "<div><table><thead><tr><tr><td><input type=checkbox></table></div></div></div>"
				+ "<input type=button name=apply-changes>", () -> {
					new EditVariations() {
						{
							inputDefaultSettings();
						}
					};
					// One size at 1.10 times quantity 3 is 3.3000000000000003 as a double, yet the
					// field must read "3.3".
					assertEquals("3.3", Variables.DRIVER.findElement(By.id("standard_price-first-row")).getAttribute("value"));
				});
	}
}
