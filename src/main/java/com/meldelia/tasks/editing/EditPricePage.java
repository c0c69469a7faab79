/*
 * Handles the price step. It enters a price worked out from the current size line and
 * EditTitlePage's quantity, then picks the shipping template whose dollar range contains that
 * price. It then looks for a UPC error dialog. If the dialog is there, it closes it, enters the
 * next UPC on the vital info tab and returns to the price tab; if not, it moves on to the
 * description tab.
 */
package com.meldelia.tasks.editing;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class EditPricePage extends Task {

	public boolean activate() {
		if (Variables.DRIVER.getTitle().contains("Manage")
				|| Variables.DRIVER
						.getCurrentUrl()
						.contains(
								"www.amazon.com/gp/css/homepage.html")) {
			return false;
		}
		if (Variables.DRIVER.findElements(By.id("standard_price")).size() >= 1
				&& Variables.DRIVER.findElement(By.id("standard_price")).isDisplayed()) {
			return true;
		}
		return false;
	}

	public void execute() {

		System.out.println("Changing Price");

		changePrice();
		
		checkForUPCError();
	}

	private void checkForUPCError() {
		try {
			// Finding modalClose is the test for the dialog. Because Throwable is caught, any
			// failure in these steps, including a missing dialog, falls through to the description
			// tab.
			Variables.DRIVER.findElement(By.id("modalClose"))
					.click();
			
			Variables.DRIVER.findElement(By.id("tang_vital_info-tab")).click();
			// The counter is raised before the lookup, so starting from 0 the first UPC entered is
			// the one at index 1.
			Variables.UPCS_COMPLETED++;
			inputUPC();
			
			WebElement priceTab = Variables.DRIVER.findElement(By.id("offer-tab"));
			priceTab.click();
			
			Helper.waitByID("standard_price");
		} catch (Throwable t) {
			Helper.navigateToTab("tang_description-tab", "product_description");
		}
	}

	private void changeShippingTemplate(double price) {
		List<WebElement> options = Variables.DRIVER
				.findElements(By.cssSelector("option[value*='$']"));

		for (WebElement option : options) {
			String optionText = option.getText();

			// Option text is read as "$min-$max". For example, "$10-$20" gives min "10" (ending at
			// the first hyphen) and max "20".
			String minPrice = optionText.substring(optionText.indexOf("$") + 1,
					optionText.indexOf("-"));
			String maxPrice = optionText.substring(optionText.indexOf("-$") + 2);

			// Both bounds are inclusive, and the first option that matches wins, so a price on a
			// shared boundary takes the earlier option.
			if (price >= Double.valueOf(minPrice)
					&& price <= Double.valueOf(maxPrice)) {

				Select comboBox = new Select(Variables.DRIVER.findElement(By
						.id("merchant_shipping_group_name")));
				comboBox.selectByVisibleText("$" + minPrice + "-$" + maxPrice);
				break;
			}
		}
	}

	/**
	 * The unit price follows the colon in the size line, e.g. "12x12:4.5" with quantity 3 enters
	 * 13.5; the price is rounded to the cent.
	 */
	private void changePrice() {
		WebElement priceBox = Variables.DRIVER.findElement(By
				.id("standard_price"));
		priceBox.clear();

		// SIZES_COMPLETED is used as the index into ALL_SIZES to pick the line for the current
		// size.
		String fullSizeLine = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);

		// The price is parsed from after the first colon; a line with no colon gives index 0 and
		// is parsed whole.
		priceBox.sendKeys(String.valueOf(Math.round(Double.valueOf(fullSizeLine
				.substring(fullSizeLine.indexOf(":") + 1))
				* Double.valueOf(EditTitlePage.QUANTTIY) * 100) / 100.0));
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The same rounded figure is worked out again to choose the shipping template.
		changeShippingTemplate(Math.round(Double.valueOf(fullSizeLine.substring(fullSizeLine
				.indexOf(":") + 1)) * Double.valueOf(EditTitlePage.QUANTTIY) * 100) / 100.0);
	}

	private void inputUPC(){
		WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
		productIDBox.clear();
		productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
	}
}
