/*
 * On the order confirmation page, counts one unit as ordered, advances to the next customer once
 * their quantity is reached, and ends the program after the last customer.
 */
package com.lannenex.task.miscellaneous;

import com.lannenex.variables.Constants;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;

import javax.swing.JOptionPane;

public class OrderPlaced extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getCurrentUrl().contains("gp/buy/thankyou/handlers");
	}

	@Override
	public void execute() {
		System.out.println(Constants.FULL_NAMES.get(Variables.customersCompleted));
		Variables.quantityCompleted++;
		// For example, a quantity of 2 needs two confirmation pages before the index moves on.
		if (Constants.QUANTITIES.get(Variables.customersCompleted) == Variables.quantityCompleted) {
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println(Variables.customersCompleted + " of " + Constants.FULL_NAMES.size() + " completed");
			System.out.println("----------------------------------------------");
		}
		// Cleared even when the same customer still needs units, so each unit goes through a fresh
		// offer search.
		Variables.offerFound = false;
		Variables.addressFilled = false;
		// Closing the driver and exiting here is the only normal end of the program.
		if (Constants.FULL_NAMES.size() == Variables.customersCompleted) {
			Constants.DRIVER.close();
			JOptionPane.showMessageDialog(null, "Finished Buying!");
			System.exit(0);
		}
	}

}
