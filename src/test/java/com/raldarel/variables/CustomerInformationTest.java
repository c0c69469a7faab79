package com.raldarel.variables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.raldarel.BuyerRun;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The packing-slip rules of both buyers' CustomerInformation: pages before the start page are
 * skipped; from APT on the street is address line 2, as is a line without a comma; "City, ST ZIP"
 * splits at the comma and the last space; the line after Quantity starts with the quantity; a
 * Total: not followed by ORDER TOTAL: starts a second item for the same address.
 */
class CustomerInformationTest {

	@Test
	void readsOneShipmentPerItemFromTheStartPage() throws Exception {
		ToolRun.start(Map.of("email", "buyer@example.com", "password", "x"));
		String pdf = BuyerRun.slip(Files.createTempFile("slip", ".pdf").toString(), List.of(
				BuyerRun.order("1", List.of("Ann Old", "1 Main St", "Boston, MA 02101"), "1:B0A0000009:Bought:1.00"),
				BuyerRun.order("2", List.of("Dana Lee", "5 Bay Rd APT 12B", "Salt Lake City, UT 84101-1234"), "3:B0A0000001:Lamp:2.00",
						"2:B0A0000002:Shade:1.00"),
				BuyerRun.order("3", List.of("Eli Ray", "9 Hill St", "Unit 3", "Austin, TX 78701"), "1:B0A0000003:Mug:4.00")));
		// Each buyer's run takes the slip and start page 2 in turn, so Ann Old's order on page 1
		// is skipped by both.
		ToolRun.answer(pdf, "2", pdf, "2");
		List<List<?>> want = List.of(List.of("Dana Lee", "Dana Lee", "Eli Ray"), List.of("5 Bay Rd ", "5 Bay Rd ", "9 Hill St"),
				List.of("APT 12B", "APT 12B", "Unit 3"), List.of("Salt Lake City", "Salt Lake City", "Austin"), List.of("UT", "UT", "TX"),
				List.of("84101-1234", "84101-1234", "78701"), List.of(3, 2, 1), List.of("B0A0000001", "B0A0000002", "B0A0000003"));
		try {
			new CustomerInformation().getCustomerInfo();
			assertEquals(want, List.of(Constants.FULL_NAMES, Constants.ADDRESSES, Constants.ADDRESSES2, Constants.CITIES,
					Constants.STATES, Constants.ZIPS, Constants.QUANTITIES, Constants.ASINS));
			// The second buyer reads the same slip and must give the same eight lists.
			new com.lannenex.variables.CustomerInformation().getCustomerInfo();
			assertEquals(want, List.of(com.lannenex.variables.Constants.FULL_NAMES, com.lannenex.variables.Constants.ADDRESSES,
					com.lannenex.variables.Constants.ADDRESSES2, com.lannenex.variables.Constants.CITIES, com.lannenex.variables.Constants.STATES,
					com.lannenex.variables.Constants.ZIPS, com.lannenex.variables.Constants.QUANTITIES, com.lannenex.variables.Constants.ASINS));
		} finally {
			Constants.DRIVER.quit(); // the lists hold the buyers' browser: both start one
			com.lannenex.variables.Constants.DRIVER.quit();
		}
	}

	@Test
	void readsTheAsinAfterOtherTextOnItsLine() throws Exception {
		ToolRun.start(Map.of("email", "buyer@example.com", "password", "x"));
		// Raw slip lines: the ASIN follows the SKU text on its own line, and start page 1 skips
		// nothing.
		ToolRun.answer(BuyerRun.slip(Files.createTempFile("slip", ".pdf").toString(), List.of(List.of("Ship To:", "Fay Moss", "2 Lake Dr",
				"Reno, NV 89501", "Quantity Product Details", "1 Kettle $3.00", "SKU: KT-1 ASIN: B0A0000004", "ORDER TOTAL: $3.00"))), "1");
		List<List<? extends Object>> lists = List.of(Constants.FULL_NAMES, Constants.ADDRESSES, Constants.ADDRESSES2, Constants.CITIES,
				Constants.STATES, Constants.ZIPS, Constants.QUANTITIES, Constants.ASINS);
		try {
			// The static lists may still hold the other case's items, and this assertion wants
			// only this slip's one ASIN.
			lists.forEach(List::clear);
			new CustomerInformation().getCustomerInfo();
			assertEquals(List.of("B0A0000004"), Constants.ASINS);
		} finally {
			lists.forEach(List::clear); // the other case reads the lists from empty
			Constants.DRIVER.quit();
		}
	}
}
