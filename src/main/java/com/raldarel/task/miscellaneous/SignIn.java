/*
 * Types the stored email and password on the sign-in page and submits them unless a captcha is
 * present.
 */
package com.raldarel.task.miscellaneous;

import com.raldarel.variables.Constants;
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
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		
		// Clearing first stops text from an earlier attempt from being appended.
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// When a captcha is shown, the credentials are still typed, but the user must solve it and
		// submit the form. The wait blocks until the URL no longer contains "signin". A
		// TimeoutException there is not caught anywhere, so it ends the program.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		} else {
			// Captcha shown: wait until the user signs in manually
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}
}
