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
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Adds one new-condition offer for the current ASIN to the cart, skipping banned sellers and the
 * offer index stored in failedCarts.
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

		// Searches for add to cart button
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));

		List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));
		List<WebElement> sellers = Constants.DRIVER.findElements(By.partialLinkText("positive"));

		addToCart(carts, sellers);
		Variables.offerFound = true;
	}

	/**
	 * carts and sellers are paired by index, so the nth "positive" link must belong to the nth
	 * offer. If no offer qualifies, nothing is clicked.
	 */
	private void addToCart(List<WebElement> carts, List<WebElement> sellers) {
		for(int offer = 0; offer < carts.size(); offer++) {
			String seller = sellers.get(offer).getAttribute("href");
			// Only the one index equal to failedCarts is skipped. With failedCarts 1, offers 0 and
			// 2 are still tried.
			if(offer != Variables.failedCarts) {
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
					break;
				}
			}
		}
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
