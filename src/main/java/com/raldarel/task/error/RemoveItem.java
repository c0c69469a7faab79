/*
 * Opens the cart, waits for the checkout button as a sign that the page has loaded, then clicks
 * the first Delete input it finds.
 */
package com.raldarel.task.error;

import com.raldarel.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class RemoveItem {
	
	public void clearCart() {
		Constants.DRIVER.get(Constants.CART_LINK);

   		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));

   		WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
   		delete.click();
	}

}
