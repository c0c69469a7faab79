package com.taldalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the launcher: each listing of both terms (two pages each) gets the term's minimum
 * and maximum; the lamps' minimum of 0 leaves their minimums as they were; variation parents and
 * other listings get none.
 */
class LimiterTest {

	@Test
	void setsEachTermsLimits() throws Exception {
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		ToolRun.answer(ToolRun.file("terms.txt", "mug:6.00:20.00", "lamp:0:80.00"));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Limiter");
		ToolRun.click("The Limiter", "Browse");
		ToolRun.click("The Limiter", "Start");
		assertEquals(0, ToolRun.awaitExit(600));

		for (Map<String, String> row : amazon.rows("inventory")) {
			String sku = row.get("sku");
			Map<String, String> limit = amazon.row("limits", "sku", sku);
			// A lamp minimum of 0 leaves the stored minimum, so LAMP-FLR-01 keeps 40.00 and other
			// lamps keep an empty one. Lamps with an empty price get no limits row.
			String want = sku.startsWith("MUG") ? "6.00-20.00" : sku.equals("LAMP-FLR-01") ? "40.00-80.00"
					: sku.startsWith("LAMP") && !row.get("price").isEmpty() ? "-80.00" : null;
			assertEquals(want, limit == null ? null : limit.get("minimum") + "-" + limit.get("maximum"), sku);
		}
	}
}
