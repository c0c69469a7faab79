/*
 * Once the inventory page for the current ASIN has loaded, reads the copy-listing action URL from
 * the row's split dropdown and opens it. It then refreshes while the page shows an error message.
 * Fixed sleeps give the page time to render before the element lookups.
 */
package com.britevan.tasks.navigation;

import com.britevan.tasks.Task;
import com.britevan.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectCopyListing extends Task{

	@Override
	public boolean activate() {
		// Matches exactly the search URL that NavigateToListing builds for the same index.
		return Variables.DRIVER.getCurrentUrl().contains("search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
	}

	@Override
	public void execute() {
		System.out.println("Selecting Copy Listing");
		sleep(5000);
		// Uses the first split-dropdown select on the page and takes the data-action-string of its
		// option whose action contains CloneSingleItem.
		String copyListingURL = Variables.DRIVER.findElement(By.cssSelector("select[class*=a-native-splitdropdown]"))
	    .findElement(By.cssSelector("option[data-action-string*='CloneSingleItem']"))
	    .getAttribute("data-action-string");
		Variables.DRIVER.get(copyListingURL);
		sleep(1000);
		waitForPageLoad();
	}
	
	private void waitForPageLoad(){
		sleep(2000);
		// After each refresh it waits for a CloneSingleItem URL. A timeout, or any other
		// throwable, is only logged, and then the page source is checked again.
		while(Variables.DRIVER.getPageSource().contains("We're sorry")){
			Variables.DRIVER.navigate().refresh();
			try{
				Variables.WAIT.until(ExpectedConditions.urlContains("CloneSingleItem"));
			} catch(Throwable t){
				System.out.println("Refreshing - SelectCopyListing.java - waitForPageLoad()");
			}
		}
	}
	
	private void sleep(int time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
