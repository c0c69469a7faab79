package com.raldarel;

import com.raldarel.variables.Constants;

import org.junit.jupiter.api.Test;

/**
 * Job 12 (Amazon Buyer), from the launcher on the check slip: each unit is ordered to its address
 * from an allowed seller, past the banned seller and the offer that does not ship, under the changed
 * ASIN; the rejected address lands in FailedOrders.txt and the run goes on to its message.
 */
class AmazonBuyerTest {

	@Test
	void ordersEachCustomersUnits() throws Exception {
		try {
			BuyerRun.run("Amazon Buyer", "Finished buying!");
		} finally {
			Constants.DRIVER.quit(); // the tool only closes its window: this ends chromedriver too
		}
	}
}
