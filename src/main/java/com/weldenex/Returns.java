/*
 * Works through pending return requests in the seller returns list. For each request it reads the
 * purchase and return dates from the summary, counts the days between them, and authorizes the
 * request if the count is 45 or less, or closes it otherwise. When no rows remain it closes the
 * browser and exits the JVM.
 */
package com.weldenex;

import com.weldenex.variables.Constants;
import com.weldenex.variables.Month;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class Returns {

	public void fulfillReturns() {
		Constants.DRIVER.get("https://sellercentral.amazon.com/gp/returns/list?pageSize=50&preSelectedRange=365&stateIds=PendingApproval&searchType=dateRange");
		// Waiting for the language switch to be clickable is the signal that the page has loaded.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("switchLanguage")));
		// The loop ends only when no returnCol1 element is left. Each pass must therefore take the
		// handled request off the page, or the same one is read again.
		while (Constants.DRIVER.findElements(By.className("returnCol1")).size() != 0) {
			String scrapedPurchaseDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[5]"))
					.getText();
			// The year is taken as the four characters starting two after the comma.
			String purchaseYear = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") + 2,
					scrapedPurchaseDate.indexOf(",") + 6);
			// The day is the two characters before the comma with spaces removed, so " 5," gives
			// "5".
			String purchaseDay = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") - 2,
					scrapedPurchaseDate.indexOf(",")).replace(" ", "");
			// The month runs from two characters after the colon up to one before the first
			// occurrence of the day text, then goes through the Month enum.
			String purchaseMonth = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(":") + 2,
					scrapedPurchaseDate.indexOf(purchaseDay) - 1).replace(" ", "");
			LocalDate purchaseDate = LocalDate.of(Integer.valueOf(purchaseYear),
					Month.valueOf(purchaseMonth.toUpperCase()).getMonthNumber(), Integer.valueOf(purchaseDay));
			String srapedReturnDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[4]"))
					.getText();
			String returnYear = srapedReturnDate.substring(srapedReturnDate.indexOf(",") + 2,
					srapedReturnDate.indexOf(",") + 6);
			String returnDay = srapedReturnDate.substring(srapedReturnDate.indexOf(",") - 2,
					srapedReturnDate.indexOf(",")).replace(" ", "");
			String returnMonth = srapedReturnDate.substring(srapedReturnDate.indexOf(":") + 2,
					srapedReturnDate.indexOf(returnDay) - 1).replace(" ", "");
			LocalDate returnDate = LocalDate.of(Integer.valueOf(returnYear),
					Month.valueOf(returnMonth.toUpperCase()).getMonthNumber(), Integer.valueOf(returnDay));
			// The count is negative if the return date is before the purchase date, and that case
			// takes the authorize branch.
			int days = (int) ChronoUnit.DAYS.between(purchaseDate, returnDate);
			if (days <= 45) {
				authorizeRequest();
			} else if (days > 45) {
				closeRequest();
			} else {
				JOptionPane.showMessageDialog(null, "Error!");
				System.exit(0);
			}
		}
		// The driver is closed and quit before System.exit so that the Chrome process ends too.
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
		System.exit(0);
	}

	private void closeRequest() {
		WebElement closeButton = Constants.DRIVER
				.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/a[2]/span/span"));
		closeButton.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("closeReturnReason")));
		Select closeReason = new Select(Constants.DRIVER.findElement(By.id("closeReturnReason")));
		// The option is chosen by position, so a reordered dropdown would change the reason sent.
		closeReason.selectByIndex(5);
		sleep(1000);
		WebElement confirmButton = Constants.DRIVER
				.findElement(By.xpath("//*[@id='_myrCR_close_return_button']/span"));
		confirmButton.click();
		// The pageMessages element appearing confirms that the close went through before the loop
		// reads the next request.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
	}

	private void authorizeRequest() {
		WebElement authorizeButton = Constants.DRIVER
				.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/a[1]/span/span"));
		authorizeButton.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(
				By.xpath("//*[@id='_myrAR_authorize_return_button']/span")));
		WebElement confirmButton = Constants.DRIVER
				.findElement(By.xpath("//*[@id='_myrAR_authorize_return_button']/span"));
		confirmButton.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
	}

	/**
	 * An interrupt is only printed and the wait ends early. The interrupt status is not restored.
	 */
	public void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
