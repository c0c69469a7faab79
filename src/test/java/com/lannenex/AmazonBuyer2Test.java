/*
 * Tests the second buyer tool. The Order(1) tests call its slip reader and single tasks against
 * offers served by BuyerRun, and each undoes the shared static state through stop(). The full run
 * has no Order, so JUnit sorts it after them; it quits the browser.
 */
package com.lannenex;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lannenex.task.gather.GatherOffers;
import com.lannenex.task.gather.GatherShippingInformation;
import com.lannenex.variables.Constants;
import com.lannenex.variables.CustomerInformation;
import com.lannenex.variables.Variables;
import com.main.ui.ToolRun;
import com.main.ui.variables.BannedSellers;
import com.raldarel.BuyerRun;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/** As AmazonBuyerTest, on the same slip and stand-in pages. The run, which ends the
 *  browser, goes last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AmazonBuyer2Test {

	@Test
	@Order(1)
	void aCancelledChooserReadsNoSlip() throws Exception {
		ToolRun.start(Map.of("email", "buyer@example.com", "password", "x"));
		// Only the lack of an exception is checked: with no chooser answer, no slip is read.
		assertDoesNotThrow(() -> new CustomerInformation().getCustomerInfo());
	}

	@Test
	@Order(1)
	void aStartPageThatIsNoNumberReadsNoSlip() throws Exception {
		ToolRun.start(Map.of("email", "buyer@example.com", "password", "x"));
		// The slip is answered, but the start page given is "first", which is not a number.
		ToolRun.answer(BuyerRun.slip(Files.createTempFile("slip", ".pdf").toString(), BuyerRun.CHECK), "first");
		assertDoesNotThrow(() -> new CustomerInformation().getCustomerInfo());
	}

	/** New Shop's offer, the cheapest, has no "positive" link: the banned seller's offer after it is not taken for it. */
	@Test
	@Order(1)
	void eachOfferIsCheckedByItsOwnSeller() throws Exception {
		// Three offers given as seller:price:flag, cheapest first.
		StandIn amazon = start("A5NEWSHOP:5.00:yes", "A1CHEAPMUGS:6.00:yes", "A2HOMEGOODS:7.00:yes");
		try {
			new GatherOffers().execute();
			assertEquals(List.of("CART-ADD B0TEST0001 seller=A5NEWSHOP"), BuyerRun.printed(amazon, 1));
		} finally {
			stop(amazon);
		}
	}

	@Test
	@Order(1)
	void failedCartsMoveOnToTheNextOffer() throws Exception {
		StandIn amazon = start("A4BARGAINBIN:5.00:no", "A3TOWELWORLD:6.00:no", "A2HOMEGOODS:7.00:yes");
		try {
			for (int line = 1; line < 5; line += 2) {
				new GatherOffers().execute();
				BuyerRun.printed(amazon, line);
				new GatherShippingInformation().execute(); // does not ship: deleted
				BuyerRun.printed(amazon, line + 1);
			}
			new GatherOffers().execute();
			List<String> printed = BuyerRun.printed(amazon, 5);
			// Only the last printed line is compared; the whole list is the failure message.
			assertEquals("CART-ADD B0TEST0001 seller=A2HOMEGOODS", printed.get(printed.size() - 1), printed.toString());
		} finally {
			stop(amazon);
		}
	}

	/** B0TEST0001's one offer is a banned seller's, B0TEST0002 has none: each customer is passed over in turn. */
	@Test
	@Order(1)
	void onlyBannedOffersOrNoneMoveOnToTheNextCustomer() throws Exception {
		StandIn amazon = start("A1CHEAPMUGS:5.00:yes");
		try {
			new GatherOffers().execute();
			assertEquals(List.of(1, false), List.of(Variables.customersCompleted, Variables.offerFound));
			// A second ASIN means a second customer, one with no offers at all, so the completed
			// count goes to 2.
			Constants.ASINS.add("B0TEST0002");
			new GatherOffers().execute();
			assertEquals(List.of(2, false), List.of(Variables.customersCompleted, Variables.offerFound));
		} finally {
			stop(amazon);
		}
	}

	/**
	 * Adds the test ASIN to the shared ASINS list before the offers are served.
	 */
	private static StandIn start(String... offers) throws Exception {
		Constants.ASINS.add("B0TEST0001");
		return BuyerRun.offers(offers);
	}

	/**
	 * Clears every static field the tasks change, with failedCarts set back to -1, so each
	 * Order(1) test starts the same way.
	 */
	private static void stop(StandIn amazon) {
		amazon.stop();
		Constants.ASINS.clear();
		BannedSellers.BANNED_SELLERS.clear();
		Variables.customersCompleted = 0;
		Variables.failedCarts = -1;
		Variables.offerFound = false;
	}

	@Test
	void ordersEachCustomersUnits() throws Exception {
		try {
			BuyerRun.run("Amazon Buyer 2", "Finished Buying!");
		} finally {
			Constants.DRIVER.quit(); // the tool only closes its window: this ends chromedriver too
		}
	}
}
