package com.albelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.albelio.ui.components.FileSelectionPanel;
import com.albelio.variables.Variables;
import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/**
 * From the launcher: three parent ASINs (and a blank line, dropped), two variations each; each
 * variation gets the image of the folder's subfolder whose name is in its title, one naming no image
 * keeps its own.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PhotographerTest {

	@Test
	void eachVariationGetsTheImageNamedInItsTitle() throws Exception {
		// The blank line between the first two ASINs must be dropped, not looked up.
		StandIn amazon = Windows.run("The Photographer", -1, ToolRun.file("asins.txt", "B0PIL00000", "", "B0RUN00000", "B0LAMP0000"),
				Windows.folder("colors/red.jpg", "colors/blue.jpg", "colors/green.jpg", "colors/white.jpg"));

		// LAMP-DESK-BLK's color has no folder among the four, so it keeps lamp-black.jpg.
		Map<String, String> want = Map.of("PIL-CVR-RED", "red.jpg", "PIL-CVR-BLU", "blue.jpg", "RUN-TBL-GRN", "green.jpg", "RUN-TBL-WHT", "white.jpg",
				"LAMP-DESK-WHT", "white.jpg", "LAMP-DESK-BLK", "lamp-black.jpg");
		want.forEach((sku, image) -> assertEquals(image, amazon.row("listings", "sku", sku).get("image"), sku));
		// Six LISTED lines: every variation is listed, including the one that keeps its own image.
		assertEquals(6, amazon.printed().stream().filter(l -> l.startsWith("LISTED")).count());
	}

	/** Before the run, which ends on the event thread: both Browse buttons, their choosers cancelled. */
	@Test
	@Order(1)
	void aCancelledChooserLeavesTheListEmptyAndTheFolderUnset() throws Exception {
		// No answer is queued, so every chooser opened below is cancelled.
		ToolRun.start(Map.of("email", "", "password", ""));
		FileSelectionPanel panel = new FileSelectionPanel();
		// Seeded so the test shows that a cancel clears the list rather than leaving it as it was.
		Variables.ASIN_LIST.add("B0PIL00000");
		// The clicks go through invokeAndWait so each chooser opens and closes before the asserts.
		SwingUtilities.invokeAndWait(() -> Stream.of(panel.getComponents()).filter(c -> c instanceof JButton).forEach(b -> ((JButton) b).doClick()));
		assertEquals(List.of(), Variables.ASIN_LIST);
		assertNull(Variables.IMAGE_DIRECTORIES);
	}
}
