/*
 * Clicks the order button on the final review page, but not while the page reports changed
 * delivery options.
 */
package com.lannenex.task.purchase;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class PlaceOrder extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com") &&
			!Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute() {
		
		// The 3-second implicit wait covers this lookup; it is then set to 2 seconds and stays so
		// on the shared driver.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
		
		// The source is checked again because it may have changed since activate. The button is
		// looked up anew after it becomes visible.
		if(!Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on")) 
		{
			Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
			
			placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
			placeOrder.click();
		}
	}

}
