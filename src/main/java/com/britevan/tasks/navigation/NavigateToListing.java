/*
 * Moves from the account homepage, or from an inventory page whose search term is empty, to the
 * Seller Central inventory search for the ASIN at index LISTINGS_COMPLETED. It keeps refreshing
 * while the page reports missing rights.
 */
package com.britevan.tasks.navigation;

import com.britevan.tasks.Task;
import com.britevan.variables.Variables;

import java.util.concurrent.TimeUnit;

public class NavigateToListing extends Task{

	@Override
	public boolean activate() {
		// Either URL fragment is enough to activate this task.
		if(!Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") && !Variables.DRIVER.getCurrentUrl().contains("search:;pagination:1")){
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		System.out.println("Navigating To Listing");
		// The index is the number of finished listings, so each completed listing moves on to the
		// next ASIN; an index past the end of the list throws.
		Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		// From here on, element lookups on this driver wait up to 5 seconds.
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		// There is no limit on refreshes; the loop runs until the message is gone.
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")){
			Variables.DRIVER.navigate().refresh();
		}
	}

}
