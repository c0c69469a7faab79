/*
 * When checkout reports fields marked in red, appends the current customer row to a desktop
 * FailedOrders.txt. It then deletes the cart item and moves to the next row with all per-row state
 * reset.
 */
package com.raldarel.task.error;

import com.raldarel.variables.Constants;
import com.raldarel.variables.Variables;
import com.main.ui.task.Task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFailedOrders extends Task {
	
	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red");
	}
	
	@Override
	public void execute() {
		try {
			// The true flag opens the file in append mode, so earlier failures are kept.
			BufferedWriter writer = new BufferedWriter(new FileWriter(
					new File("C:/Users/" + System.getProperty("user.name") +
					"/Desktop/Buyer/FailedOrders.txt"), true
					)
			);
			// customersCompleted still points at the failed row here and is raised only after the
			// write.
			writer.write(Constants.FULL_NAMES.get(Variables.customersCompleted)); writer.newLine();
			writer.write(Constants.ADDRESSES.get(Variables.customersCompleted)); writer.newLine();
			writer.write(Constants.ADDRESSES2.get(Variables.customersCompleted)); writer.newLine();
			writer.write(Constants.CITIES.get(Variables.customersCompleted) + ", " + 
						 Constants.STATES.get(Variables.customersCompleted) + " " +
						 Constants.ZIPS.get(Variables.customersCompleted)); writer.newLine();
			writer.write(Constants.ASINS.get(Variables.customersCompleted)); writer.newLine();
			writer.write("Quantity: " + Constants.QUANTITIES.get(Variables.customersCompleted)); writer.newLine();
			writer.write("--------------------------------------------"); writer.newLine();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Runs even if writing failed, because the IOException is only printed.
		RemoveItem remove = new RemoveItem();
		remove.clearCart();

		Variables.customersCompleted++;
		Variables.quantityCompleted = 0;
		// Set to -1 so that GatherOffers starts again from offer 0 for the next row.
		Variables.failedCarts = -1;
		Variables.offerFound = false;
		Variables.addressFilled = false;
				
		// Printed after the increment, so this is the 1-based number of the failed row.
		System.out.println("Failed order for customer " + Variables.customersCompleted + " of " + Constants.FULL_NAMES.size());
		System.out.println("----------------------------------------------");
	}

}
