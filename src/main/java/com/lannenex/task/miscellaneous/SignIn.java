/*
 * When the sign-in form is shown, fills in the email and password from LoginDetails. GatherOffers
 * stays inactive while this form text is on the page, so signing in comes first.
 */
package com.lannenex.task.miscellaneous;

import com.lannenex.variables.Constants;
import com.main.ui.task.Task;
import com.main.ui.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)");
	}

	@Override
	public void execute() {
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		final WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		final WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		// When the page asks for typed characters, the form is not submitted; the task waits
		// instead until the URL no longer contains "signin". That happens only after the sign-in
		// is finished in the browser by hand. If WAIT times out first, until() throws a
		// TimeoutException.
		if (!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			final WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		} else {
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
