/*
 * Submits the shipping-options page by clicking its Continue input and then waits for the
 * payment-selection URL.
 */
package com.raldarel.task.purchase;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectShippingOptions extends Task
{
	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getPageSource().contains("Choose your shipping options");
	}
	
	@Override
	public void execute()
	{
		WebElement continueButton = Constants.DRIVER.findElement(By.xpath("//input[@value='Continue']"));
		// The click goes through Actions, moving the pointer onto the button before clicking.
		Actions action = new Actions(Constants.DRIVER);
		action.moveToElement(continueButton).click().perform();
		
		// This 3-second implicit wait stays on the shared driver for every later lookup.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}
}
