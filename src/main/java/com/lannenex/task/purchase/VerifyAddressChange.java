/*
 * Accepts the selected address when the page reports a problem with the entered one, then waits
 * for the payment-selection URL.
 */
package com.lannenex.task.purchase;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class VerifyAddressChange extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("there's a problem with the address provided") &&
			!Constants.DRIVER.getPageSource().contains("gift card balance"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void execute() {
		
		try {
			// The two-second pause comes before the button lookup; an interrupt only prints its
			// trace and the method continues.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		WebElement verify = Constants.DRIVER.findElement(By.name("useSelectedAddress"));
		verify.click();
		
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}
}
