/*
 * Opens the copy form for the ASIN that NavigateToListing searched for. It reads the clone
 * action's target from the page's action dropdown, loads that address directly, then reloads past
 * error pages, with fixed sleeps pacing each step.
 */
package com.meldelia.tasks.navigation;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectCopyListing extends Task {

	@Override
	public boolean activate() {
		// LISTINGS_COMPLETED must be a valid index into ALL_ASINS, or get throws.
		if(Variables.DRIVER.getCurrentUrl().contains("search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		
		System.out.println("Selecting Copy Listing");
		
		sleep(5000);
		
		Helper.waitByID("myitable-search");
		WebElement selectACtion = Variables.DRIVER.findElement(By.cssSelector("select[class*=a-native-splitdropdown]"));
		// The option is never selected; its data-action-string holds the address that DRIVER.get
		// then opens.
		WebElement copyListing = selectACtion.findElement(By.cssSelector("option[data-action-string*='CloneSingleItem']"));
		String copyListingURL = copyListing.getAttribute("data-action-string");
		
		Variables.DRIVER.get(copyListingURL);
		sleep(1000);
		
		waitForPageLoad();
	}
	
	private void waitForPageLoad() {
		
		sleep(2000);
		
		// Each pass reloads and waits for a CloneSingleItem URL. A timeout is only printed, and
		// the loop stops once the page no longer shows the error text.
		while(Variables.DRIVER.getPageSource().contains("We're sorry")){
			Variables.DRIVER.navigate().refresh();
			
			try {
				Variables.WAIT.until(ExpectedConditions.urlContains("CloneSingleItem"));
			}
			catch(Throwable t) {
				System.out.println("Refreshing - SelectCopyListing.java - waitForPageLoad()");
			}
		}
	}
	
	/**
	 * An interrupt cuts the pause short and is only printed.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
