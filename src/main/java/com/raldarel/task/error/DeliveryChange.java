/*
 * Handles the checkout page shown after delivery options change by clicking the place-order button
 * again.
 */
package com.raldarel.task.error;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class DeliveryChange extends Task {
	
	@Override
	public boolean activate() {
		
		if(Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on ")) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute() {
		// The implicit wait stays set on the shared driver, so it also affects later lookups in
		// other tasks.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
		// Looked up again after the wait so the click uses a fresh element reference.
		placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		placeOrder.click();
	}
}
