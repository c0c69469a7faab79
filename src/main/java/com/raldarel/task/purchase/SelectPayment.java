/*
 * Continues past the payment-method page without choosing a method itself, then waits for the URL
 * to reach the order-review handler. activate skips the page once it already shows the place-order
 * text.
 */
package com.raldarel.task.purchase;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectPayment extends Task
{
	@Override
	public boolean activate()
	{
		if(Constants.DRIVER.getPageSource().contains("Choose a payment method to continue checking out")
				&& !Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com")
				&& Constants.DRIVER.getCurrentUrl().contains("payselect"))
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void execute()
	{
		WebElement continuePaymentButton = Constants.DRIVER.findElement(By.id("continue-top"));
		continuePaymentButton.click();
		// Waits up to the shared 20 seconds and throws TimeoutException if the URL never changes.
		Constants.WAIT.until(ExpectedConditions.urlContains("/gp/buy/spc/handlers/display"));
	}
}
