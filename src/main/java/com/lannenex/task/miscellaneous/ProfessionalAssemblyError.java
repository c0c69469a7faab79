/*
 * Dismisses the professional assembly prompt by clicking the first button element on the page.
 */
package com.lannenex.task.miscellaneous;

import com.lannenex.variables.Constants;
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
		// By.tagName returns the first match in document order, so this relies on the prompt's
		// button coming first.
		final WebElement x = Constants.DRIVER.findElement(By.tagName("button"));
		x.click();
	}
}
