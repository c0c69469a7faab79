package com.lannenex.task.gather;

import com.lannenex.variables.Constants;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;
import com.main.ui.variables.ASINReplacer;
import com.main.ui.variables.BannedSellers;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Opens the new-condition offer listing for the current ASIN and adds the first acceptable offer
 * to the cart.
 */
public class GatherOffers extends Task {

	@Override
	public boolean activate() {
		// Stays off the sign-in page, so SignIn handles an expired session first.
		if (!Variables.offerFound
				&& !Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		final String currentASIN = Constants.ASINS.get(Variables.customersCompleted);
		Constants.DRIVER.get("http://www.amazon.com/gp/offer-listing/" + currentASIN
				+ "/ref=sr_1_1_olp?ie=UTF8&qid=1459899463&sr=8-1&keywords=" + currentASIN + "&condition=new");
		// May reload the page with a replacement ASIN.
		changeASIN();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		// Drops encoded spaces, e.g. from an ASIN entered with a trailing space.
		if (Constants.DRIVER.getCurrentUrl().contains("%20")) {
			Constants.DRIVER.get(Constants.DRIVER.getCurrentUrl().replace("%20", ""));
		}
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));
		} catch (final TimeoutException e) {
			// No new offer is listed: there is no cart button, and the customer is skipped below.
		}
		final List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));
		if (addToCart(carts)) {
			// GatherShippingInformation then waits for "Added to Cart".
			Variables.offerFound = true;
		} else {
			// No offer left to try: this customer is skipped, as a failed order is.
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println("No offer for customer " + Variables.customersCompleted + " of "
					+ Constants.FULL_NAMES.size());
			System.out.println("----------------------------------------------");
		}
	}

	/**
	 * Each offer's seller is read from the rating link in that offer's own row; an offer without
	 * one (such as Amazon's own) has no seller ID to ban. Returns false if nothing was clicked.
	 */
	private boolean addToCart(final List<WebElement> carts) {
		for (int offer = 0; offer < carts.size(); offer++) {
			final List<WebElement> rating = carts.get(offer).findElements(
					By.xpath("ancestor::div[contains(@class,'olpOffer')]//a[contains(., 'positive')]"));
			final String seller = rating.isEmpty() ? "" : rating.get(0).getAttribute("href");
			// Each failed cart moves the first offer tried one on. For example, with failedCarts
			// at 1, offers 0 and 1 are passed over.
			if (offer > Variables.failedCarts) {
				boolean foundBannedSeller = false;
				for (int i = 0; i < BannedSellers.BANNED_SELLERS.size(); i++) {
					final String sellerID = BannedSellers.BANNED_SELLERS.get(i);
					if (seller.contains(sellerID)) {
						foundBannedSeller = true;
						break;
					}
				}
				if (!foundBannedSeller) {
					carts.get(offer).click();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * OLD_ASINS and NEW_ASINS are parallel lists, and the first old ASIN found in the URL wins.
	 */
	private void changeASIN() {
		if (ASINReplacer.OLD_ASINS != null) {
			for (final String old : ASINReplacer.OLD_ASINS) {
				String oldASIN = null;
				try {
					// Both charsets are required on every Java platform, so oldASIN is not left
					// null here.
					oldASIN = new String(old.getBytes("UTF-8"), "ISO-8859-1");
				} catch (final UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String currentURL = Constants.DRIVER.getCurrentUrl();
				if (currentURL.contains(oldASIN)) {
					Constants.DRIVER.get(
							currentURL.replace(old, ASINReplacer.NEW_ASINS.get(ASINReplacer.OLD_ASINS.indexOf(old))));
					break;
				}
			}
		}
	}

}
