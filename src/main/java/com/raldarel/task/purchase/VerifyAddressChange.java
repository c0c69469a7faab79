/*
 * Accepts the selected address when checkout reports a problem with the entered address, then
 * waits for the payment-selection URL. Pages that mention a gift card balance are skipped.
 */
package com.raldarel.task.purchase;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class VerifyAddressChange extends Task
{
	@Override
	public boolean activate()
	{
		if(Constants.DRIVER.getPageSource().contains("there's a problem with the address provided")
				&& !Constants.DRIVER.getPageSource().contains("gift card balance"))
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void execute()
	{
		try 
		{
			// A fixed two-second pause runs before the button lookup; an interrupt is only printed
			// and the click still goes ahead.
			Thread.sleep(2000);
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		WebElement verify = Constants.DRIVER.findElement(By.name("useSelectedAddress"));
		verify.click();
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}
}
