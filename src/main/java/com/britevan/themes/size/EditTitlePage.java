package com.britevan.themes.size;

import com.britevan.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The Size, Color theme's title step for a listing of one color: the current color replaces the
 * original one in the title and in the color boxes.
 */
public class EditTitlePage extends com.britevan.themes.sizecolor.tasks.EditTitlePage {
	
	/**
	 * COLORS_COMPLETED stays below the ALL_COLORS size because incrementVariables resets it to 0
	 * on reaching it.
	 */
	@Override
	protected String newColor() {
		return Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED);
	}
	
	/**
	 * Reads the original color first, then types the current one into color_name and color_map.
	 */
	@Override
	public void getListingVariables(){
		super.getListingVariables();
		for(String id : new String[] { "color_name", "color_map" }){
			WebElement colorBox = Variables.DRIVER.findElement(By.id(id));
			// Clearing first replaces the copied color instead of appending to it.
			colorBox.clear();
			colorBox.sendKeys(newColor());
		}
	}

}
