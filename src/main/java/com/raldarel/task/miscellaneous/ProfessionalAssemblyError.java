/*
 * Dismisses the professional-assembly prompt.
 */
package com.raldarel.task.miscellaneous;

import com.raldarel.variables.Constants;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class ProfessionalAssemblyError extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Want this professionally assembled?");
	}

	@Override
	public void execute() {
		// Clicks the first button element in document order, whichever button that is.
		WebElement closeButton = Constants.DRIVER.findElement(By.tagName("button"));
		closeButton.click();
	}
}
