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
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));
		final List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));
		final List<WebElement> sellers = Constants.DRIVER.findElements(By.partialLinkText("positive"));
		addToCart(carts, sellers);
		// Set even if no offer was clicked. GatherShippingInformation then waits for "Added to
		// Cart".
		Variables.offerFound = true;
	}

	/**
	 * Seller links must line up by index with the add-to-cart buttons. Fewer links than buttons
	 * makes get throw.
	 */
	private void addToCart(final List<WebElement> carts, final List<WebElement> sellers) {
		for (int offer = 0; offer < carts.size(); offer++) {
			final String seller = sellers.get(offer).getAttribute("href");
			// Only the offer at index failedCarts is skipped. For example, with failedCarts at 2,
			// offers 0 and 1 stay eligible.
			if (offer != Variables.failedCarts) {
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
					return;
				}
			}
		}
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
