/*
 * Picks the customers-and-orders subcategory once the section expanders are showing. activate also
 * requires that the reason radio button is absent, so this task yields to MoveToMessages once that
 * question has appeared.
 */
package com.selvetia.tasks.navigation;

import com.selvetia.tasks.Task;
import com.selvetia.variables.Constants;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectSubcategory extends Task {

	public boolean activate() {
		if (Constants.DRIVER.getTitle().contains("Contact Seller Support")
				&& Constants.DRIVER.findElements(By.cssSelector("a[class*='scu-link-section-expander']")).size() > 0
				&& (Constants.DRIVER.findElements(By.cssSelector("a[class*='scu-link-section-expander']")).get(0)
						.isDisplayed())
				&& Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void execute() {
		List<WebElement> subCategories = Constants.DRIVER.findElements(By.cssSelector("span[class*='a-size-base']"));
		// Only the first span whose text contains the phrase is clicked. If none matches, nothing
		// is clicked and the wait for the order ID field below ends in a TimeoutException.
		for (WebElement subCategory : subCategories) {
			if (subCategory.getText().contains("Customers and order")) {
				subCategory.click();
				break;
			}
		}
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id("order_id")));
	}

}
