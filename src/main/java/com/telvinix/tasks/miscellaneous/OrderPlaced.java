/*
 * Runs on the confirmation page after a listing is submitted. It counts the ASIN as done, prints
 * when one ASIN remains, and reloads product search so SearchListing can type the next ASIN.
 */
package com.telvinix.tasks.miscellaneous;

import com.telvinix.variables.Constants;
import com.telvinix.variables.Helper;
import com.telvinix.variables.Variables;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

public class OrderPlaced extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Congratulations! Your product is now listed for sale on Amazon");
	}

	@Override
	public void execute() {
		Variables.completedListings++;
			
		if(Variables.completedListings + 1 == Variables.ALL_ASINS.size()) {
			System.out.println("ONE MORE ASIN TO GO");
		}
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");

		Helper.waitByID("product-search");

		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
	}
}
