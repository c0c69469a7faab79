package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.britevan.variables.Variables;
import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.function.Executable;
import org.openqa.selenium.By;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.StandIn;

/** Mr Variations from the launcher on two pillow covers (image folders of two colors and three, listed in another order). */
abstract class VariationsRun {

	/** A description with a short word inside the color "Gray" and a double space, and the tab the step goes on to. */
	static final String DESCRIPTION = "<textarea id=product_description>Soft Gray a  linen cover</textarea><a id=tang_keywords-tab>K</a><input id=platinum_keywords1>";
	/**
	 * 35 UPCs, 700200300010 to 700200300044; a 30-UPC run leaves the last 5 in the file.
	 */
	static final List<String> UPCS = IntStream.range(10, 45).mapToObj(i -> "7002003000" + i).toList();
	static StandIn amazon;
	static List<Map<String, String>> listings;

	/** Runs theme (its combo index); each variation took the next UPC, the UPC file keeps the unused ones. */
	static void run(int theme, String sizes, String quantities, int upcsUsed) throws Exception {
		String upcs = ToolRun.file("upcs.txt", UPCS.toArray(new String[0]));
		// Dropping the null sizes file keeps the remaining chooser answers in order.
		amazon = Windows.run("Mr Variations", theme, Stream.of(ToolRun.file("asins.txt", "B0PLW00001", "B0PLW00002"), Windows.folder(
				"00 B0PLW00001/Red.jpg", "00 B0PLW00001/Blue.jpg", "01 B0PLW00002/Green.jpg", "01 B0PLW00002/White.jpg", "01 B0PLW00002/Black.jpg"),
				sizes == null ? null : ToolRun.file("sizes.txt", sizes.split(" ")), upcs, ToolRun.file("quantities.txt", quantities.split(" "))).filter(f -> f != null)
				.toArray(String[]::new));
		// Made listings carry copy_of; their variations carry parent instead.
		listings = amazon.rows("listings").stream().filter(l -> l.containsKey("copy_of")).toList();
		// Variations take UPCs in file order, one each, in row order.
		assertEquals(UPCS.subList(0, upcsUsed), amazon.rows("listings").stream().filter(c -> c.containsKey("parent")).map(c -> c.get("external_product_id")).toList());
		// The UPC file is rewritten with only the unused tail.
		assertEquals(UPCS.subList(upcsUsed, UPCS.size()), Files.readAllLines(Path.of(upcs)));
	}

	/** Checks listing i, the color (a digit: the color count) and size (null: the size count) of its texts, its variations ("value/color map"). */
	static void check(int i, String source, String theme, String colorBox, String sizeBox, String color, String size, String q, double price, List<String> variations) {
		Map<String, String> l = listings.get(i);
		// A single digit as the color means a color count: "2" gives "2 COLORS" in the name and "2
		// COLORS TO CHOOSE FROM" elsewhere.
		String kind = source.equals("PLW-NVY") ? "Velvet" : "Linen", count = color.matches("\\d") ? " COLORS" : "", text = color + (count.isEmpty() ? "" : " COLORS TO CHOOSE FROM");
		String sizes = size == null ? "3 SIZES TO CHOOSE FROM" : size;
		// The spacing of "Size: -" against "Size:- " depends on whether the size is null, and both
		// are checked exactly.
		assertEquals(String.join("|", source, theme, colorBox, colorBox, sizeBox, sizeBox, q, kind + " Pillow Cover " + color + count + " " + q + "PC Set IN "
				+ (size == null ? "3 SIZES" : size), "Soft " + text + " " + kind.toLowerCase() + " pillow cover, Sizes: " + sizes + " with 1 PURCHASE = " + q + " covers",
				"Color: -" + text + (size == null ? ";Size: -" : ";Size:- ") + sizes + ";1 PURCHASE = " + q + " PILLOW COVERS;Hidden zipper, machine washable",
				text + " " + kind.toUpperCase() + " PILLOW COVER " + sizes + (kind.equals("Velvet") ? ";decorative" : ";farmhouse") + " cushion case;" + text + " THROW PILLOW " + sizes),
				Stream.of("copy_of", "variation_theme", "color_name", "color_map", "size_name", "size_map", "item_package_quantity", "item_name", "product_description",
						"bullet_point", "platinum_keywords").map(l::get).collect(Collectors.joining("|")));
		// The price prints as a double, e.g. 2 × 5 gives "10.0", so standard_price must be in that
		// form; quantity is always 1000.
		assertEquals(variations.stream().map(v -> v + "/" + price + "/1000/new, new").sorted().toList(), amazon.rows("listings").stream().filter(c -> l.get("sku")
				.equals(c.get("parent"))).map(c -> Stream.of("variation", "color_map", "standard_price", "quantity", "condition_type").map(c::get).collect(Collectors.joining("/")))
				.sorted().toList());
	}

	/** Runs check with html ("": a blank page) open in an HtmlUnitDriver that the tasks drive. */
	static void onPage(String html, Executable check) throws Throwable {
		// Replaces the shared driver, so tasks reading Variables.DRIVER drive this page with a
		// 5-second wait.
		Variables.DRIVER = new HtmlUnitDriver();
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 5);
		try {
			Variables.DRIVER.get(html.isEmpty() ? "about:blank" : Path.of(ToolRun.file("page.html", html)).toUri().toString());
			check.execute();
		} finally {
			// Quit in finally so a failing check still ends the driver.
			Variables.DRIVER.quit();
		}
	}

	static String description() {
		return Variables.DRIVER.findElement(By.id("product_description")).getAttribute("value");
	}
}
