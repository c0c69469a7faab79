/*
 * Collects variation links and product ASINs from whatever page the shared Chrome driver has
 * loaded, appending them to the global lists in Variables. The pass runs once: execute sets the
 * inherited helper's finished flag, and activate then returns false.
 */
package com.telretra.task.urlscraper.scraping;

import com.telretra.task.Task;
import com.telretra.variables.Constants;
import com.telretra.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Scrape extends Task {

	@Override
	public boolean activate() {
		return !helper.isFinishedScraping();
	}

	@Override
	public void execute() {
		scrapeVariationListings();
		System.out.println("Scraping ASINS...");
		// Every list item with a data-asin attribute yields one entry. Repeated ASINs are appended
		// again, because ALL_ASINS is a plain list.
		List<WebElement> products = Constants.DRIVER.findElements(By.xpath("//li[@data-asin]"));
		for (WebElement element : products) {
			Variables.ALL_ASINS.add(element.getAttribute("data-asin"));
		}
		try {
			// The two-second pause happens before the finished flag is set, so activate still
			// returns true during it.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		helper.setFinishedScraping(true);
	}

	private void scrapeVariationListings() {
		System.out.println("Scraping Variation Links...");
		// The match is a substring match on the class attribute, so any anchor whose class
		// contains a-size-mini contributes its href.
		List<WebElement> variationListings = Constants.DRIVER.findElements(By.cssSelector("a[class*='a-size-mini']"));
		for (WebElement listing : variationListings) {
			Variables.ALL_VARIATION_URLS.add(listing.getAttribute("href"));
		}
	}
}
