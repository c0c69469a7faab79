/*
 * Sets one quantity on every listing found by the seller inventory search. main only shows the
 * settings window. start signs in, then collects SKU and ASIN pairs page by page for each search
 * term into parallel lists in Variables. It then opens each listing's edit page, types
 * Variables.QUANTITY into the quantity box and submits. Every step drives the single browser in
 * Constants, and two of the waits retry by refreshing with no limit.
 */
package com.velbelix;

import com.velbelix.ui.frame.InventoryUI;
import com.velbelix.variables.Constants;
import com.velbelix.variables.Variables;
import com.main.ui.variables.LoginDetails;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class TheInventory {

	public static void main(String[] args) {
		InventoryUI gui = new InventoryUI();
		gui.setVisible(true);
	}

	/**
	 * Runs the whole job, closes the browser (also when a step fails), then exits the JVM.
	 */
	public void start() {

		try {
			signIn();
			if (Variables.SEARCH_TERMS.size() == 0) {
				// With no terms, a search for a single space is run, so getAllListings always has
				// a term at index 0.
				Variables.SEARCH_TERMS.add(" ");
			}
			getAllListings();
			changeQuantites();
		} finally {
			Constants.DRIVER.close();
			Constants.DRIVER.quit();
		}
		// Reached only when every step returned normally. A thrown exception still closes the
		// browser but skips this message and the exit.
		JOptionPane.showMessageDialog(null, "All Quantities Changed");
		System.exit(0);

	}

	private void changeQuantites() {

		// The SKU and the ASIN at index i come from the same inventory row, so both lists must
		// keep the same length and order.
		for (int i = 0; i < Variables.LISTING_SKUS.size(); i++) {
			Constants.DRIVER.get("https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER"
					+ "&ref=xx_myiedit_cont_myifba&sku=" + Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i)
					+ "&productType=HOME#offer");
			waitForElement();
			System.out.println("Element found");
			WebElement quantityBox = Constants.DRIVER.findElement(By.id("quantity"));
			// Clearing first makes the typed value replace the old quantity instead of appending
			// to it.
			quantityBox.clear();
			quantityBox.sendKeys(Variables.QUANTITY);
			sleep(2000);

			// If the submit button is not clickable in time, the listing is skipped but still
			// counted in the progress line.
			try {
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			} catch (Throwable t) {
				System.out.println("Skipping ASIN");
				// Progress example: the third of 1500 listings prints "3/1,500 Done".
				System.out.println((i + 1) + "/"
						+ NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				continue;
			}

			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
			listButton.click();
			waitForPageLoad();

			System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");

		}

	}

	/**
	 * On a timeout this refreshes, pauses five seconds and calls itself again, with no limit on
	 * retries.
	 */
	private void waitForElement() {
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("quantity")));
		} catch (TimeoutException e1) {
			System.out.println("Unclickable");
			Constants.DRIVER.navigate().refresh();
			sleep(5000);
			waitForElement();
		}
	}

	/**
	 * A title containing "Manage" is taken as the sign that the save finished. On a timeout it
	 * refreshes, pauses seven seconds, clicks submit again if the button is back and retries with
	 * no limit.
	 */
	private void waitForPageLoad() {
		try {
			Constants.WAIT.until(ExpectedConditions.titleContains("Manage"));
		} catch (TimeoutException e2) {
			Constants.DRIVER.navigate().refresh();
			sleep(7000);
			if(Constants.DRIVER.findElements(By.id("main_submit_button")).size() != 0) {
				WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
				listButton.click();
			}
			waitForPageLoad();
		}

	}

	private void getAllListings() {
		int searchTermsCompleted = 0;
		// Counts the pages visited for the current term and is reset to 0 when the next term
		// starts.
		int pageNumber = 0;
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
						+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
		sleep(5000);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
		
		while (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
			
			System.out.println("Check if there are results");
			// A term with no listings skips both scraping and the page check. The index moves on,
			// the next term's first page loads, and continue restarts the loop.
			if (Constants.DRIVER.getPageSource().contains("You currently have no listings")) {
				searchTermsCompleted++;
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get(
							"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
									+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
				System.out.println("No Listings");
				continue;
			} else {
				fullfilledByMerchant();

				System.out.println("Scraping Skus and ASINS");
				List<WebElement> listingRows = Constants.DRIVER
						.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));
				for (int rowIndex = 0; rowIndex < listingRows.size(); rowIndex++) {
					String listingData = listingRows.get(rowIndex).getAttribute("data-delayed-dependency-data");
					// The offsets skip the key and its quote-colon-quote. For example, in
					// "Sku":"AB1","GlType the SKU is AB1. The ASIN uses an offset of 7 for the
					// same reason.
					Variables.LISTING_SKUS.add(listingData.substring(listingData.indexOf("Sku") + 6, listingData.indexOf("\",\"GlType")));
					Variables.LISTING_ASINS.add(listingData.substring(listingData.indexOf("Asin") + 7, listingData.indexOf("\",\"ProductType")));
				}

			}
			pageNumber++;
			System.out.println("Check if there are more pages");
			String totalPageCount = "1";
			
			if (Constants.DRIVER.findElements(By.className("mt-totalpagecount")).size() != 0) {
				totalPageCount = Constants.DRIVER.findElement(By.className("mt-totalpagecount")).getText();
			}
			
			if (Constants.DRIVER.findElements(By.className("mt-totalpagecount")).size() != 0
					&& Integer.valueOf(totalPageCount.substring(3)) != pageNumber) {
				System.out.println("Next Page");
				Constants.DRIVER.findElement(By.cssSelector("a[href*='#next']")).click();
				sleep(10000);
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
			} else {
				System.out.println("No pages found");
				// On the last page the code moves to the next term, resets the page count and
				// loads that term's first page if one remains.
				searchTermsCompleted++;
				pageNumber = 0;
				System.out.println("Check if there are more search terms");
				if (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get(
							"https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
									+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
			}
		}

		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " listings to complete");

	}

	/**
	 * Applies the merchant-fulfilled filter and waits for price rows. A wait that times out means
	 * the filtered page has no such rows, and nothing is collected from it; any other failure
	 * waits five seconds and retries recursively, with no limit.
	 */
	private void fullfilledByMerchant() {
		try {
			Constants.DRIVER.findElement(By.cssSelector("input[value*='FulfilledByMerchant']")).click();
			Constants.WAIT.until(
					ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));
			sleep(5000);
		} catch (TimeoutException t) {
			// No merchant-fulfilled rows to wait for.
		} catch (Throwable t) {
			sleep(5000);
			fullfilledByMerchant();
		}
	}

	/**
	 * Fills the sign-in form from LoginDetails and submits it. The fixed five-second pause is the
	 * only wait for the signed-in page before getAllListings navigates away.
	 */
	private void signIn() {
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html%3Fie%3DUTF8%26*Version*%3D1%26*entries*%3D0&pageId=sc_na_amazon");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
		signInButton.click();
		sleep(5000);
	}

	/**
	 * An interrupt is printed and swallowed, so the pause ends early and the thread's interrupt
	 * flag stays cleared.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
