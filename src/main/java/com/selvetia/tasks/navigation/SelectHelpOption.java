/*
 * Opens the help section on a support-contact page. activate is true once a service selector box
 * is visible, and execute clicks the first such box. It then waits until a section expander link
 * is visible, which is the state SelectSubcategory checks for next.
 */
package com.selvetia.tasks.navigation;

import com.selvetia.tasks.Task;
import com.selvetia.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectHelpOption extends Task {

	public boolean activate() {
		if (Constants.DRIVER.getTitle().contains("Contact Seller Support")
				&& Constants.DRIVER.findElements(By.cssSelector("div[class*='scu-serivce-selector-box'")).size() > 0
				&& (Constants.DRIVER.findElements(By.cssSelector("div[class*='scu-serivce-selector-box'")).get(0).isDisplayed())) {
			return true;
		} else {
			return false;
		}
	}

	public void execute() {
		WebElement sellerSupportBox = Constants.DRIVER
				.findElement(By.cssSelector("div[class*='scu-serivce-selector-box'"));
		sellerSupportBox.click();
		Constants.WAIT.until(ExpectedConditions
				.visibilityOfElementLocated(By.cssSelector("a[class*='scu-link-section-expander']")));
	}

}
