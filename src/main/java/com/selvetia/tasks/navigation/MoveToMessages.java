/*
 * Moves a support-contact page past its reason question: it picks the reason radio button, presses
 * continue and waits until the order subject field is clickable. execute assumes that activate was
 * just true, on the shared driver from Constants.
 */
package com.selvetia.tasks.navigation;

import com.selvetia.tasks.Task;
import com.selvetia.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class MoveToMessages extends Task {

	public boolean activate() {
		if (Constants.DRIVER.getTitle().contains("Contact Seller Support")
				&& Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).size()>0 && Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).get(0).isDisplayed()) {
			return true;
		} else {
			return false;
		}
	}

	public void execute() {
		WebElement reasonButton = Constants.DRIVER.findElement(By.id("question_30004_radio_button_id"));
		reasonButton.click();
		// This sets the implicit wait for every later lookup on the shared driver, not only for
		// the next one.
		Constants.DRIVER.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
		WebElement nextPageButton = Constants.DRIVER.findElement(By.id("get_question_action_button-announce"));
		nextPageButton.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("subject_customer_orders")));
	}

}
