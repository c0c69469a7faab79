package com.telvinix.variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Static waits on the shared DRIVER; each throws once WAIT runs out.
 */
public class Helper {

	public static void waitByID(String id) {
		// This waits for visibility, so an element that is present but hidden still times out.
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id(id)));
	}

	/**
	 * Clicks the tab, then waits for the target to show. A target starting with "/" is an XPath,
	 * any other an id.
	 */
	public static void navigateToTab(String tabId, String target) {
		Constants.DRIVER.findElement(By.id(tabId)).click();
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(
				target.startsWith("/") ? By.xpath(target) : By.id(target)));
	}

	/**
	 * Waits until the page source holds the text.
	 */
	public static void waitForText(String text) {
		// The whole page source is fetched again on every poll, so text inside markup or hidden
		// elements also matches.
		Constants.WAIT.until(driver -> driver.getPageSource().contains(text));
	}
}
