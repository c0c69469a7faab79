/*
 * When checkout reports changed delivery options, waits for the place-order button and clicks it
 * again.
 */
package com.lannenex.task.error;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class DeliveryChange extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on ");
	}

	@Override
	public void execute() {
		// The implicit wait stays set on the shared driver, so it also applies to every later
		// element lookup by any task.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
		// Looked up again after the visibility wait so the click uses a fresh reference.
		placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		placeOrder.click();
	}

}
