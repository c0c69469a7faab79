/*
 * Fills in the sign-in form from LoginDetails when the page shows the email-or-phone prompt. It
 * then either clicks submit or, when a character challenge is on the page, blocks until the
 * browser leaves the sign-in URL.
 */
package com.meldelia.tasks.miscellaneous;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;
import com.main.ui.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task {

	@Override
	public boolean activate() {
		if(Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		
		System.out.println("Signing In...");
		
		// Waiting for the email box first lets both findElement calls below find their fields.
		Helper.waitByID("ap_email");
		
		WebElement username = Variables.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Variables.DRIVER.findElement(By.id("ap_password"));
		
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// When the challenge text is present, no click is made. WAIT.until throws a timeout if the
		// URL still contains "signin" when its limit runs out.
		if(!Variables.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Variables.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		}else {
			Variables.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
		
		
	}

}
