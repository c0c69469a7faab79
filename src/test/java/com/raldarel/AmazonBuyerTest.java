package com.raldarel;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.main.ui.variables.BannedSellers;
import com.raldarel.task.gather.GatherOffers;
import com.raldarel.task.gather.GatherShippingInformation;
import com.raldarel.variables.Constants;
import com.raldarel.variables.CustomerInformation;
import com.raldarel.variables.Variables;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandIn;

/**
 * From the launcher on the check slip: each unit is ordered to its address
 * from an allowed seller, past the banned seller and the offer that does not ship, under the changed
 * ASIN; the rejected address lands in FailedOrders.txt and the run goes on to its message. The
 * offer choice on B0TEST0001's listing first; the run, which ends the browser, goes last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AmazonBuyerTest {

	/** A cancelled chooser, then a start page that is no number: no slip is read and nothing thrown. */
	@Test
	@Order(1)
	void noSlipOrStartPageReadsNothing() throws Exception {
		// Installs the exit trap and the answerer, which the later tests in this JVM share.
		ToolRun.start(Map.of("email", "buyer@example.com", "password", "x"));
		// No answer is queued, so the chooser is cancelled.
		assertDoesNotThrow(() -> new CustomerInformation().getCustomerInfo());
		// The slip path answers the chooser and "first" answers the start page input.
		ToolRun.answer(BuyerRun.slip(Files.createTempFile("slip", ".pdf").toString(), BuyerRun.CHECK), "first");
		assertDoesNotThrow(() -> new CustomerInformation().getCustomerInfo());
	}

	/** New Shop's offer, the cheapest, has no "positive" link: the banned seller's offer after it is not taken for it. */
	@Test
	@Order(1)
	void eachOfferIsCheckedByItsOwnSeller() throws Exception {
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
			// The fifth printed line is the third offer's add.
			new GatherOffers().execute();
			List<String> printed = BuyerRun.printed(amazon, 5);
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
			Constants.ASINS.add("B0TEST0002");
			new GatherOffers().execute();
			assertEquals(List.of(2, false), List.of(Variables.customersCompleted, Variables.offerFound));
		} finally {
			stop(amazon);
		}
	}

	private static StandIn start(String... offers) throws Exception {
		// The ASIN added here is removed by stop.
		Constants.ASINS.add("B0TEST0001");
		return BuyerRun.offers(offers);
	}

	private static void stop(StandIn amazon) {
		amazon.stop();
		Constants.ASINS.clear();
		BannedSellers.BANNED_SELLERS.clear();
		// Statics are shared by the tests. failedCarts is reset to -1, not 0.
		Variables.customersCompleted = 0;
		Variables.failedCarts = -1;
		Variables.offerFound = false;
	}

	@Test
	void ordersEachCustomersUnits() throws Exception {
		try {
			BuyerRun.run("Amazon Buyer", "Finished buying!");
		} finally {
			Constants.DRIVER.quit(); // the tool only closes its window: this ends chromedriver too
		}
	}
}
