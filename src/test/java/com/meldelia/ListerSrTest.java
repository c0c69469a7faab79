package com.meldelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.ToolRun;
import com.main.ui.Windows;
import com.main.ui.task.Task;
import com.meldelia.tasks.editing.EditDescriptionPage;
import com.meldelia.tasks.editing.EditKeywordsPage;
import com.meldelia.tasks.editing.EditPricePage;
import com.meldelia.tasks.editing.EditTitlePage;
import com.meldelia.tasks.editing.InputImages;
import com.meldelia.variables.Variables;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.StandIn;

/**
 * Two ASINs (folders of two colors and one, listed in another order), two sizes, two quantities,
 * UPCs the first of which conflicts: a copy per color, size and quantity; unused UPCs kept; the count shown.
 */
class ListerSrTest {

	@Test
	void listsEachColorSizeAndQuantity() throws Exception {
		// Index 9 gives the conflicting UPC and 10 to 24 give the rest, 16 in all.
		List<String> upcs = IntStream.range(9, 25).mapToObj(i -> i == 9 ? "012345678905" : "7001002000" + i).toList();
		String upcFile = ToolRun.file("upcs.txt", upcs.toArray(new String[0]));
		// The files follow the order in which the Browse buttons are clicked: ASINs, the image
		// folder, sizes, UPCs, quantities.
		StandIn amazon = Windows.run("The Lister Sr", -1, ToolRun.file("asins.txt", "B0CRT00002", "B0CRT00001"), Windows.folder("00 B0CRT00002/Red.jpg",
				"00 B0CRT00002/Blue.jpg", "01 B0CRT00001/Green.jpg"), ToolRun.file("sizes.txt", "5X7:4.50", "6X9:6.25"), upcFile, ToolRun.file("quantities.txt", "2", "4"));

		// Only rows that carry copy_of are compared.
		var copies = amazon.rows("listings").stream().filter(l -> l.containsKey("copy_of")).toList();
		List<String> want = new ArrayList<>();
		for (String c : new String[] { "Red", "Blue", "Green" }) {
			// Red and Blue are images under B0CRT00002 and expect its gray linen text, while Green
			// under B0CRT00001 expects the navy blackout text.
			boolean gray = !c.equals("Green");
			String kind = gray ? "Linen" : "Blackout";
			for (int q = 2; q <= 4; q += 2) {
				for (String size : new String[] { "5X7:4.50", "6X9:6.25" }) {
					// For "5X7:4.50" with q = 2, total is 5*2 + "X7" = "10X7", small is "5X7" and
					// the price is 9.0, which falls in the "$0.01-$9.99" band. For "6X9:6.25" with
					// q = 4, total is "24X9" and the price is 25.0. This arithmetic holds only for
					// one-digit widths.
					String total = (size.charAt(0) - '0') * q + size.substring(1, 3), small = size.substring(0, 3);
					double price = Double.parseDouble(size.substring(4)) * q;
					want.add(String.join("|", gray ? "CRT-GRY" : "CRT-NVY", kind + " Curtain " + c + " " + q + "PC Set " + total, c, total,
							(gray ? "Light " : "Thermal ") + c + " " + kind.toLowerCase() + " curtain set of " + total + " with " + small + " panels 1 PURCHASE = " + q
									+ " PANEL", "Color: -" + c + ";1 PURCHASE = " + q + " PANEL;EACH PANEL " + small + (gray ? ";Machine washable linen" : ";Blocks 99% of light"),
							c.toUpperCase() + " " + kind.toUpperCase() + " CURTAIN " + total + (gray ? ";farmhouse window drapes" : ";thermal curtains for bedroom;ROOM DARKENING " + total + " DRAPES"),
							"" + price, price < 10 ? "$0.01-$9.99" : price < 20 ? "$10.00-$19.99" : "$20.00-$49.99", c + ".jpg"));
				}
			}
		}
		// Both sides are sorted, so the order of the copies does not matter here.
		assertEquals(want.stream().sorted().toList(), copies.stream().map(l -> Stream.of("copy_of", "item_name", "color_map", "size_map", "product_description",
				"bullet_point", "platinum_keywords", "standard_price", "merchant_shipping_group_name", "image").map(l::get).collect(Collectors.joining("|"))).sorted().toList());
		// This comparison is unsorted: the copies must take UPCs in file order, indices 1 to 12,
		// skipping the conflicting first one.
		assertEquals(upcs.subList(1, 13), copies.stream().map(l -> l.get("external_product_id")).toList());
		// The file keeps only the unused tail, indices 13 to 15. The conflicting UPC is gone from
		// it too.
		assertEquals(upcs.subList(13, 16), Files.readAllLines(Path.of(upcFile)));
		// The pause gives the statistics window time to show its count.
		Thread.sleep(2000);
		// 12 comes from 3 colors × 2 sizes × 2 quantities.
		assertTrue(Windows.all("Lister Sr Statistics", JLabel.class).stream().anyMatch(x -> x.getText().equals("Listings: 12")));
	}

	/** The Lister Sr's driver on a page of that title and body (HtmlUnit, no JavaScript, nothing fetched but files). */
	private static void page(String title, String body) throws Exception {
		Path page = Files.createTempFile("lister", ".html");
		Files.writeString(page, "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
		// Non-file URLs are ignored, so a task's navigation leaves the test page loaded.
		Variables.DRIVER = new HtmlUnitDriver() {
			@Override
			public void get(String url) {
				if (url.startsWith("file:")) {
					super.get(url);
				}
			}
		};
		Variables.DRIVER.get(page.toUri().toString());
		// A one-second wait keeps a failing lookup short.
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 1);
	}

	private static String box(String id, String value) {
		return "<input id=\"" + id + "\" size=\"65\" value=\"" + value + "\">";
	}

	private static String value(String id) {
		return Variables.DRIVER.findElement(By.id(id)).getAttribute("value");
	}

	private static Object call(Task task, String method) throws Exception {
		// This finds only a no-argument method declared on the task's own class. setAccessible
		// allows calling it even if it is private.
		Method m = task.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(task);
	}

	/** The old and new sizes and colors as EditTitlePage leaves them for the later tabs. */
	private static void sizes(String color, String oldTotal, String oldSmall) {
		// These set the state the title step would leave: a new total of 10X7, from a 5X7 panel ×
		// quantity 2.
		EditTitlePage.ORIGINAL_COLOR = color;
		EditTitlePage.COLOR_NAME = "Red";
		EditTitlePage.OLD_TOTAL_SIZE = oldTotal;
		EditTitlePage.OLD_SMALL_SIZE = oldSmall;
		EditTitlePage.NEW_TOTAL_SIZE = "10X7";
		EditTitlePage.NEW_SMALL_SIZE = "5X7";
		EditTitlePage.QUANTTIY = 2;
	}

	@AfterEach
	void reset() {
		// Only drivers of the HtmlUnit kind, as page makes, are quit.
		if (Variables.DRIVER instanceof HtmlUnitDriver) {
			Variables.DRIVER.quit();
		}
		Variables.LISTINGS_COMPLETED = Variables.UPCS_COMPLETED = Variables.SIZES_COMPLETED = Variables.QUANTITES_COMPLETED = 0;
		Variables.TOTAL_LISTINGS_COMPLETED = 0;
	}

	@Test
	void editingTasksWaitOnThePageSignIn() throws Exception {
		// On a page showing the sign-in email text, each task's activate must return false.
		page("Amazon Sign In", "Email (phone for mobile accounts) <input id=\"ap_email\">");
		for (Task task : new Task[] { new EditDescriptionPage(), new EditKeywordsPage(), new EditPricePage(), new InputImages() }) {
			assertFalse(task.activate(), task.getClass().getSimpleName());
		}
	}

	/** Title of the listing with that size box, package quantity and color box, listed with size 5X7 and quantity 3. */
	private static String title(String size, int pieces, String color, String title) throws Exception {
		// Quantity 3 of size 5X7 gives the new total 15X7, and Red comes from the image file name.
		Variables.ALL_QUANTITES = new ArrayList<>(List.of("3"));
		Variables.ALL_SIZES = new ArrayList<>(List.of("5X7:1.1"));
		Variables.IMAGE_DIRECTORIES = Windows.folder("00 B0CRT00001/Red.jpg");
		page("Add a Product", box("size_name", size) + box("item_package_quantity", "" + pieces) + box("color_name", color) + box("item_name", title));
		EditTitlePage task = new EditTitlePage();
		call(task, "assignListingVariables");
		call(task, "changeTitle");
		return value("item_name");
	}

	@Test
	void titleCountsThePiecesOnce() throws Exception {
		// "2 PC" becomes "3 PC" and 8X10 becomes 15X7, with the piece count written only once.
		assertEquals("Red Curtain 3 PC Set 15X7 ", title("8X10", 2, "Gray", "Gray Curtain 2 PC Set 8X10"));
	}

	@Test
	void oldPanelSizeComesFromTheListingsOwnQuantity() throws Exception {
		// In both titles the panel and total sizes are replaced: 4X10 and 8X10 in the first, 12X18
		// and 36X18 in the second, become 5X7 and 15X7.
		assertEquals("Red Curtain of 5X7 Panels, 15X7 ", title("8X10", 2, "Gray", "Gray Curtain of 4X10 Panels, 8X10"));
		assertEquals("Red Curtain Set 15X7 of 5X7 ", title("12X18", 3, "Gray", "Gray Curtain Set 36X18 of 12X18"));
	}

	@Test
	void noColorBoxKeepsTheText() throws Exception {
		// With an empty color box, "Linen" stays and only the size changes.
		assertEquals("Linen Curtain Set 15X7 ", title("8X10", 2, "", "Linen Curtain Set 8X10"));
		page("Add a Product", box("platinum_keywords1", "linen curtain 8X10"));
		sizes("", "8X10", "4X10");
		// The keywords come back upper-cased, with the old total 8X10 replaced by 10X7.
		call(new EditKeywordsPage(), "changeKeyWords");
		assertEquals("LINEN CURTAIN 10X7", value("platinum_keywords1"));
	}

	@Test
	void keywordSizesWithoutAColorAreRewritten() throws Exception {
		page("Add a Product", box("platinum_keywords1", "room darkening 8X10 drapes"));
		// Navy never appears in the keywords, yet the size is still rewritten.
		sizes("Navy", "8X10", "4X10");
		call(new EditKeywordsPage(), "changeKeyWords");
		assertEquals("ROOM DARKENING 10X7 DRAPES", value("platinum_keywords1"));
	}

	@Test
	void descriptionKeepsWordsInsideTheColorName() throws Exception {
		// Gray becomes Red, 8X10 becomes 10X7 and 4X10 becomes 5X7. The other words and the double
		// space are kept, and a trailing space is added.
		page("Add a Product", "<textarea id=\"product_description\">A Gray curtain  for a bay window: 8X10 of 4X10 panels</textarea>");
		sizes("Gray", "8X10", "4X10");
		call(new EditDescriptionPage(), "changeDescription");
		assertEquals("A Red curtain  for a bay window: 10X7 of 5X7 panels ", value("product_description"));
	}

	@Test
	void priceIsEnteredToTheCent() throws Exception {
		// The only shipping option is the band that 3.3 falls in.
		page("Add a Product", box("standard_price", "") + "<select id=\"merchant_shipping_group_name\"><option value=\"$0.01-$9.99\">$0.01-$9.99</option></select>");
		Variables.ALL_SIZES = new ArrayList<>(List.of("5X7:1.1"));
		EditTitlePage.QUANTTIY = 3;
		call(new EditPricePage(), "changePrice");
		// 1.1 * 3 as a double is 3.3000000000000003, so the expected "3.3" shows rounding to the
		// cent.
		assertEquals("3.3", value("standard_price"));
	}

	@Test
	void anUnconfirmedListingIsNotCounted() throws Exception {
		String upcFile = ToolRun.file("upcs.txt", "700100200001", "700100200002");
		Variables.UPC_FILE = Path.of(upcFile).toFile();
		Variables.ALL_UPCS = new ArrayList<>(Files.readAllLines(Path.of(upcFile)));
		Variables.ALL_ASINS = new ArrayList<>(List.of("B0CRT00001"));
		Variables.ALL_SIZES = new ArrayList<>(List.of("5X7:1.1"));
		Variables.ALL_QUANTITES = new ArrayList<>(List.of("3"));
		Variables.IMAGE_DIRECTORIES = Windows.folder("00 B0CRT00001/Red.jpg");
		// The page keeps the sign-in text after Save, so the saved listing is never confirmed.
		Variables.LISTINGS_TO_DO = 9;
		String divs = "<div></div>";
		page("Add a Product", "<div id=\"Parent-ProductImage_MAIN-div\">" + divs + "<div>" + divs + "<div>" + divs + "<div>" + divs.repeat(10) + "<div><form>"
				+ "<input>".repeat(10) + "<input type=\"file\"></form></div></div></div></div></div><p class=\"removeImageButton\">x</p><p id=\"tang_vital_info-tab\">Vital</p>"
				+ box("external_product_id", "700100200001") + "<button type=\"button\" id=\"main_submit_button\">Save</button> Email (phone for mobile accounts)");
		new InputImages().execute();
		// Nothing is counted, and the UPC file is left as it was.
		assertEquals(0, Variables.TOTAL_LISTINGS_COMPLETED);
		assertEquals(0, Variables.UPCS_COMPLETED);
		assertEquals(Variables.ALL_UPCS, Files.readAllLines(Path.of(upcFile)));
	}
}
