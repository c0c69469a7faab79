/*
 * On the thank-you page, counts one placed order. It advances to the next row once that row's
 * quantity is reached and exits after the last row.
 */
package com.raldarel.task.miscellaneous;

import com.raldarel.variables.Constants;
import com.raldarel.variables.Variables;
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
					
		// With quantity 3, the third visit makes quantityCompleted 3, which moves to the next row
		// and resets the counters.
		if(Constants.QUANTITIES.get(Variables.customersCompleted) == Variables.quantityCompleted) {
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println(Variables.customersCompleted + " of " + 
					Constants.FULL_NAMES.size() + " completed");
			System.out.println("----------------------------------------------");
		}
						
		// Reset after every order, even when the row stays the same, so the next unit gathers a
		// fresh offer and fills the address again.
		Variables.offerFound = false;
		Variables.addressFilled = false;
		if(Constants.FULL_NAMES.size() == Variables.customersCompleted) {
			// Closing the driver and calling System.exit end the polling loop.
			Constants.DRIVER.close();
			JOptionPane.showMessageDialog(null, "Finished buying!");
			System.exit(0);
		}
	}
}
