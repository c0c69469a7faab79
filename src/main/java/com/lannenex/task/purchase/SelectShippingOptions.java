/*
 * Presses Continue on the shipping-options page and blocks until the browser has left it.
 */
package com.lannenex.task.purchase;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectShippingOptions extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Choose your shipping options") &&
			!Constants.DRIVER.getPageSource().contains("Select a payment method"))
		{
			return true;
		}
		
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute() {

		WebElement continueButton = Constants.DRIVER.findElement(By.xpath("//input[@value='Continue']"));
		
		Actions action = new Actions(Constants.DRIVER);
		action.moveToElement(continueButton).click().perform();
		
		// implicitlyWait only sets the lookup timeout and does not pause, so this loop re-reads
		// the page source without delay and without limit until the heading text is gone.
		while(Constants.DRIVER.getPageSource().contains("Choose your shipping options"))
		{
			Constants.DRIVER.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
		}
		
		// Also waits, up to the WAIT timeout, for a title without Shipping.
		Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.titleContains("Shipping")));
	}

}
