/*
 * Sends the browser from the account home page, or from a search with no ASIN, to the inventory
 * search for the current ASIN.
 */
package com.albelio.tasks.navigation;

import com.main.ui.task.Task;
import com.albelio.variables.Constants;
import com.albelio.variables.Variables;

import java.util.concurrent.TimeUnit;

public class NavigateToListings extends Task {

	@Override
	public boolean activate() {
		if (Constants.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") || Constants.DRIVER.getCurrentUrl().contains("search:;pagination:1")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void execute() {
		System.out.println("Navigating to listings");
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
				+ Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED) + ";pagination:1;");
		Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		
		// Refreshes with no limit while the page shows the insufficient-rights message, so a
		// lasting denial keeps this loop running.
		while (Constants.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")) {
			Constants.DRIVER.navigate().refresh();
		}
	}

}
