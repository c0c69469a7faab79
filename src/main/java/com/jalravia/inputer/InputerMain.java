/*
 * Signs in, then takes each "orderID:tracking" entry that does not contain "null" and opens that
 * order in Seller Central. It types the tracking number into the shipment edit form, saves, and
 * waits for the confirmation text before moving on. The skipped entries are the placeholders the
 * extracter writes when no order or carrier was found.
 */
package com.jalravia.inputer;

import static com.jalravia.inputer.variables.Constants.CUSTOMER_ORDERS;
import static com.jalravia.inputer.variables.Constants.DRIVER;
import static com.jalravia.inputer.variables.Constants.WAIT;
import static org.openqa.selenium.support.ui.ExpectedConditions.elementToBeClickable;
import static org.openqa.selenium.support.ui.ExpectedConditions.not;
import static org.openqa.selenium.support.ui.ExpectedConditions.presenceOfElementLocated;
import static org.openqa.selenium.support.ui.ExpectedConditions.urlContains;

import com.main.ui.variables.LoginDetails;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class InputerMain {

	public static void main(String[] args) {
		Logger logger = Logger.getLogger("");
		logger.setLevel(Level.OFF);
		signIn();
		for (int customer = 0; customer < CUSTOMER_ORDERS.size(); customer++) {
			if (!CUSTOMER_ORDERS.get(customer).contains("null")) {
				String fullLine = CUSTOMER_ORDERS.get(customer);
				System.out.println(fullLine);
				// The split happens at the first colon: "111-2223334-5556667:1Z99" gives the order
				// ID "111-2223334-5556667" and the tracking "1Z99". Any later colon stays in the
				// tracking part.
				String orderID = fullLine.substring(0, fullLine.indexOf(":"));
				String trackingNumber = fullLine.substring(fullLine.indexOf(":") + 1);
				System.out.println("Going to Shipping Page");
				DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + orderID + "&ref_=ag_orddet_cont_myo");
				WAIT.until(presenceOfElementLocated(By.cssSelector("a[href*='edit-shipment']")));
				System.out.println("Clicking Edit Button");
				WebElement edit = DRIVER.findElement(By.cssSelector("a[href*='edit-shipment']"));
				edit.click();
				WAIT.until(presenceOfElementLocated(By.cssSelector("input[id*='trackingID']")));
				System.out.println("Typing in Tracking ID");
				WebElement trackingIDBox = DRIVER.findElement(By.cssSelector("input[id*='trackingID']"));
				trackingIDBox.sendKeys(trackingNumber);
				sleep(800);
				System.out.println("Saving");
				WebElement saveButton = DRIVER.findElement(By.cssSelector("button[name*='Re-confirm']"));
				saveButton.click();
				// Polls once a second with no time limit, so the next order starts only after the
				// update message appears.
				while (!DRIVER.getPageSource().contains("Your shipment has been updated")) {
					sleep(1000);
				}
				System.out.println(orderID + " has been completed!");
				System.out.println("----------------------------------------------");
			}
		}
	}
	
	/**
	 * An interrupt is printed and the pause ends early.
	 */
	private static void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
		
	private static void signIn() {
		DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		WAIT.until(elementToBeClickable(By.id("ap_email")));
		WebElement username = DRIVER.findElement(By.id("ap_email"));
		WebElement password = DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		// With the captcha text present, submit is not clicked, and the wait succeeds only if the
		// page leaves "signin" within the timeout.
		if (!DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
			WAIT.until(not(urlContains("signin")));
		} else {
			WAIT.until(not(urlContains("signin")));
		}
	}

}
