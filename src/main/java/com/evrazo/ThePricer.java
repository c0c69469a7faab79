/*
 * Opens the PricerUI window from main, and start then drives the shared Constants.DRIVER browser
 * through Seller Central. getAllListings walks each search term's inventory pages and appends each
 * row's SKU, ASIN and the term's price to three parallel lists in Variables. changePrice reads
 * those lists by index to edit, reprice and submit each listing with a matching shipping template.
 * Waits mix fixed sleeps with Constants.WAIT conditions.
 */
package com.evrazo;

import com.main.ui.variables.LoginDetails;
import com.evrazo.ui.frame.PricerUI;
import com.evrazo.variables.Constants;
import com.evrazo.variables.Variables;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class ThePricer {

	public static void main(String[] args) {
		PricerUI gui = new PricerUI();
		gui.setVisible(true);
	}

	/**
	 * Nothing runs until Browse has loaded at least one term. Sign-in must come first. Every SKU
	 * and ASIN is collected before any price is edited. The browser is shut (also when a step
	 * fails) and the JVM exits afterwards, so this runs once per process.
	 */
	public void start() {
		if (Variables.SEARCH_TERMS == null || Variables.SEARCH_TERMS.isEmpty()) {
			return;
		}
		try {
			signIn();
			getAllListings();
			changePrice();
		} finally {
			// If a step throws, the browser still closes, but the dialog and System.exit below are
			// skipped and the exception reaches the caller.
			Constants.DRIVER.close();
			Constants.DRIVER.quit();
		}
		JOptionPane.showMessageDialog(null, "All Prices Changed");
		System.exit(0);
	}

	private void changePrice() {
		// LISTING_SKUS, LISTING_ASINS and LISTING_PRICES are read at the same index, so they must line up
		// one-to-one.
		for (int i = 0; i < Variables.LISTING_SKUS.size(); i++) {
			// Each edit page is addressed only by the SKU and ASIN in its query string; the other
			// parameters are the same for every listing.
			Constants.DRIVER.get(
					"https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&ref=xx_myiedit_cont_myifba&sku="
							+ Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i)
							+ "&productType=HOME#offer");
			sleep(1000);
			waitForElement();
			WebElement priceBox = Constants.DRIVER.findElement(By.id("standard_price"));
			priceBox.clear();
			priceBox.sendKeys(Variables.LISTING_PRICES.get(i));
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			// The same price string is typed as is and parsed here, so a non-numeric entry throws
			// NumberFormatException after the box is filled and before anything is submitted.
			changeShippingTemplate(Double.valueOf(Variables.LISTING_PRICES.get(i)));
			sleep(1500);
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
			listButton.click();
			sleep(1000);
			waitForPageLoad();
			// Prints progress such as 3/1,250 Done, with the total grouped by US separators.
			System.out.println((i + 1) + "/"
					+ NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
		}
	}

	private void changeShippingTemplate(double price) {
		List<WebElement> allShippingCosts = Constants.DRIVER.findElements(By.cssSelector("option[value*='$']"));
		String optionText;
		String minPrice;
		String maxPrice;
		for (WebElement option : allShippingCosts) {
			optionText = option.getText();
			// For an option reading $10.00-$19.99, minPrice is the text between the first $ and
			// the first hyphen, 10.00, and maxPrice is everything after -$, 19.99, so a price of
			// 15 selects it.
			minPrice = optionText.substring(optionText.indexOf("$") + 1, optionText.indexOf("-"));
			maxPrice = optionText.substring(optionText.indexOf("-$") + 2);
			// Both ends are inclusive and the first matching option wins; if none matches, the
			// selection is left as it was.
			if (price >= Double.valueOf(minPrice) && price <= Double.valueOf(maxPrice)) {
				Select comboBox = new Select(
						Constants.DRIVER.findElement(By.id("merchant_shipping_group_name")));
				comboBox.selectByVisibleText("$" + minPrice + "-$" + maxPrice);
				break;
			}
		}
		sleep(500);
	}

	/**
	 * Has no retry limit: each timeout refreshes the page, pauses a second and recurses, so it
	 * returns only once the price box is clickable; waitForPageLoad does the same for a title
	 * containing Manage.
	 */
	private void waitForElement() {
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("standard_price")));
		} catch (TimeoutException e) {
			Constants.DRIVER.navigate().refresh();
			sleep(1000);
			waitForElement();
		}
	}

	private void waitForPageLoad() {
		try {
			Constants.WAIT.until(ExpectedConditions.titleContains("Manage"));
		} catch (TimeoutException e) {
			Constants.DRIVER.navigate().refresh();
			sleep(1000);
			waitForPageLoad();
		}
	}

	private void getAllListings() {
		int searchTermsCompleted = 0;
		// searchTermsCompleted indexes the current term and pageNumber counts that term's pages
		// already read; each loop pass either collects one page or skips a term with no results.
		int pageNumber = 0;
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
						+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
		while (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
			if (Constants.DRIVER.getPageSource().contains("You currently have no listings")) {
				searchTermsCompleted++;
				if (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get(
							"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
									+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
			} else {
				Constants.DRIVER.findElement(By.cssSelector("input[value*='FulfilledByMerchant']")).click();
				sleep(5000);
				try {
					Constants.WAIT.until(
							ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));
				} catch (TimeoutException e) {
					// No merchant-fulfilled rows on this page: nothing to collect from it.
				}
				List<WebElement> listingRows = Constants.DRIVER
						.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));
				String listingData;
				for (int i = 0; i < listingRows.size(); i++) {
					listingData = listingRows.get(i).getAttribute("data-delayed-dependency-data");
					// The attribute holds quoted key-value text: indexOf("Sku") + 6 skips Sku":"
					// so the SKU runs up to ","GlType, and the ASIN is cut the same way with + 7
					// skipping Asin":".
					Variables.LISTING_SKUS
							.add(listingData.substring(listingData.indexOf("Sku") + 6, listingData.indexOf("\",\"GlType")));
					Variables.LISTING_ASINS.add(listingData.substring(listingData.indexOf("Asin") + 7,
							listingData.indexOf("\",\"ProductType")));
					// Every row gets the price at the term's index, so Variables.PRICE must line
					// up with SEARCH_TERMS.
					Variables.LISTING_PRICES.add(Variables.PRICE.get(searchTermsCompleted));
				}
				pageNumber++;
				String totalPageCount = Constants.DRIVER.findElement(By.className("mt-totalpagecount")).getText();
				// The total is parsed from the label text after its first three characters; when
				// it equals the pages read, the next term starts at page 1, otherwise the next
				// link is followed.
				if (Integer.valueOf(totalPageCount.substring(3)) == pageNumber) {
					searchTermsCompleted++;
					pageNumber = 0;
					if (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
						Constants.DRIVER.get(
								"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
										+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
						Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					}
				} else {
					Constants.DRIVER.findElement(By.cssSelector("a[href*='#next']")).click();
					sleep(10000);
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
			}
		}
		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size())
				+ " listings to complete");
	}

	private void signIn() {
		// Credentials come from LoginDetails; the fixed five-second pause is all that separates
		// the click from the first inventory load.
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username, password, signInButton;
		username = Constants.DRIVER.findElement(By.id("ap_email"));
		password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
		signInButton.click();
		sleep(5000);
	}

	public void sleep(long time) {
		try {
			// An interrupt ends the pause early; the exception is printed and not rethrown.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
