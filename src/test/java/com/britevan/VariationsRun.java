package com.britevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import standin.StandIn;

/**
 * Mr Variations from the launcher on two pillow covers (ASIN list order is not their image folders'
 * listing order; two colors and three), one theme per test class (one JVM each).
 */
abstract class VariationsRun {

	static StandIn amazon;
	static List<Map<String, String>> listings;
	static String upcFile;
	static final List<String> UPCS = IntStream.range(10, 45).mapToObj(i -> "7002003000" + i).toList();

	/** Runs theme (its combo index) with the given sizes (none: the theme takes no size list) and quantities. */
	static void run(int theme, String sizes, String... quantities) throws Exception {
		amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		upcFile = ToolRun.file("upcs.txt", UPCS.toArray(new String[0]));
		List<String> files = new ArrayList<>(List.of(ToolRun.file("asins.txt", "B0PLW00001", "B0PLW00002"),
				Windows.folder("00 B0PLW00001/Red.jpg", "00 B0PLW00001/Blue.jpg", "01 B0PLW00002/Green.jpg", "01 B0PLW00002/White.jpg", "01 B0PLW00002/Black.jpg")));
		if (sizes != null) {
			files.add(ToolRun.file("sizes.txt", sizes.split(" ")));
		}
		files.addAll(List.of(upcFile, ToolRun.file("quantities.txt", quantities)));
		ToolRun.answer(files.toArray(new String[0]));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "Mr Variations");
		Windows.select("Mr Variations", theme);
		for (int i = 0; i < files.size(); i++) {
			Windows.click("Mr Variations", "Browse", i);
		}
		ToolRun.click("Mr Variations", "Start");
		assertEquals(0, ToolRun.awaitExit(1500));
		listings = amazon.rows("listings").stream().filter(l -> l.containsKey("copy_of")).toList();
	}

	/** Checks a listing's quantity and rewritten title, description, bullets and keywords. */
	static void assertText(Map<String, String> l, String titleColor, String color, String titleSize, String size, String sizeBullet, String q) {
		String kind = l.get("copy_of").equals("PLW-NVY") ? "Velvet" : "Linen";
		assertEquals(List.of(q, kind + " Pillow Cover " + titleColor + " " + q + "PC Set IN " + titleSize,
				"Soft " + color + " " + kind.toLowerCase() + " pillow cover, Sizes: " + size + " with 1 PURCHASE = " + q + " covers",
				"Color: -" + color + ";" + sizeBullet + ";1 PURCHASE = " + q + " PILLOW COVERS;Hidden zipper, machine washable",
				color + " " + kind.toUpperCase() + " PILLOW COVER " + size + (kind.equals("Velvet") ? ";decorative" : ";farmhouse") + " cushion case;" + color
						+ " THROW PILLOW " + size),
				List.of(l.get("item_package_quantity"), l.get("item_name"), l.get("product_description"), l.get("bullet_point"), l.get("platinum_keywords")));
	}

	/** The listing's variation children, sorted, as "variation/color map/price/quantity/condition". */
	static List<String> children(Map<String, String> l) {
		return amazon.rows("listings").stream().filter(c -> l.get("sku").equals(c.get("parent"))).map(c -> c.get("variation") + "/" + c.get("color_map")
				+ "/" + c.get("standard_price") + "/" + c.get("quantity") + "/" + c.get("condition_type")).sorted().toList();
	}

	/** Each child took the UPC file's next UPC; the file keeps the unused ones. */
	static void assertUpcs(int used) throws Exception {
		assertEquals(UPCS.subList(0, used), amazon.rows("listings").stream().filter(c -> c.containsKey("parent")).map(c -> c.get("external_product_id")).toList());
		assertEquals(UPCS.subList(used, UPCS.size()), Files.readAllLines(Path.of(upcFile)));
	}
}
