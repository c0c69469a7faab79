/*
 * On the duplicate-order warning page, confirms the order by clicking the force-place button.
 */
package com.lannenex.task.miscellaneous;

import com.lannenex.variables.Constants;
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
		final WebElement duplicate = Constants.DRIVER.findElement(By.name("forcePlaceOrder"));
		duplicate.click();
		// Lowers the driver's implicit wait to two seconds for all later lookups, replacing the
		// three seconds other tasks set.
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
	}

}
