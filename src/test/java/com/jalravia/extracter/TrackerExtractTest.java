/*
 * Tests the tracking extractor. packingSlip() builds a PDF slip with PDFBox; one test reads it and
 * writes a tracking file directly through FileInformation, and the other runs the whole tool from
 * the launcher against StandIn. Method-name order runs readsSlip… before writesOne…, so the
 * launcher run comes last.
 */
package com.jalravia.extracter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalravia.extracter.helper.FileInformation;
import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/**
 * From the launcher: each packing-slip customer's order is looked up in the buyer's order
 * history (HtmlUnit, no JavaScript); a shipped one gives its tracking number, an unshipped one and
 * a name with no order give their "null - ..." lines, in slip order.
 */
@TestMethodOrder(MethodOrderer.MethodName.class) // the launcher run ends holding the event thread
class TrackerExtractTest {

	/** A packing slip, one page per customer {name, street, city, order id, quantity, item, ASIN}. */
	public static String packingSlip(String[]... customers) throws Exception {
		Path dir = Files.createTempDirectory("slip");
		// setReadable(true, false) lets every user read the folder, not only its owner.
		dir.toFile().setReadable(true, false);
		File pdf = dir.resolve("packing-slip.pdf").toFile();
		try (PDDocument doc = new PDDocument()) {
			for (String[] c : customers) {
				PDPage page = new PDPage();
				doc.addPage(page);
				// Each page's content stream closes in its own try, before the next page and
				// before save, as PDFBox requires.
				try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
					text.beginText();
					text.setFont(PDType1Font.HELVETICA, 11);
					// Text starts 50 points in and 740 points up from the bottom-left corner, and
					// each line then moves 16 points down.
					text.newLineAtOffset(50, 740);
					// The name is the line right after "Ship To:", the order id carries an "Order
					// ID: " prefix, and quantity and item share one line.
					for (String line : new String[] { "Ship To:", c[0], c[1], c[2], "Order ID: " + c[3],
							"Thank you for buying from Mug and Lamp Co on Amazon Marketplace.", "Quantity Product Details",
							c[4] + " " + c[5], "ASIN: " + c[6], "Total: $20.00", "ORDER TOTAL: $20.00" }) {
						text.showText(line);
						text.newLineAtOffset(0, -16);
					}
					text.endText();
				}
			}
			doc.save(pdf);
		}
		return pdf.getPath();
	}

	@Test
	void readsSlipTextEndedAsOnWindows() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		ToolRun.answer(packingSlip(new String[] { "Jane Doe", "12 Oak St", "Springfield, IL 62701", "112-1000001-0000001", "1", "Mug", "B0MUG00001" }), "1");
		FileInformation slip = new FileInformation();
		String separator = System.getProperty("line.separator");
		// Windows line endings are forced for getFullNames and restored in finally, so later tests
		// see the original separator.
		System.setProperty("line.separator", "\r\n"); // the text stripper ends its lines with it
		try {
			assertEquals(List.of("Jane Doe"), slip.getFullNames());
		} finally {
			System.setProperty("line.separator", separator);
		}
		// The one tracking number is paired with the slip's one order id as "orderId:tracking" in
		// a fixed Desktop file.
		slip.writeFile(new ArrayList<>(List.of("1Z999AA10123456784")));
		assertEquals(List.of("112-1000001-0000001:1Z999AA10123456784"),
				Files.readAllLines(Path.of("C:/Users/" + System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt")));
	}

	@Test
	void writesOneTrackingLinePerCustomer() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		Path written = Path.of("C:/Users/" + System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt");
		// The file is deleted first so that the file read at the end holds only this run's lines.
		Files.deleteIfExists(written);
		ToolRun.answer(packingSlip(
				new String[] { "Jane Doe", "12 Oak St", "Springfield, IL 62701", "112-1000001-0000001", "1", "Ceramic Coffee Mug White 11oz", "B0MUG00001" },
				new String[] { "Pat Nobody", "3 Elm Rd", "Dayton, OH 45402", "112-1000009-0000009", "2", "Kids Mug Blue 8oz", "B0MUG00007" },
				new String[] { "Carlos Ruiz", "9 Pine Ave APT 4", "Austin, TX 78701", "112-1000002-0000002", "1", "Desk Lamp LED Black", "B0LAMP0001" }), "1");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Tracker");
		ToolRun.click("Tracker", "Extract Tracking #");
		assertEquals(0, ToolRun.awaitExit(300));

		// There is one line per slip page, in page order, even where no tracking number was found.
		assertEquals(List.of("112-1000001-0000001:1Z999AA10123456784", "112-1000009-0000009:null - No Results Found",
				"112-1000002-0000002:null - No Tracking Information"),
				Files.readAllLines(written));
	}
}
