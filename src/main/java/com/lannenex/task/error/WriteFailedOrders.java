/*
 * When checkout shows an address error, appends the current customer's record to a text file,
 * empties the cart and moves on to the next customer. It resets the per-customer state so the next
 * pass starts again from GatherOffers.
 */
package com.lannenex.task.error;

import com.lannenex.variables.Constants;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFailedOrders extends Task {

	@Override
	public boolean activate() {
		if (Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red")
				|| Constants.DRIVER.getPageSource().contains("The street name or number appears to be invalid")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		try {
			// Opened in append mode so earlier failures are kept. If the folder is missing, the
			// IOException is only printed, and the cart is still cleared and the customer still
			// skipped.
			final BufferedWriter writer = new BufferedWriter(
					new FileWriter(
							new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer/FailedOrders.txt"),
							true));
			writer.write(Constants.FULL_NAMES.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(Constants.ADDRESSES.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(Constants.ADDRESSES2.get(Variables.customersCompleted));
			writer.newLine();
			// City, state and zip share one line, e.g. "Springfield, IL 12345".
			writer.write(Constants.CITIES.get(Variables.customersCompleted) + ", "
					+ Constants.STATES.get(Variables.customersCompleted) + " "
					+ Constants.ZIPS.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(Constants.ASINS.get(Variables.customersCompleted));
			writer.newLine();
			writer.write("Quantity: " + Constants.QUANTITIES.get(Variables.customersCompleted));
			writer.newLine();
			writer.write("--------------------------------------------");
			writer.newLine();
			writer.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		final RemoveItem remove = new RemoveItem();
		remove.clearCart();
		// Incremented before the message, so failing the first of three customers prints "Failed
		// order for customer 1 of 3".
		Variables.customersCompleted++;
		Variables.quantityCompleted = 0;
		// Reset to -1 so the next customer's search starts at offer 0, because GatherOffers only
		// tries offers above this value.
		Variables.failedCarts = -1;
		Variables.offerFound = false;
		Variables.addressFilled = false;
		System.out.println("Failed order for customer " + Variables.customersCompleted + " of "
				+ Constants.FULL_NAMES.size());
		System.out.println("----------------------------------------------");
	}

}
