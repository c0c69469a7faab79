/*
 * Handles the description step of a listing edit. When the product_description field is visible,
 * it rewrites that field and the visible bullet-point boxes so the color, sizes and quantity match
 * the values in EditTitlePage's static fields, which are set outside this class. It then moves to
 * the keywords tab, where EditKeywordsPage takes over.
 */
package com.meldelia.tasks.editing;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditDescriptionPage extends Task {

	/**
	 * Stays inactive on the Manage page, the account homepage and any page without
	 * product_description.
	 */
	public boolean activate() {
		if (Variables.DRIVER.getTitle().contains("Manage")
				|| Variables.DRIVER
						.getCurrentUrl()
						.contains(
								"www.amazon.com/gp/css/homepage.html")) {
			return false;
		}
		// Counting with findElements first means a missing field returns false instead of
		// findElement throwing NoSuchElementException.
		if (Variables.DRIVER.findElements(By.id("product_description")).size() >= 1
				&& Variables.DRIVER.findElement(By.id("product_description")).isDisplayed()) {
			return true;
		}
		return false;
	}

	public void execute() {

		System.out.println("Changing Description");

		try {
			// A fixed two-second pause gives the field time to load before it is read.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The field is checked again after the pause; if it is gone by then, no edits are made and
		// the tab does not change.
		if (Variables.DRIVER.findElements(By.id("product_description")).size() >= 1) {

			changeDescription();
			changeKeyFeatures();
			
			// This opens the keywords tab, whose platinum_keywords1 box is what
			// EditKeywordsPage.activate looks for on the next pass.
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		}
	}

	private void changeKeyFeatures() {
		List<WebElement> bulletPanels = Variables.DRIVER.findElements(By
				.className("multiattribute-child"));

		// Each visible box gets at most one rewrite, and the continue statements make the first
		// matching rule win: color, then the panel quantity, then the set quantity, then sizes,
		// then a generic purchase line.
		for (WebElement panel : bulletPanels) {
			if (!panel.isDisplayed()) {
				continue;
			}

			WebElement textBox = panel.findElement(By
					.cssSelector("input[id*='bullet_point']"));
			// The value is upper-cased, so every rewrite below writes upper-case text, and the old
			// sizes are matched as stored against that upper-cased text.
			String value = textBox.getAttribute("value").toUpperCase();

			// A color bullet is replaced whole. For example, with COLOR_NAME "Red" the box becomes
			// "Color: -Red".
			if (!EditTitlePage.ORIGINAL_COLOR.isEmpty()
					&& value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())) {
				textBox.clear();
				textBox.sendKeys("Color: -" + EditTitlePage.COLOR_NAME);
				continue;
			} else if (value.contains("PANEL")
					&& !value.contains("EACH PANEL")
					&& value.contains("1 PURCHASE")) {
				textBox.clear();
				textBox.sendKeys("1 PURCHASE = "
						+ String.valueOf(EditTitlePage.QUANTTIY) + " PANEL");
				continue;
			} else if (value.contains(" SET")) {
				textBox.clear();
				textBox.sendKeys("1 PURCHASE = "
						+ String.valueOf(EditTitlePage.QUANTTIY) + " SET");
				continue;
			}

			// Replace both total size and small size
			if (EditTitlePage.OLD_TOTAL_SIZE != null
					&& value.contains(EditTitlePage.OLD_TOTAL_SIZE)) {
				textBox.clear();

				String description = value
						.replace(EditTitlePage.OLD_SMALL_SIZE,
								EditTitlePage.NEW_SMALL_SIZE).replace(
								EditTitlePage.OLD_TOTAL_SIZE,
								EditTitlePage.NEW_TOTAL_SIZE);

				textBox.sendKeys(description);
				continue;
			}
			// Replace small size
			else if (value.contains(EditTitlePage.OLD_SMALL_SIZE)) {
				
				// This branch also swaps the total size when one is known, before it replaces the
				// small size.
				String description = value;
				
				if(EditTitlePage.OLD_TOTAL_SIZE != null){
					description = description.replace(EditTitlePage.OLD_TOTAL_SIZE, EditTitlePage.NEW_TOTAL_SIZE);
				}
				
				textBox.clear();

				description = description.replace(
						EditTitlePage.OLD_SMALL_SIZE,
						EditTitlePage.NEW_SMALL_SIZE);
				
				textBox.sendKeys(description);
				
				continue;
			} else if (value.contains("1 PURCHASE") && !value.contains("PANEL")) {
				textBox.clear();

				// Keeps the last word together with its leading space. For example, "1 PURCHASE =
				// 2 PACK" with QUANTTIY 5 becomes "1 PURCHASE = 5 PACK".
				String listingType = value.substring(value.lastIndexOf(" "));

				textBox.sendKeys("1 PURCHASE = " + EditTitlePage.QUANTTIY
						+ listingType);
			}
		}
	}

	/**
	 * Splits on single spaces. A word counts as color when it is one of the old color's words, and as
	 * size when it is the old size. Numbers and words containing PANEL or EACH never count as sizes.
	 * A number right after "=" becomes the quantity. The output always ends with a space.
	 */
	private void changeDescription() {
		WebElement descriptionBox = Variables.DRIVER.findElement(By
				.id("product_description"));
		// Line breaks are not split on, so a word next to a newline carries it and does not match.
		String currentDescription[] = descriptionBox.getText().split(" ");

		String desiredDescription = "";
		String previousWord = "";

		for (String word : currentDescription) {
			// An empty ORIGINAL_COLOR splits into a single empty word; the isEmpty check stops
			// empty tokens from double spaces from being taken as color.
			if (!word.isEmpty() && Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase()
					.split(" ")).contains(word.toLowerCase())) {
				desiredDescription += EditTitlePage.COLOR_NAME + " ";
				previousWord = word;
			} else if (EditTitlePage.OLD_TOTAL_SIZE != null
					&& EditTitlePage.OLD_TOTAL_SIZE.equals(word)
					&& !isStringAnInt(word)
					&& !word.toUpperCase().contains("PANEL")
					&& !word.toUpperCase().contains("EACH")) {
				desiredDescription += EditTitlePage.NEW_TOTAL_SIZE + " ";

				previousWord = word;
			} else if (EditTitlePage.OLD_SMALL_SIZE.equals(word)
					&& !isStringAnInt(word)
					&& !word.toUpperCase().contains("PANEL")
					&& !word.toUpperCase().contains("EACH")) {
				desiredDescription += EditTitlePage.NEW_SMALL_SIZE + " ";

				previousWord = word;
			} else if (isStringAnInt(word) && previousWord.equals("=")) {
				desiredDescription += EditTitlePage.QUANTTIY + " ";
				previousWord = word;

			} else {
				previousWord = word;
				desiredDescription += word + " ";
			}
		}

		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);
	}

	/**
	 * For example, "12" is true, while "12.5", "" and values beyond the int range are false.
	 */
	private boolean isStringAnInt(String word) {
		try {
			Integer.valueOf(word);
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}
}
