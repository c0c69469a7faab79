/*
 * Fills in and submits the offer form for the current ASIN once the page shows competing offers.
 * If the product is already in the inventory, it counts the ASIN as done and returns to product
 * search. Otherwise it sets quantity and condition, then prices the offer. The price is the lowest
 * competing price plus its shipping, or 100 when no lowest-price button is found, and then the
 * form is submitted.
 */
package com.telvinix.tasks.input;

import com.telvinix.variables.Constants;
import com.telvinix.variables.Helper;
import com.telvinix.variables.Variables;
import com.main.ui.task.Task;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class InputItemSpecifications extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Competing Marketplace Offers");
	}

	@Override
	public void execute() {
		if(isListingListed()) {		
			newASIN();
		}
		else {	
			WebElement shipping = Constants.DRIVER.findElement(By.className("shippingAlignment"));
			String shippingCost = shipping.getText();
			// Keeps the text between "+ $" and " shipping": "+ $4.99 shipping" gives "4.99". A text
			// without "+ $" (free shipping) gives "0".
			shippingCost = shippingCost.contains("+ $") ? shippingCost.substring(shippingCost.indexOf("+ $") + 3,
					shippingCost.indexOf(" shipping")) : "0";

			WebElement quantity = Constants.DRIVER.findElement(By.id("quantity"));
			quantity.sendKeys(Variables.QUANTITY);

			Select conditionList = new Select(Constants.DRIVER.findElement(By.id("condition_type")));
			conditionList.selectByVisibleText("New");

			// This implicit wait applies to every later findElement and findElements on the shared
			// driver, so an absent price button can take up to three seconds before an empty list
			// comes back.
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);

			List<WebElement> price = Constants.DRIVER.findElements(By.xpath
					("//*[@id='lowestPriceInfo-for-New']/div[2]/button"));

			double totalPrice;

			if(price.size() >= 1) {
				// Takes everything after the first '$' in the first "smallnegative" element, so
				// "$12.00" gives "12.00".
				String lowestPrice = Constants.DRIVER.findElement(By.className("smallnegative")).getText();
				lowestPrice = lowestPrice.substring(lowestPrice.indexOf("$") + 1);
				// Shipping 4.99 plus lowest price 12.00 gives 16.99 (the sum is rounded to the cent), which
				// is typed as "16.99"; 5.0 plus 10.0 is typed as "15.0".
				totalPrice = Math.round((Double.valueOf(shippingCost) + Double.valueOf(lowestPrice)) * 100) / 100.0;

				WebElement priceBox = Constants.DRIVER.findElement(By.name("standard_price"));
				priceBox.sendKeys(String.valueOf(totalPrice));
			}
			else {
				System.out.println("No Competition...");
				Constants.DRIVER.findElement(By.name("standard_price")).sendKeys("100");

			}			
			
			Helper.waitByID("main_submit_button");
			WebElement finishListing = Constants.DRIVER.findElement(By.id("main_submit_button"));
			finishListing.click();
			
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		}		
	}

	private boolean isListingListed() {
		return Constants.DRIVER.findElement(By.tagName("body")).getText().
				contains("This product is already listed in your inventory.");	
	}

	private void newASIN() {
		System.out.println("Listing Exists");

		// Counts the already-listed ASIN as done before reloading the search page, so
		// SearchListing types the next one.
		Variables.completedListings ++;
		
		// Prints when exactly one ASIN remains: with 5 ASINs, a counter of 4 triggers it.
		if(Variables.completedListings + 1 == Variables.ALL_ASINS.size()) {
			System.out.println("ONE MORE ASIN TO GO");
		}

		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");

		Helper.waitByID("product-search");		

		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
	}
}
