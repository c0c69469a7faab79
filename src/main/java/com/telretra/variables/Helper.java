/*
 * Holds scraping progress in static fields, so every Helper instance shares one finished flag and
 * one completed-URL count.
 */
package com.telretra.variables;

import org.openqa.selenium.By;

public class Helper {

	protected static boolean finishedScraping = false;
	protected static int completedURLs = 0;

	public boolean hasNextPage() {
		// True when the current Chrome page has an element with id pagnNextLink.
		return !Constants.DRIVER.findElements(By.id("pagnNextLink")).isEmpty();
	}

	public boolean isFinishedScraping() {
		return finishedScraping;
	}

	public void setFinishedScraping(boolean finishedScraping) {
		Helper.finishedScraping = finishedScraping;
	}

	public int getCompletedURLs() {
		return completedURLs;
	}

	public void incrementCompletedURLs() {
		++completedURLs;
	}
}
