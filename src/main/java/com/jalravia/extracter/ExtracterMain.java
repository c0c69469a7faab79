/*
 * Signs in through the shared headless driver. For each customer name from the packing slip, it
 * searches the order history, opens the first matching order's details and tracking page, and
 * scrapes the tracking number. Results keep the order of the names, and the file helper writes
 * them out next to the slip's order IDs.
 */
package com.jalravia.extracter;

import static com.jalravia.extracter.variables.Constants.CUSTOMER_NAMES;
import static com.jalravia.extracter.variables.Constants.DRIVER;
import static com.jalravia.extracter.variables.Constants.FILE_INFORMATION;
import static com.jalravia.extracter.variables.Constants.WAIT;
import static org.openqa.selenium.support.ui.ExpectedConditions.elementToBeClickable;
import static org.openqa.selenium.support.ui.ExpectedConditions.not;
import static org.openqa.selenium.support.ui.ExpectedConditions.presenceOfElementLocated;
import static org.openqa.selenium.support.ui.ExpectedConditions.urlContains;

import com.main.ui.variables.LoginDetails;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class ExtracterMain {

	public static void main(String[] args) {
		// Turning the root logger off silences every logger that inherits its level, so the
		// console shows only this program's progress lines.
		Logger logger = Logger.getLogger("");
		logger.setLevel(Level.OFF);
		signIn();
		ArrayList<String> trackingNumbers = new ArrayList<String>();
		for (int i = 0; i < CUSTOMER_NAMES.size(); i++) {
			System.out.println("Navigating to order page: " + CUSTOMER_NAMES.get(i));
			DRIVER.get("https://www.amazon.com/gp/your-account/order-history/ref=oh_aui_search?opt=ab&search=" + CUSTOMER_NAMES.get(i));
			WAIT.until(presenceOfElementLocated(By.className("a-link-normal")));
			if (DRIVER.getPageSource().contains("No results found")) {
				// A placeholder is still added so each index keeps lining up with the slip's order
				// IDs in writeFile; the inputer later skips entries containing "null".
				trackingNumbers.add("null - No Results Found");
				System.out.println("--------------------------");
			} else {
				System.out.println("Clicking 'Order Details'");
				// partialLinkText returns the first matching link, so when one name has several
				// orders only the first listed one is followed.
				WebElement view = DRIVER.findElement(By.partialLinkText("Order details"));
				view.click();
				WAIT.until(presenceOfElementLocated(By.cssSelector("a[href*='/gp/your-account/ship-track/']")));
				System.out.println("Clicking on 'Track Package'");
				WebElement trackButton = DRIVER.findElement(By.cssSelector("a[href*='/gp/your-account/ship-track/']")); 
				trackButton.click();
				WAIT.until(urlContains("ship-track"));
				System.out.println("Reading Tracking Number");
				if (DRIVER.getPageSource().contains("Carrier:")) {
					// The existing cut skips '#' and the two characters after it: "Tracking #:
					// 1Z99" has '#' at index 9, so substring(12) keeps "1Z99".
					String trackingNumber = DRIVER.findElement(By.xpath("//*[@id='a-page']/div[2]/div[5]/div[2]/div[1]/div[1]/div[2]/div/div/div[2]/div")).getText();
					// The tracking number follows the '#' marker
					trackingNumbers.add(trackingNumber.substring(trackingNumber.indexOf("#") + 3));
				} else {
					trackingNumbers.add("null - No Tracking Information");
				}
				System.out.println("--------------------------");
			}
		}
		FILE_INFORMATION.writeFile(trackingNumbers);
		System.out.println("Completed!");
		System.exit(0);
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
		// With the captcha prompt on the page, submit is not clicked; either way the wait gives
		// the URL the configured timeout to leave "signin" and throws TimeoutException otherwise.
		if (!DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
			WAIT.until(not(urlContains("signin")));
		} else {
			WAIT.until(not(urlContains("signin")));
		}
	}
	
	/**
	 * An interrupt is printed and swallowed, so the pause simply ends early.
	 */
	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
