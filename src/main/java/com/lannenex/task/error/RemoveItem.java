/*
 * Opens the cart and deletes the first item with a Delete button; WriteFailedOrders uses this to
 * drop a failed customer's item.
 */
package com.lannenex.task.error;

import com.lannenex.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class RemoveItem {

	public void clearCart() {
		Constants.DRIVER.get(Constants.CART_LINK);
		// The clickable checkout button marks the cart page as loaded before the Delete button is
		// sought.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		final WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
		delete.click();
	}

}
