/*
 * After an offer reaches the cart, opens the cart. If the item shows "Shipped from", it proceeds
 * to checkout; otherwise it deletes the item and records one more failed cart so GatherOffers
 * retries with a later offer.
 */
package com.lannenex.task.gather;

import com.lannenex.variables.Constants;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GatherShippingInformation extends Task {

	@Override
	public boolean activate() {
		if (Variables.offerFound && Constants.DRIVER.getPageSource().contains("Added to Cart")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		Constants.DRIVER.get(Constants.CART_LINK);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		if (Constants.DRIVER.getPageSource().contains("Shipped from")) {
			final WebElement proceed = Constants.DRIVER.findElement(By.name("proceedToCheckout"));
			proceed.click();
		} else {
			final WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
			delete.click();
			// From -1 this becomes 0, so the next search skips offer 0.
			Variables.failedCarts++;
			// Clearing the flag lets GatherOffers activate again on the next pass.
			Variables.offerFound = false;
		}
	}
}
