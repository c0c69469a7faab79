/*
 * Clicks the place-order button on the final checkout page, unless the page reports that delivery
 * options have changed. execute sets the implicit wait to 3 seconds to find the button and then to
 * 2 seconds, which stays in force for later lookups on the shared driver.
 */
package com.raldarel.task.purchase;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class PlaceOrder extends Task
{
	@Override
	public boolean activate()
	{
		if(Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com")
				&& !Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on"))
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void execute()
	{
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
		
		// The page text is checked again after activate, and the button is looked up afresh once
		// it is visible before it is clicked.
		if(!Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on"))
		{
			Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
			placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
			placeOrder.click();
		}
	}
}
