package com.britevan.themes.sizecolor.tasks;

import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The Color theme's title step (same page, same activate() and ORIGINAL_COLOR) for a listing whose
 * sizes become variations: the sizes turn into their count and the quantity comes from the
 * "quantity:price" line. The Size theme's title step extends this one.
 */
public class EditTitlePage extends com.britevan.themes.color.tasks.EditTitlePage {
	
	@Override
	public void execute() {
		System.out.println("Changing Title");
		// As in the Color theme, the advanced view is opened first.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed()){
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
		getListingVariables();
		// The sizes are read before the keywords step rewrites them, so every page knows their count.
		EditKeywordsPage.readSizes();
		changeTitle();
		sleep(500);
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		// Clearing first replaces the copied quantity instead of appending to it.
		quantityBox.clear();
		quantityBox.sendKeys(currentQuantity());
		sleep(500);
		Helper.navigateToTab("tang_description-tab", "product_description");
	}
	
	/**
	 * What the original color turns into in the title: the color count here, the current color in
	 * the Size theme.
	 */
	protected String newColor() {
		return Variables.ASIN_COLOR_COUNT + " COLORS";
	}
	
	/**
	 * The Color theme's title rules, with "IN 3" giving "IN <size count> SIZES" instead of the
	 * current size.
	 */
	private void changeTitle(){
		WebElement titleBox = Variables.DRIVER.findElement(By.id("item_name"));
		String desiredTitle = "";
		String previousWord = "";
		// Example: with 4 sizes and quantity "10", "IN 3" becomes "IN 4 SIZES", "SET OF 6" becomes
		// "SET OF 10", "EACH 6" is kept, and "12PCS" becomes "10PC".
		for(String word : titleBox.getAttribute("value").split(" ")){
			if(!word.equalsIgnoreCase("SIZES") && !word.equalsIgnoreCase("TO") && !word.equalsIgnoreCase("CHOOSE") && !word.equalsIgnoreCase("FROM")){
				// The whole word must equal the color, so unlike in the description only a
				// one-word color is replaced.
				if(word.equalsIgnoreCase(ORIGINAL_COLOR)){
					desiredTitle += newColor() + " ";
				} else if(isStringAnInt(word) && previousWord.toUpperCase().equals("IN")){
					desiredTitle += EditKeywordsPage.ALL_SIZES.size() + " SIZES ";
				} else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH")){
					desiredTitle += currentQuantity() + " ";
				} else if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord)){
					desiredTitle += currentQuantity() + "PC ";
				} else{
					desiredTitle += word + " ";
				}
				previousWord = word;
			}
		}
		titleBox.clear();
		titleBox.sendKeys(desiredTitle);
	}
	
	/**
	 * The quantity part of the current "quantity:price" line, e.g. "10:2.5" gives "10".
	 */
	public static String currentQuantity(){
		String quantityLine = Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED);
		// For a line without a colon, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		return quantityLine.substring(0, quantityLine.indexOf(":"));
	}
	
	/**
	 * A leading sign is allowed and only int-range values pass. "+5" and "-3" count, while
	 * "3000000000" and the empty words left by double spaces do not.
	 */
	static boolean isStringAnInt(String word){
		try{
			Integer.valueOf(word);
			return true;
		} catch(NumberFormatException e){
			return false;
		}
	}

}
