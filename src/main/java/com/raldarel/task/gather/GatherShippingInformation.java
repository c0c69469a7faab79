/*
 * After an offer is added to the cart, opens the cart and proceeds to checkout if the page shows
 * "Shipped from". If it doesn't, deletes the item and clears offerFound so GatherOffers runs again
 * and tries a later offer.
 */
package com.raldarel.task.gather;

import com.raldarel.variables.Constants;
import com.raldarel.variables.Variables;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GatherShippingInformation extends Task {

	@Override
	public boolean activate() {
		if(Variables.offerFound && Constants.DRIVER.getPageSource().contains("Added to Cart")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		// Opens the cart and checks the shipping info
		Constants.DRIVER.get(Constants.CART_LINK);

		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		
		if(Constants.DRIVER.getPageSource().contains("Shipped from")) {
			WebElement proceed = Constants.DRIVER.findElement(By.name("proceedToCheckout"));
			proceed.click();
		} else {
			WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
			delete.click();
			// After a first rejection failedCarts goes from -1 to 0, so GatherOffers then skips
			// offer 0 and starts at offer 1.
			Variables.failedCarts++;
			Variables.offerFound = false;
		}
	}
}
