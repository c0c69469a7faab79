/*
 * Opens the create-listing link of the first search result once results are shown, then waits for
 * the offer form's quantity field. When the page shows listing limitations, it counts the ASIN as
 * done and goes back in history instead.
 */
package com.telvinix.tasks.listing;

import com.telvinix.variables.Constants;
import com.telvinix.variables.Helper;
import com.telvinix.variables.Variables;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class SelectListing extends Task {

	@Override
	public boolean activate() {
		
		// A search with no results has no product to select; SearchListing has counted it.
		return Constants.DRIVER.getPageSource().contains("you may create a new product detail page.")
				&& !Constants.DRIVER.getPageSource().contains("We could not find any products for");
	}

	@Override
	public void execute() {
		WebElement createListing = null;
		
		if(!Constants.DRIVER.getPageSource().contains("Listing limitations apply")) {
			createListing = Constants.DRIVER.findElement(By.xpath
					("//*[@id='search-results']/div/div/div/div/div[2]/div/div[2]/div/div/div/div[2]/div/div/div[2]/span/span/a"));

			// Loads the link's href directly in the shared driver and waits there for the form.
			Constants.DRIVER.get(createListing.getAttribute("href"));
			
			Helper.waitByID("quantity");
			
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);		
		}
		else {
			System.out.println("Listing Limitations Apply...");
			
			// Counting the ASIN here means SearchListing moves on to the next one once the back
			// navigation returns to search.
			Variables.completedListings++;
			
			Constants.DRIVER.navigate().back();
			
		}		
	}
}
