package com.britevan.themes.sizecolor.tasks;

import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The Color theme's description step (same page, same activate()), with the sizes turned into
 * their count and the quantity from the "quantity:price" line. The Size theme's description step
 * extends this one.
 */
public class EditDescriptionPage extends com.britevan.themes.color.tasks.EditDescriptionPage {
	
	@Override
	public void execute() {
		System.out.println("Changing Description");
		changeDescription();
		// The bullets are rewritten before the keywords tab opens; that tab then waits for
		// platinum_keywords1 to show.
		changeKeyFeatures();
		Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
	}
	
	/**
	 * What the original color turns into: the color count here, the current color in the Size theme.
	 */
	protected String newColor() {
		return Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM";
	}
	
	/**
	 * As in the Color theme, a shown bullet mentioning the color, "SIZES TO CHOOSE" or "1 PURCHASE"
	 * is rewritten, e.g. "Size: -3 SIZES TO CHOOSE FROM" or "1 PURCHASE = 12 PIECES ".
	 */
	private void changeKeyFeatures(){
		for(WebElement panel : Variables.DRIVER.findElements(By.className("multiattribute-child"))){
			// Hidden panels are skipped. The branches are tried in order, so a bullet naming both
			// the color and sizes gets only the color rewrite.
			if(panel.isDisplayed()){
				WebElement textBox = panel.findElement(By.cssSelector("input[id*='bullet_point']"));
				// The value is uppercased, so the "1 PURCHASE" branch writes its words back in
				// upper case.
				String value = textBox.getAttribute("value").toUpperCase();
				if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
					textBox.clear();
					textBox.sendKeys("Color: -" + newColor());
				} else if(value.contains("SIZES TO CHOOSE")){
					textBox.clear();
					textBox.sendKeys("Size: -" + EditKeywordsPage.ALL_SIZES.size() + " SIZES TO CHOOSE FROM");
				} else if(value.contains("1 PURCHASE")){
					String desiredText = "";
					String previousWord = "";
					for(String word : value.split(" ")){
						// Only a whole number right after "=" is replaced, so with quantity 10 "1
						// PURCHASE = 12 PIECES" becomes "1 PURCHASE = 10 PIECES ".
						desiredText += (EditTitlePage.isStringAnInt(word) && previousWord.equals("=") ? EditTitlePage.currentQuantity() : word) + " ";
						previousWord = word;
					}
					textBox.clear();
					textBox.sendKeys(desiredText);
				}
			}
		}
	}
	
	/**
	 * The Color theme's description rules, with the number after "SIZES:" turned into the size count.
	 */
	private void changeDescription(){
		WebElement descriptionBox = Variables.DRIVER.findElement(By.id("product_description"));
		String desiredDescription = "";
		String previousWord = "";
		for(String word : descriptionBox.getText().split(" ")){
			// The dropped words never become previousWord, so they cannot separate "SIZES:" from
			// its number.
			if(!word.equalsIgnoreCase("SIZES") && !word.equalsIgnoreCase("TO") && !word.equalsIgnoreCase("CHOOSE") && !word.equalsIgnoreCase("FROM")){
				// Any single word of the original color matches, so a two-word color like "DARK
				// BLUE" puts newColor() in twice.
				if(Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(word.toLowerCase())){
					desiredDescription += newColor() + " ";
				} else if(EditTitlePage.isStringAnInt(word) && previousWord.toUpperCase().contains("SIZES:")){
					desiredDescription += EditKeywordsPage.ALL_SIZES.size() + " SIZES TO CHOOSE FROM ";
				} else if(EditTitlePage.isStringAnInt(word) && previousWord.equals("=")){
					desiredDescription += EditTitlePage.currentQuantity() + " ";
				} else{
					desiredDescription += word + " ";
				}
				previousWord = word;
			}
		}
		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);
	}

}
