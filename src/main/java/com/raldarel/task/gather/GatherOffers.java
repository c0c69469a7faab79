package com.raldarel.task.gather;

import com.raldarel.variables.Constants;
import com.raldarel.variables.Variables;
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
 * Adds one new-condition offer for the current ASIN to the cart, skipping banned sellers and the
 * offers up to index failedCarts.
 */
public class GatherOffers extends Task {

	@Override
	public boolean activate() {
		// Held back while the sign-in form shows, so SignIn handles that page first.
		if(!Variables.offerFound && !Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		String currentASIN = Constants.ASINS.get(Variables.customersCompleted);

		Constants.DRIVER.get("http://www.amazon.com/gp/offer-listing/" + currentASIN + "/ref=" +
				"sr_1_1_olp?ie=UTF8&qid=1459899463&sr=8-1&keywords=" + currentASIN + "&condition=new");
		changeASIN();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		// A space in the ASIN appears as %20 in the URL and is removed here.
		if(Constants.DRIVER.getCurrentUrl().contains("%20")) {
			Constants.DRIVER.get(Constants.DRIVER.getCurrentUrl().replace("%20", ""));
		}

		// Searches for add to cart button; with no new offer listed there is none, and the row is
		// skipped below.
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));
		} catch(TimeoutException e) {
		}

		List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));

		if(addToCart(carts)) {
			Variables.offerFound = true;
		} else {
			// No offer left to try: this row is skipped, as a failed order is.
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println("No offer for customer " + Variables.customersCompleted + " of " + Constants.FULL_NAMES.size());
			System.out.println("----------------------------------------------");
		}
	}

	/**
	 * Each offer's seller comes from the "positive" link in that offer's own row; an offer without
	 * one (such as Amazon's own) has no seller ID to ban. If no offer qualifies, nothing is clicked
	 * and false is returned.
	 */
	private boolean addToCart(List<WebElement> carts) {
		for(int offer = 0; offer < carts.size(); offer++) {
			List<WebElement> rating = carts.get(offer).findElements(By.xpath("ancestor::div[contains(@class,'olpOffer')]//a[contains(., 'positive')]"));
			String seller = rating.isEmpty() ? "" : rating.get(0).getAttribute("href");
			// Each failed cart moves the first offer tried one on. With failedCarts 1, offers 0 and
			// 1 are passed over.
			if(offer > Variables.failedCarts) {
				boolean foundBannedSeller = false;
				for(int i = 0; i < BannedSellers.BANNED_SELLERS.size(); i++) {
					String sellerID = BannedSellers.BANNED_SELLERS.get(i);
					if(seller.contains(sellerID)) {
						foundBannedSeller = true;
						break;
					}
				}
			
				if(!foundBannedSeller) {
					carts.get(offer).click();
					return true;
				}
			}
		}
		return false;
	}
	
	private void changeASIN() {
		if(ASINReplacer.OLD_ASINS != null) {
			for(String old : ASINReplacer.OLD_ASINS) {
				String oldASIN = null;
				try {
					oldASIN = new String(old.getBytes("UTF-8"), "ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String currentURL = Constants.DRIVER.getCurrentUrl();
				if(currentURL.contains(oldASIN)) {
					// NEW_ASINS is paired with OLD_ASINS by index, and only the first match is
					// replaced.
					Constants.DRIVER.get(currentURL.replace(old, ASINReplacer.NEW_ASINS.get(ASINReplacer.OLD_ASINS.indexOf(old))));
					break;
				}
			}
		}
	}
}
