/*
 * Moves past the payment-selection page by clicking its continue control, then waits for the order
 * review URL.
 */
package com.lannenex.task.purchase;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectPayment extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Select a payment method") && 
			!Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com") &&
			Constants.DRIVER.getCurrentUrl().contains("payselect"))
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void execute() {

		WebElement cont;
		
		String src = Constants.DRIVER.getPageSource();
		
		// The continue-top button is used when that id appears in the source; otherwise the first
		// submit input is clicked.
		if(src.contains("continue-top"))
		{
			cont = Constants.DRIVER.findElement(By.id("continue-top"));
		}
		else
		{
			cont = Constants.DRIVER.findElement(By.xpath("//input[@type='submit']"));
		}
		
		cont.click();
		
		// Throws a timeout exception if the display handler URL is not reached within the WAIT
		// timeout.
		Constants.WAIT.until(ExpectedConditions.urlContains("/gp/buy/spc/handlers/display"));
	}
}
