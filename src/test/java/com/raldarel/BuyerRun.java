package com.raldarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.main.ui.variables.BannedSellers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import standin.StandIn;

/**
 * The buyers' input and run. Packing slips are PDFs of one order a page, laid out as
 * CustomerInformation reads them. main(path) writes the check slip for a run by hand.
 */
public final class BuyerRun {

	/** An APT address with its city in capitals (the stand-in corrects it), a ZIP missing a digit, a
	 *  quantity of 2 with a second item whose ASIN ASIN_CHANGES.txt moves. */
	public static final List<List<String>> CHECK = List.of(
			order("111-0000001-0000001", List.of("Alice Walker", "12 Oak St APT 4", "SPRINGFIELD, IL 62704"), "1:B0MUG00001:Ceramic Mug:14.99"),
			order("111-0000002-0000002", List.of("Bob Stone", "400 Pine Ave", "Suite 9", "Portland, OR 9720"), "1:B0LAMP0004:Night Lamp:19.99"),
			order("111-0000003-0000003", List.of("Carol Diaz", "77 Elm Rd", "San Francisco, CA 94110"), "2:B0TWL00001:Bath Towel:21.00",
					"1:B0TWL00099:Hand Towel:9.50"));

	/** One page: the Ship To lines, then each item "quantity:ASIN:title:unit price". */
	public static List<String> order(String id, List<String> shipTo, String... items) {
		List<String> lines = new ArrayList<>(List.of("Ship To:"));
		lines.addAll(shipTo);
		lines.addAll(List.of("Order ID: " + id, "Thank you for buying from Sam's Shop on Amazon Marketplace.",
				"Quantity Product Details Unit price Order Totals"));
		double sum = 0;
		for (String item : items) {
			String[] f = item.split(":");
			// For example, 2 × 21.00 gives Item Total: $42.00.
			double total = Integer.parseInt(f[0]) * Double.parseDouble(f[3]);
			sum += total;
			lines.addAll(List.of(f[0] + " " + f[2] + " $" + f[3], "ASIN: " + f[1], "Condition: New", String.format("Item Total: $%.2f", total)));
		}
		// For Carol: 42.00 + 9.50 = $51.50.
		lines.add(String.format("ORDER TOTAL: $%.2f", sum));
		return lines;
	}

	public static String slip(String path, List<List<String>> pages) throws IOException {
		try (PDDocument doc = new PDDocument()) {
			for (List<String> lines : pages) {
				PDPage page = new PDPage();
				doc.addPage(page);
				try (PDPageContentStream out = new PDPageContentStream(doc, page)) {
					out.beginText();
					// Text starts 50 points from the left and 740 up, 16 points per line.
					out.setFont(PDType1Font.HELVETICA, 11);
					out.setLeading(16);
					out.newLineAtOffset(50, 740);
					for (String line : lines) {
						out.showText(line);
						out.newLine();
					}
					out.endText();
				}
			}
			doc.save(path);
		}
		return path;
	}

	/** Starts MainTool with the banned seller and the ASIN change, runs the buyer from the launcher on
	 *  the check slip, and checks the stand-in's orders and FailedOrders.txt. */
	public static void run(String button, String message) throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// The same relative C:/Users path that ToolRun.start created.
		Path buyer = Path.of("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer");
		Files.write(buyer.resolve("BANNED_SELLERS.txt"), List.of("A1CHEAPMUGS"));
		Files.write(buyer.resolve("ASIN_CHANGES.txt"), List.of("B0TWL00099:B0TWL00002"));
		// Deleted so the file holds only this run's failures.
		Files.deleteIfExists(buyer.resolve("FailedOrders.txt"));
		// The slip answers the chooser and "1" answers the start page input.
		ToolRun.answer(slip(Files.createTempFile("slip", ".pdf").toString(), CHECK), "1");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", button);
		assertEquals(0, ToolRun.awaitExit(600));

		List<String> orders = new ArrayList<>();
		amazon.rows("orders").forEach(o -> orders.add(String.join(" ", o.get("asin"), o.get("seller"), o.get("quantity"), o.get("name"),
				o.get("address1"), o.get("address2"), o.get("city"), o.get("state"), o.get("zip"))));
		// The empty address2 leaves two spaces. Carol's quantity of 2 becomes two orders of 1.
		String carol = "1 Carol Diaz 77 Elm Rd  San Francisco CA 94110";
		// Alice's city is expected as Springfield, and her seller is A2HOMEGOODS because
		// A1CHEAPMUGS is banned.
		assertEquals(List.of("B0MUG00001 A2HOMEGOODS 1 Alice Walker 12 Oak St APT 4 Springfield IL 62704", "B0TWL00001 A3TOWELWORLD " + carol,
				"B0TWL00001 A3TOWELWORLD " + carol, "B0TWL00002 A3TOWELWORLD " + carol), orders);
		assertTrue(amazon.printed().contains("CART-DELETE B0TWL00002 seller=A4BARGAINBIN"), "the offer that does not ship is dropped");
		assertTrue(amazon.rows("cart").isEmpty());
		// Bob's four-digit ZIP sends his order here, followed by the separator line.
		assertEquals(List.of("Bob Stone", "400 Pine Ave", "Suite 9", "Portland, OR 9720", "B0LAMP0004", "Quantity: 1",
				"--------------------------------------------"), Files.readAllLines(buyer.resolve("FailedOrders.txt")));
		assertTrue(ToolRun.MESSAGES.contains(message), ToolRun.MESSAGES.toString());
	}

	/** Starts the stand-in with B0TEST0001's offers, each "seller:price:ships" (A5NEWSHOP's rating is no
	 *  "positive" link), A1CHEAPMUGS banned. */
	public static StandIn offers(String... offers) throws Exception {
		StandIn amazon = StandIn.start();
		amazon.rows("sellers").add(Map.of("id", "A5NEWSHOP", "name", "New Shop", "rating", "Just launched"));
		for (String offer : offers) {
			// Each offer is written as "seller:price:ships".
			String[] f = offer.split(":");
			amazon.rows("offers").add(Map.of("asin", "B0TEST0001", "seller", f[0], "price", f[1], "ships", f[2]));
		}
		BannedSellers.BANNED_SELLERS.add("A1CHEAPMUGS");
		return amazon;
	}

	/** The stand-in's printed lines once there are n of them (a click returns before its page is served). */
	public static List<String> printed(StandIn amazon, int n) throws InterruptedException {
		// Waits up to about 10 s. It returns the lines even if there are fewer than n, and the
		// caller asserts.
		for (int i = 0; i < 100 && amazon.printed().size() < n; i++) {
			Thread.sleep(100);
		}
		return amazon.printed();
	}

	public static void main(String[] args) throws IOException {
		// args[0] is the path the slip is written to.
		slip(args[0], CHECK);
	}
}
