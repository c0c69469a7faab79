/*
 * Fills the sign-in form with the stored credentials when the page text shows the sign-in prompt.
 * If the page asks for typed characters, it does not submit. Instead it waits up to the shared
 * timeout for the URL to leave the sign-in path.
 */
package com.britevan.tasks.miscellaneous;

import com.britevan.tasks.Task;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;
import com.main.ui.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task{

	@Override
	public boolean activate() {
		return Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)");
	}

	@Override
	public void execute() {
		System.out.println("Signing In...");
		// Waits for the email field first, so the lookups below find it instead of throwing.
		Helper.waitByID("ap_email");
		WebElement username = Variables.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Variables.DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		if(!Variables.DRIVER.getPageSource().contains("Enter the characters you see")){
			WebElement signInButton = Variables.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		} else{
			// If the URL still contains "signin" when the shared timeout runs out, until throws a
			// TimeoutException out of execute.
			Variables.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
