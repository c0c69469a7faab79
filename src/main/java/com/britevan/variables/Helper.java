package com.britevan.variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Static waits on the shared DRIVER; each throws once WAIT runs out.
 */
public class Helper {

	public static void waitByID(String id) {
		// This waits for visibility, not just presence, so an element that is present but hidden
		// still times out.
		Variables.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id(id)));
	}

	/**
	 * Clicks the tab, then waits for the target to show. A target starting with "/" is an XPath,
	 * any other an id.
	 */
	public static void navigateToTab(String tabId, String target) {
		// The tab is found without a wait, so it must already be on the page.
		Variables.DRIVER.findElement(By.id(tabId)).click();
		Variables.WAIT.until(ExpectedConditions.visibilityOfElementLocated(
				target.startsWith("/") ? By.xpath(target) : By.id(target)));
	}

	/**
	 * Waits until an element matching the XPath is visible.
	 */
	public static void waitForTextByXPATH(String xpath) {
		// This waits for the matched element to be visible, not for text in the page source.
		Variables.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(xpath)));
	}
}
