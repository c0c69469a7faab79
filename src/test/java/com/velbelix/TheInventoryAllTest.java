package com.velbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job 21 with no terms file: every merchant-fulfilled listing (three result pages) gets the
 * quantity; Amazon-fulfilled ones and the variation parent keep theirs.
 */
class TheInventoryAllTest {

	@Test
	void setsQuantityOfEveryMerchantListing() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		ToolRun.answer("60");
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Inventory");
		ToolRun.click("The Inventory", "Start");
		assertEquals(0, ToolRun.awaitExit(900));

		for (Map<String, String> row : amazon.rows("inventory")) {
			boolean merchant = row.get("fulfilment").equals("Merchant");
			assertEquals(merchant, row.get("quantity").equals("60"), row.get("sku") + " " + row.get("quantity"));
		}
	}
}
