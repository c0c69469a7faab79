/*
 * On the keywords tab, rewrites each displayed 65-size input that mentions the original color,
 * then moves to the variations tab.
 */
package com.britevan.themes.color.tasks;

import com.britevan.tasks.Task;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditKeywordsPage extends Task {
	
	@Override
	public boolean activate() {
		// Checking size with findElements first stops findElement from throwing when
		// platinum_keywords1 is missing.
		if(!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") && Variables.DRIVER.findElements(By.id("platinum_keywords1")).size() >= 1 && Variables.DRIVER.findElement(By.id("platinum_keywords1")).isDisplayed()){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Keywords");
		changeKeyWords();
		Helper.navigateToTab("variations-tab", "variation_theme");
	}
	
	private void changeKeyWords(){
		List<WebElement> keywordPanels = Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"));
		for(WebElement textbox : keywordPanels){
			if(textbox.isDisplayed()){
				String value = textbox.getAttribute("value").toUpperCase();
				String desiredText = "";
				boolean sizeFixed = false;
				// Inputs that do not contain the color are left unchanged, even if they hold a
				// size.
				if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
					String[] textboxText = value.toUpperCase().split(" ");
					for(String word : textboxText){
						// This is a substring test on single words, so "RED," matches RED, but a
						// color of several words never matches a word, and no color text is added.
						if(word.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
							desiredText += Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM ";
						} else if(word.contains("\"") && sizeFixed == false){
							String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
							desiredText += currentSize.substring(0, currentSize.indexOf(":")) + " ";
							sizeFixed = true;
						} else if(!word.contains("\"")){
							desiredText += word + " ";
						}
					}
					textbox.clear();
					textbox.sendKeys(desiredText);
				}
			}
		}
	}
	
}
