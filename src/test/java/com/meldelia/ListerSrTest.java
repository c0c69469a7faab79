package com.meldelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 14, from the launcher: two ASINs (image folders of two colors and one; ASIN list order is not
 * the folders' listing order), two sizes, two quantities, a UPC list whose first UPC conflicts: one
 * copy per color, size and quantity with the rewritten title, sizes, description, bullets and
 * keywords; the UPC list keeps the unused UPCs; the statistics window counts the listings.
 */
class ListerSrTest {

	@Test
	void listsEachColorSizeAndQuantity() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		List<String> upcs = new ArrayList<>(List.of("012345678905"));
		for (int i = 10; i < 25; i++) {
			upcs.add("7001002000" + i);
		}
		String upcFile = ToolRun.file("upcs.txt", upcs.toArray(new String[0]));
		ToolRun.answer(ToolRun.file("asins.txt", "B0CRT00002", "B0CRT00001"),
				Windows.folder("00 B0CRT00002/Red.jpg", "00 B0CRT00002/Blue.jpg", "01 B0CRT00001/Green.jpg"),
				ToolRun.file("sizes.txt", "5X7:4.50", "6X9:6.25"), upcFile, ToolRun.file("quantities.txt", "2", "4"));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Lister Sr");
		for (int i = 0; i < 5; i++) {
			Windows.click("The Lister Sr", "Browse", i);
		}
		ToolRun.click("The Lister Sr", "Start");
		assertEquals(0, ToolRun.awaitExit(1500));

		List<Map<String, String>> copies = amazon.rows("listings").stream().filter(l -> l.containsKey("copy_of")).toList();
		assertEquals(12, copies.size());
		for (String color : new String[] { "CRT-GRY Red", "CRT-GRY Blue", "CRT-NVY Green" }) {
			boolean gray = color.startsWith("CRT-GRY");
			String c = color.substring(8), kind = gray ? "Linen" : "Blackout";
			for (int q : new int[] { 2, 4 }) {
				for (String size : new String[] { "5X7:4.50", "6X9:6.25" }) {
					String total = Integer.parseInt(size.substring(0, 1)) * q + size.substring(1, 3), small = q == 2 ? size.substring(0, 3) : "4X10";
					Map<String, String> l = copies.stream().filter(x -> x.get("copy_of").equals(color.substring(0, 7)) && x.get("color_name").equals(c)
							&& x.get("item_package_quantity").equals("" + q) && x.get("size_name").equals(total)).findFirst().orElse(null);
					assertNotNull(l, color + " " + q + " " + size);
					assertEquals(List.of(kind + " Curtain " + c + " " + q + "PC Set " + total, c, total,
							(gray ? "Light " : "Thermal ") + c + " " + kind.toLowerCase() + " curtain set of " + total + " with " + small + " panels 1 PURCHASE = " + q + " PANEL",
							"Color: -" + c + ";1 PURCHASE = " + q + " PANEL;EACH PANEL " + small + (gray ? ";Machine washable linen" : ";Blocks 99% of light"),
							c.toUpperCase() + " " + kind.toUpperCase() + " CURTAIN " + total + (gray ? ";farmhouse window drapes" : ";thermal curtains for bedroom;room darkening 8X10 drapes"),
							"" + Double.parseDouble(size.substring(4)) * q, c + ".jpg"),
							List.of(l.get("item_name"), l.get("color_map"), l.get("size_map"), l.get("product_description"), l.get("bullet_point"),
									l.get("platinum_keywords"), l.get("standard_price"), l.get("image")));
					double price = Double.parseDouble(l.get("standard_price"));
					assertEquals(price < 10 ? "$0.01-$9.99" : price < 20 ? "$10.00-$19.99" : "$20.00-$49.99", l.get("merchant_shipping_group_name"));
				}
			}
		}
		assertEquals(new TreeSet<>(upcs.subList(1, 13)), new TreeSet<>(copies.stream().map(l -> l.get("external_product_id")).toList()));
		assertEquals(upcs.subList(13, 16), Files.readAllLines(Path.of(upcFile)));
		Thread.sleep(2000);
		assertEquals(1, Windows.all("Lister Sr Statistics", JLabel.class, null).stream().filter(x -> x.getText().equals("Listings: 12")).count());
	}
}
