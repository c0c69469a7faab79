/*
 * On the description tab of the listing form, rewrites the product description and the displayed
 * key-feature bullets for the current variation, then moves on to the keywords tab. The
 * replacement values come from shared state: the color count in Variables.ASIN_COLOR_COUNT, the
 * size and quantity at SIZES_COMPLETED and QUANTITES_COMPLETED, and the color that EditTitlePage
 * stored earlier in ORIGINAL_COLOR. Both rewrites split the text on single spaces, substitute
 * words, and join the words again with a trailing space.
 */
package com.britevan.themes.color.tasks;

import com.britevan.tasks.Task;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditDescriptionPage extends Task {
	
	@Override
	public boolean activate() {
		// Checking size with findElements first stops findElement from throwing when
		// product_description is absent.
		if(!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") && Variables.DRIVER.findElements(By.id("product_description")).size() >= 1 && Variables.DRIVER.findElement(By.id("product_description")).isDisplayed()){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Description");
		if(Variables.DRIVER.findElements(By.id("product_description")).size() >= 1){
			changeDescription();
			changeKeyFeatures();
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		}
	}
	
	private void changeKeyFeatures(){
		// Only displayed panels are touched, and each branch below replaces the whole bullet, not
		// just the matched part.
		List<WebElement> bulletPanels = Variables.DRIVER.findElements(By.className("multiattribute-child"));
		for(WebElement panel : bulletPanels){
			if(panel.isDisplayed()){
				WebElement textBox = panel.findElement(By.cssSelector("input[id*='bullet_point']"));
				// The value is upper-cased, so the rebuilt text in the quantity branch comes out
				// in uppercase.
				String value = textBox.getAttribute("value").toUpperCase();
				// The color check comes first, so a bullet that holds both the color and a size
				// phrase becomes the color line.
				if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())){
					textBox.clear();
					textBox.sendKeys("Color: -" + Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM");
				} else if(value.contains("SIZES TO CHOOSE")){
					textBox.clear();
					String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
					// Only the part of the size entry before its first colon is typed, e.g.
					// "Large:2" types "Large"; an entry with no colon makes substring throw.
					textBox.sendKeys("Size:- " + currentSize.substring(0, currentSize.indexOf(":")));
				} else if(value.toUpperCase().contains("1 PURCHASE")){
					String[] text = value.split(" ");
					String desiredText = "";
					String previousWord = "";
					for(String word : text){
						// A number that directly follows a lone "=" becomes the current quantity,
						// e.g. "1 PURCHASE = 6 PIECES" with quantity 12 becomes "1 PURCHASE = 12
						// PIECES ".
						if(isStringAnInt(word) && previousWord.equals("=")){
							desiredText += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
							previousWord = word;
						} else{
							desiredText += word + " ";
							previousWord = word;
						}
					}
					textBox.clear();
					textBox.sendKeys(desiredText);
				}
			}
		}
	}
	
	private void changeDescription(){
		WebElement descriptionBox = Variables.DRIVER.findElement(By.id("product_description"));
		// The description is read with getText, whereas the bullets are read from their value
		// attribute.
		String[] currentDescription = descriptionBox.getText().split(" ");
		String desiredDescription = "";
		String previousWord = "";
		for(String word : currentDescription){
			// SIZES, TO, CHOOSE and FROM are dropped in any case and anywhere in the text, even
			// outside the old phrase; the color branch adds back "COLORS TO CHOOSE FROM".
			if(!word.equalsIgnoreCase("SIZES") && !word.equalsIgnoreCase("TO") && !word.equalsIgnoreCase("CHOOSE") && !word.equalsIgnoreCase("FROM")){
				// Unlike the title, this matches any one word of the color name, not only the whole
				// name.
				if(Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(word.toLowerCase())){
					desiredDescription += Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM ";
					previousWord = word;
				} else if(isStringAnInt(word) && previousWord.toUpperCase().contains("SIZES:")){
					String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
					desiredDescription += currentSize.substring(0, currentSize.indexOf(":"))  + " ";
					previousWord = word;
				} else if(isStringAnInt(word) && previousWord.equals("=")){
					desiredDescription += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
					previousWord = word;
				} else{
					desiredDescription += word + " ";
					previousWord = word;
				}
			}
		}
		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);
	}
	
	/**
	 * Integer.valueOf accepts a leading sign, so "+5" and "-3" count as numbers, while "5," and
	 * out-of-range values do not.
	 */
	private boolean isStringAnInt(String word){
		try{
			Integer.valueOf(word);
			return true;
		} catch(NumberFormatException e){
			return false;
		}
	}

}
