/*
 * Signs in, then takes each search term in turn: it opens the inventory page searched for that
 * term and walks every result page. On each page it expands the variation rows, types the term's
 * minimum and maximum prices into every row's price fields, and saves. Term i is paired with the
 * prices at index Variables.SEARCH_TERMS_DONE, which start increments once per term, so the
 * pairing holds only if the counter starts at 0 and the three lists are in the same order. After
 * the last term the browser is closed and the JVM exits.
 */
package com.taldalio;

import com.taldalio.ui.frame.LimiterUI;
import com.taldalio.variables.Constants;
import com.taldalio.variables.Variables;
import com.main.ui.variables.LoginDetails;

import java.util.List;

import javax.swing.UIManager;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class LimiterMain
{

	public static void main(String[] args)
	{
		try {
			// Any failure while setting the look and feel, including errors, is only printed.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Throwable t) {
			t.printStackTrace();
		}

		LimiterUI gui = new LimiterUI();
		gui.setVisible(true);
	}

	public void start()
	{

		signIn();

		for (int i = 0; i < Variables.SEARCH_TERMS.size(); i++) {
			Constants.DRIVER.get("https://sellercentral.amazon.com/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(i) + ";pagination:1;");

			boolean allPagesDone = false;

			while (!allPagesDone) {
				// The price cells becoming clickable is the sign that the product table has
				// loaded.
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("td[data-column*='minimumPrice']")));

				Constants.DRIVER.findElement(By.id("myitable-gotopage")).click();
				sleep(1000);

				List<WebElement> variationArrows = Constants.DRIVER.findElements(By.cssSelector("div[class*='-expand']"));

				// Each expand arrow is clicked with its own action, with a 2-second pause so the
				// child rows can start loading before the next click.
				for (WebElement arrow : variationArrows) {
					Actions action = new Actions(Constants.DRIVER);
					action.click(arrow);
					action.perform();

					sleep(2000);
				}

				// Waits until no loading indicator is left, so the child rows are present before
				// the price cells are collected.
				Constants.WAIT.until(ExpectedConditions.numberOfElementsToBe(By.className("mt-loading-center"), 0));

				Constants.DRIVER.findElement(By.id("myi-heading")).click();

				sleep(5000);

				// Both cell lists are taken after expansion, so they include the variation rows;
				// cells that go stale after this point are not refetched.
				List<WebElement> minimumSection = Constants.DRIVER.findElements(By.cssSelector("td[data-column*='minimumPrice']"));
				List<WebElement> maximumSection = Constants.DRIVER.findElements(By.cssSelector("td[data-column*='maximumPrice']"));

				Actions action = new Actions(Constants.DRIVER);

				for (int minimum = 0; minimum < minimumSection.size(); minimum++) {
					
					// A price of "0" means the minimum column is left unchanged for this term. For
					// example, MIN_PRICE "0" with MAX_PRICE "12.99" edits only the maximum fields.
					if(!Variables.MIN_PRICE.get(Variables.SEARCH_TERMS_DONE).equals("0")) {
						// Some rows have no editable field, so findElements is used to count
						// first; calling findElement there would throw.
						if (minimumSection.get(minimum).findElements(By.cssSelector("div[class*='mt-icon-field']")).size() != 0) {
							WebElement minimumBox = minimumSection.get(minimum).findElement(By.cssSelector("div[class*='mt-icon-field']"));

							// Selecting all with Ctrl+A before typing replaces the current price
							// instead of appending to it.
							action.click(minimumBox).keyDown(Keys.CONTROL).sendKeys("a").keyUp(Keys.CONTROL).sendKeys(Variables.MIN_PRICE.get(Variables.SEARCH_TERMS_DONE));
						}
					}

					action.build().perform();

				}

				sleep(2000);

				Constants.DRIVER.findElement(By.id("sc-quick-search-switch")).click();

				for (int maximum = 0; maximum < maximumSection.size(); maximum++) {
					if(!Variables.MAX_PRICE.get(Variables.SEARCH_TERMS_DONE).equals("0")) {
						if (maximumSection.get(maximum).findElements(By.cssSelector("div[class*='mt-icon-field']")).size() != 0) {
							WebElement maximumBox = maximumSection.get(maximum).findElement(By.cssSelector("div[class*='mt-icon-field']"));

							action.click(maximumBox).keyDown(Keys.CONTROL).sendKeys("a").keyUp(Keys.CONTROL).sendKeys(Variables.MAX_PRICE.get(Variables.SEARCH_TERMS_DONE));

						}
					}

					action.build().perform();

				}

				saveChanges();

				Constants.DRIVER.findElement(By.id("myitable-gotopage")).click();

				sleep(1000);

				// findElements is used so that a missing next link gives an empty list, not an
				// exception; no next link means this was the last page.
				List<WebElement> nextButton = Constants.DRIVER.findElements(By.cssSelector("a[href*='#next']"));

				if (nextButton.size() >= 1) {
					nextButton.get(0).click();
					// Waits 10 seconds for the next page, and the loop's first wait then checks
					// that the table has loaded.
					sleep(10000);
				} else {
					allPagesDone = true;
				}
			}
			
			// Moves to the next term's prices; this must happen only after all of this term's
			// pages are done.
			Variables.SEARCH_TERMS_DONE++;
		}
		
		Constants.DRIVER.close();

		Constants.DRIVER.quit();
		// Ends the whole process, including the Swing window, once the browser has quit.
		System.exit(0);
	}

	/**
	 * Clicks the save control, trying the floating element's id first. If that lookup or click
	 * fails in any way, it tries the docked element's id, and a failure there propagates. It then
	 * waits for the price cells to be clickable again, so the next step sees the saved table.
	 */
	private void saveChanges()
	{
		try {
			Constants.DRIVER.findElement(By.id("a-autoid-3-announce-floating")).click();
		} catch (Throwable t) {
			Constants.DRIVER.findElement(By.id("a-autoid-3-announce")).click();
		}
		sleep(2000);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("td[data-column*='minimumPrice']")));
	}
	
	public void sleep(int time)
	{
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills in the stored email and password. If the page shows the character challenge, it does
	 * not submit and instead waits for the person at the browser to finish signing in. Either way
	 * it returns only once the URL no longer contains "signin". If the shared wait times out
	 * first, its exception propagates and start stops.
	 */
	private static void signIn()
	{

		Constants.DRIVER.get("https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html&pageId=sc_na_amazon");

		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));

		username.clear();
		username.sendKeys(LoginDetails.EMAIL);

		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);

		if (!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();

			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		} else {

			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}
}
