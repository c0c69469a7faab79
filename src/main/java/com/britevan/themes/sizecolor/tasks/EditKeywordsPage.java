package com.britevan.themes.sizecolor.tasks;

import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.util.ArrayList;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The Color theme's keywords step (same page, same activate()), with the sizes turned into their
 * count. The Size theme's keywords step extends this one.
 */
public class EditKeywordsPage extends com.britevan.themes.color.tasks.EditKeywordsPage {
	
	/**
	 * The copied listing's sizes: the keyword words carrying an inch mark, each once, in page order.
	 * EditVariations types them as the size values.
	 */
	public static ArrayList<String> ALL_SIZES = new ArrayList<String>();
	
	/**
	 * Refills ALL_SIZES from every keyword box, shown or not, so the title step can call it before
	 * any keyword is rewritten.
	 */
	public static void readSizes(){
		ALL_SIZES.clear();
		for(WebElement textbox : Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"))){
			for(String word : textbox.getAttribute("value").split(" ")){
				// Words are split on single spaces and compared exactly, so 10" and 10", are two
				// entries.
				if(word.contains("\"") && !ALL_SIZES.contains(word)){
					ALL_SIZES.add(word);
				}
			}
		}
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Keywords");
		changeKeyWords();
		// The wait is for variation_theme, the dropdown that EditVariations.activate() looks for.
		Helper.navigateToTab("variations-tab", "variation_theme");
	}
	
	/**
	 * What the original color turns into: the color count here, the current color in the Size theme.
	 */
	protected String newColor() {
		return Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM";
	}
	
	/**
	 * The Color theme's keyword rule: in each shown box mentioning the original color, that color
	 * turns into newColor(), the first inch-marked word into the size count, and later ones are
	 * dropped.
	 */
	private void changeKeyWords(){
		for(WebElement textbox : Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"))){
			// The value is uppercased, so every rewritten keyword box ends up in upper case.
			String value = textbox.getAttribute("value").toUpperCase();
			if(textbox.isDisplayed() && value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
				String desiredText = "";
				boolean sizeFixed = false;
				for(String word : value.split(" ")){
					// contains, not equals, so a longer word holding the color, such as "REDDISH"
					// for "RED", is replaced too.
					if(word.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
						desiredText += newColor() + " ";
					} else if(word.contains("\"") && sizeFixed == false){
						// Example: "RED 10" 12" MUG" with 3 sizes and original color RED gives
						// newColor() + " 3 SIZES TO CHOOSE FROM MUG ".
						desiredText += ALL_SIZES.size() + " SIZES TO CHOOSE FROM ";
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
