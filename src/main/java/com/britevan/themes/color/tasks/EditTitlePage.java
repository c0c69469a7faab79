/*
 * First form step for a copied listing: switches to the advanced view, reads the original color,
 * and rewrites the title, package quantity and size fields for the current variation, then opens
 * the description tab. ORIGINAL_COLOR is public and static so the description and keyword steps,
 * which run on later tabs, can match the same color. Until this step runs, they see "NULL".
 */
package com.britevan.themes.color.tasks;

import com.britevan.tasks.Task;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditTitlePage extends Task{

	/**
	 * Set from color_name by getListingVariables and overwritten on each title step.
	 */
	public static String ORIGINAL_COLOR = "NULL";
	
	@Override
	public boolean activate() {
		// Stays inactive while the page shows the conflict message, even when the title field is
		// displayed.
		if(!Variables.DRIVER.getTitle().contains("Manage") && Variables.DRIVER.findElements(By.id("item_name")).size() >= 1 && Variables.DRIVER.findElement(By.id("item_name")).isDisplayed() && !Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with")){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Title");
		switchToAdvancedView();
		// This must run before changeTitle, because the color match reads ORIGINAL_COLOR.
		getListingVariables();
		changeTitle();
		sleep(500);
		changeQuantity();
		sleep(500);
		changeSizeBoxes();
		sleep(500);
		Helper.navigateToTab("tang_description-tab", "product_description");
	}
	
	private void changeSizeBoxes(){
		// Size and size map both get the part of the size entry before its first colon.
		String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name"));
		sizeBox.clear();
		sizeBox.sendKeys(currentSize.substring(0, currentSize.indexOf(":")));
		WebElement sizeMapBox = Variables.DRIVER.findElement(By.id("size_map"));
		sizeMapBox.clear();
		sizeMapBox.sendKeys(currentSize.substring(0, currentSize.indexOf(":")));
	}
	
	private void changeQuantity(){
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		quantityBox.clear();
		quantityBox.sendKeys(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
	}
	
	private void changeTitle(){
		WebElement titleBox = Variables.DRIVER.findElement(By.id("item_name"));
		String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		String[] titleText = titleBox.getAttribute("value").split(" ");
		String desiredTitle = "";
		String previousWord = "";
		for(String word : titleText){
			if(!word.equalsIgnoreCase("SIZES") && !word.equalsIgnoreCase("TO") && !word.equalsIgnoreCase("CHOOSE") && !word.equalsIgnoreCase("FROM")){
				// This is a whole-word match ignoring case, so a color of more than one word is
				// never replaced here.
				if(word.equalsIgnoreCase(EditTitlePage.ORIGINAL_COLOR)){
					desiredTitle += Variables.ASIN_COLOR_COUNT + " COLORS ";
					previousWord = word;
				} else if(isStringAnInt(word) && previousWord.toUpperCase().equals("IN")){
					desiredTitle += currentSize.substring(0, currentSize.indexOf(":")) + " ";
					previousWord = word;
				} else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH")){
					desiredTitle += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
					previousWord = word;
				} else if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord)){
					desiredTitle += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + "PC ";
					previousWord = word;
				} else{
					previousWord = word;
					desiredTitle += word + " ";
				}
			}
		}
		titleBox.clear();
		titleBox.sendKeys(desiredTitle);
	}
	
	private boolean isStringAnInt(String word){
		try{
			Integer.valueOf(word);
			return true;
		} catch(NumberFormatException e){
			return false;
		}
	}
	
	public void getListingVariables(){
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name"));
		ORIGINAL_COLOR = colorBox.getAttribute("value");
	}
	
	private void switchToAdvancedView(){
		// The advanced view is detected by size_name being displayed, and the toggle is clicked
		// only while that field is hidden.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed()){
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
	}
	
	public void sleep(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
