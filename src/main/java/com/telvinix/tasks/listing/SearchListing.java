/*
 * Searches for the next ASIN on the product search page, which activate() recognises by "Add a
 * Product" without "Can't Find it?". It first skips banned ASINs and returns if none are left,
 * then types the ASIN and clicks search. A search with no results counts the ASIN as done.
 */
package com.telvinix.tasks.listing;

import com.telvinix.variables.Constants;
import com.telvinix.variables.Helper;
import com.telvinix.variables.Variables;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class SearchListing extends Task {
	
	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Add a Product") &&
				!Constants.DRIVER.getPageSource().contains("Can't Find it?")) {
			return true;
		}
		else {
			return false;
		}
		
	}

	@Override
	public void execute() {	
		Helper.waitByID("product-search");
		
		WebElement searchBox = Constants.DRIVER.findElement(By.id("product-search"));
		
		WebElement searchButton = Constants.DRIVER.findElement(By.xpath("//*[@id='product-search-button']/span/input"));
				
		// The bound check comes first, so get() is never called past the end: with ASINs [A, B]
		// both banned, the counter goes 0, 1, 2 and then stops.
		while(Variables.completedListings < Variables.ALL_ASINS.size()
				&& Variables.BANNED_ASINS.contains(Variables.ALL_ASINS.get(Variables.completedListings))) {
			Variables.completedListings++;
			System.out.println("BANNED LISTING FOUND");
		}

		if(Variables.completedListings >= Variables.ALL_ASINS.size()) {
			return;
		}
		
		searchBox.clear();
		searchBox.sendKeys(Variables.ALL_ASINS.get(Variables.completedListings));	
				
		searchButton.click();		
		
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		Helper.waitForText("you may create a new product detail page.");
		
		if(Constants.DRIVER.getPageSource().contains("We could not find any products for")) {		
			Variables.completedListings++;
			System.out.println("No product found");
		}	
	}

}
