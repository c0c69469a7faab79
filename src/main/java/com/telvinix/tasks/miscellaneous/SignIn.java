/*
 * Signs in with the e-mail and password held in LoginDetails whenever the shared DRIVER shows a
 * sign-in page. activate() spots that page by the e-mail box's hint text in the page source.
 * execute() waits for the e-mail box, then fills both boxes and submits, or, if a character
 * challenge is shown, blocks until the URL leaves the sign-in page.
 */
package com.telvinix.tasks.miscellaneous;

import com.telvinix.variables.Constants;
import com.main.ui.task.Task;
import com.main.ui.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("(phone for mobile accounts)");
	}

	@Override
	public void execute() {
		System.out.println("Signing In...");
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id("ap_email")));
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		// Each box is cleared first, so a prefilled value is replaced instead of appended to.
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		// With a character challenge shown nothing is clicked; the task waits for the URL to
		// leave the sign-in page instead.
		if (!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		} else {
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
