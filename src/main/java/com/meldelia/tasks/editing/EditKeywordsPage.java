package com.meldelia.tasks.editing;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Applies the color and size replacements to visible keyword boxes, then opens the image tab.
 */
public class EditKeywordsPage extends Task {

	public boolean activate() {
		if (Variables.DRIVER.getTitle().contains("Manage")
				|| Variables.DRIVER
						.getCurrentUrl()
						.contains(
								"www.amazon.com/gp/css/homepage.html")) {
			return false;
		}
		if (Variables.DRIVER.findElements(By.id("platinum_keywords1")).size() >= 1
				&& Variables.DRIVER.findElement(By.id("platinum_keywords1")).isDisplayed()) {
			return true;
		}
		return false;
	}

	public void execute() {

		System.out.println("Changing Key words");

		changeKeyWords();
		Helper.navigateToTab("image-tab", "//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]");

	}

	/**
	 * Boxes are chosen by a size attribute containing 65. Color and sizes are compared in lower
	 * case. Each check re-reads the box, so a later check works on text an earlier one already
	 * rewrote.
	 */
	private void changeKeyWords() {
		List<WebElement> keywordPanels = Variables.DRIVER.findElements(By
				.cssSelector("input[size*='65']"));

		for (WebElement textbox : keywordPanels) {
			if (textbox.isDisplayed()) {
				String value = textbox.getAttribute("value").toLowerCase();

				// Replace Color
				if (!EditTitlePage.ORIGINAL_COLOR.isEmpty()
						&& value.contains(EditTitlePage.ORIGINAL_COLOR.toLowerCase())) {
					String textBoxText = textbox.getAttribute("value")
							.toUpperCase();
					textbox.clear();

					textbox.sendKeys(getDesiredText(textBoxText));
				}

				// Replace small size
				if (value.contains(EditTitlePage.OLD_SMALL_SIZE.toLowerCase())) {
					String textBoxText = textbox.getAttribute("value")
							.toUpperCase();
					textbox.clear();

					textbox.sendKeys(getDesiredText(textBoxText));
				}

				if (EditTitlePage.OLD_TOTAL_SIZE != null
						&& value.contains(EditTitlePage.OLD_TOTAL_SIZE.toLowerCase())) {
					String textBoxText = textbox.getAttribute("value")
							.toUpperCase();
					textbox.clear();

					textbox.sendKeys(getDesiredText(textBoxText));
				}
			}

		}
	}

	/**
	 * Input is upper-case, so color is matched upper-case while sizes are matched as stored. Color
	 * is replaced only when the listing has one, total size only when it is known.
	 */
	private String getDesiredText(String textBoxText) {
		String desiredText = EditTitlePage.ORIGINAL_COLOR.isEmpty() ? textBoxText : textBoxText.replace(
				EditTitlePage.ORIGINAL_COLOR.toUpperCase(),
				EditTitlePage.COLOR_NAME.toUpperCase());
		desiredText = desiredText.replace(
				EditTitlePage.OLD_SMALL_SIZE, EditTitlePage.NEW_SMALL_SIZE);

		if (EditTitlePage.OLD_TOTAL_SIZE != null) {
			desiredText = desiredText.replace(EditTitlePage.OLD_TOTAL_SIZE,
					EditTitlePage.NEW_TOTAL_SIZE);
		}

		return desiredText;
	}

}
