/*
 * On the duplicate-order warning page, clicks the button that forces the order through.
 */
package com.raldarel.task.miscellaneous;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class DuplicateOrder extends Task {
	
	@Override
	public boolean activate() {
		return Constants.DRIVER.getCurrentUrl().contains("/gp/buy/duplicate-order/handlers/");
	}
	
	@Override
	public void execute() {
		WebElement duplicate = Constants.DRIVER.findElement(By.name("forcePlaceOrder"));
		duplicate.click();
		
		// Set after the click, this two-second implicit wait stays in force for later lookups by
		// every task until another task changes it.
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
	}
	
}
