package com.meldelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.ToolRun;
import com.main.ui.Windows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 14: two ASINs (folders of two colors and one, listed in another order), two sizes, two quantities,
 * UPCs the first of which conflicts: a copy per color, size and quantity; unused UPCs kept; the count shown.
 */
class ListerSrTest {

	@Test
	void listsEachColorSizeAndQuantity() throws Exception {
		List<String> upcs = IntStream.range(9, 25).mapToObj(i -> i == 9 ? "012345678905" : "7001002000" + i).toList();
		String upcFile = ToolRun.file("upcs.txt", upcs.toArray(new String[0]));
		StandIn amazon = Windows.run("The Lister Sr", -1, ToolRun.file("asins.txt", "B0CRT00002", "B0CRT00001"), Windows.folder("00 B0CRT00002/Red.jpg",
				"00 B0CRT00002/Blue.jpg", "01 B0CRT00001/Green.jpg"), ToolRun.file("sizes.txt", "5X7:4.50", "6X9:6.25"), upcFile, ToolRun.file("quantities.txt", "2", "4"));

		var copies = amazon.rows("listings").stream().filter(l -> l.containsKey("copy_of")).toList();
		List<String> want = new ArrayList<>();
		for (String c : new String[] { "Red", "Blue", "Green" }) {
			boolean gray = !c.equals("Green");
			String kind = gray ? "Linen" : "Blackout";
			for (int q = 2; q <= 4; q += 2) {
				for (String size : new String[] { "5X7:4.50", "6X9:6.25" }) {
					String total = (size.charAt(0) - '0') * q + size.substring(1, 3), small = q == 2 ? size.substring(0, 3) : "4X10";
					double price = Double.parseDouble(size.substring(4)) * q;
					want.add(String.join("|", gray ? "CRT-GRY" : "CRT-NVY", kind + " Curtain " + c + " " + q + "PC Set " + total, c, total,
							(gray ? "Light " : "Thermal ") + c + " " + kind.toLowerCase() + " curtain set of " + total + " with " + small + " panels 1 PURCHASE = " + q
									+ " PANEL", "Color: -" + c + ";1 PURCHASE = " + q + " PANEL;EACH PANEL " + small + (gray ? ";Machine washable linen" : ";Blocks 99% of light"),
							c.toUpperCase() + " " + kind.toUpperCase() + " CURTAIN " + total + (gray ? ";farmhouse window drapes" : ";thermal curtains for bedroom;room darkening 8X10 drapes"),
							"" + price, price < 10 ? "$0.01-$9.99" : price < 20 ? "$10.00-$19.99" : "$20.00-$49.99", c + ".jpg"));
				}
			}
		}
		assertEquals(want.stream().sorted().toList(), copies.stream().map(l -> Stream.of("copy_of", "item_name", "color_map", "size_map", "product_description",
				"bullet_point", "platinum_keywords", "standard_price", "merchant_shipping_group_name", "image").map(l::get).collect(Collectors.joining("|"))).sorted().toList());
		assertEquals(upcs.subList(1, 13), copies.stream().map(l -> l.get("external_product_id")).toList());
		assertEquals(upcs.subList(13, 16), Files.readAllLines(Path.of(upcFile)));
		Thread.sleep(2000);
		assertTrue(Windows.all("Lister Sr Statistics", JLabel.class).stream().anyMatch(x -> x.getText().equals("Listings: 12")));
	}
}
