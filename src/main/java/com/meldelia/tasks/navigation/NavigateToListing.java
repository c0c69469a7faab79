/*
 * Loads the inventory search for the ASIN at index LISTINGS_COMPLETED once the browser is on the
 * account homepage or on an inventory page with an empty search. The URL it loads is the one
 * SelectCopyListing.activate matches.
 */
package com.meldelia.tasks.navigation;

import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

public class NavigateToListing extends Task {

	@Override
	public boolean activate() {
		if(Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") ||
				Variables.DRIVER.getCurrentUrl().contains("search:;pagination:1")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		
		System.out.println("Navigating To Listing");
		
		Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		// The implicit wait is driver-wide, so every later findElement lookup may poll for up to
		// five seconds.
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		
		// Reloads for as long as the page shows the rights message, with no limit on attempts.
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")){
			Variables.DRIVER.navigate().refresh();
		}
		
		
	}

}
