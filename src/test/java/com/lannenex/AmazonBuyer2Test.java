package com.lannenex;

import com.lannenex.variables.Constants;
import com.raldarel.BuyerRun;

import org.junit.jupiter.api.Test;

/** Job 13 (Amazon Buyer 2): as job 12, on the same slip and stand-in pages. */
class AmazonBuyer2Test {

	@Test
	void ordersEachCustomersUnits() throws Exception {
		try {
			BuyerRun.run("Amazon Buyer 2", "Finished Buying!");
		} finally {
			Constants.DRIVER.quit(); // the tool only closes its window: this ends chromedriver too
		}
	}
}
