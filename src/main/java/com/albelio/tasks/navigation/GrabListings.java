/*
 * Reads the variation edit links for the current ASIN from its inventory search page, stores them
 * in LISTING_URLS, and opens the one at index LISTINGS_COMPLETED. It then waits until the item
 * name field is clickable, which is the page InputImage activates on.
 */
package com.albelio.tasks.navigation;

import com.main.ui.task.Task;
import com.albelio.variables.Constants;
import com.albelio.variables.Variables;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GrabListings extends Task {

	@Override
	public boolean activate() {
		// True only on page 1 of the search for the ASIN at index ASINS_COMPLETED.
		return Constants.DRIVER.getCurrentUrl().contains("search:" + Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED) + ";pagination:1;");
	}

	@Override
	public void execute() {
		System.out.println("Grabing all listings");
		System.out.println(Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]")).size());
		
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		WebElement dropDownArrow = Constants.DRIVER.findElement(By.cssSelector("div[class*='mt-variation-expand']"));
		dropDownArrow.click();
		
		waitForSubListings();
		
		for (WebElement listing : Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]"))) {
			Variables.LISTING_URLS.add(listing.findElement(By.cssSelector("option[data-action-string*='productType=HOME#images']")).getAttribute("data-action-string"));
		}
		
		System.out.println(Variables.LISTING_URLS.size());
		
		for (String s : Variables.LISTING_URLS) {
			System.out.println(s);
		}
		
		Constants.DRIVER.get(Variables.LISTING_URLS.get(Variables.LISTINGS_COMPLETED));
		
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("item_name")));
	}
	
	private void waitForSubListings() {
		// Polls while exactly two split dropdowns are present and ends once the count differs from
		// two, as expected after the expand click loads the sub-listings.
		while (Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]")).size() == 2) {
			Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}

}
