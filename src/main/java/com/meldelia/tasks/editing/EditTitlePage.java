/*
 * Rewrites an open product-edit page for one variation, using the next quantity and size from the
 * shared Variables lists and a color taken from an image file name. execute must run
 * assignListingVariables first, because changeQuantity, changeTitle and replaceSizeBoxes read the
 * static fields it sets. It then overwrites the package quantity, title, color, size and UPC
 * fields and moves on to the offer tab. InputImages later reads COLOR_NAME and IMAGES_IN_ASIN from
 * here.
 */
package com.meldelia.tasks.editing;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.io.File;
import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class EditTitlePage extends Task {
	
	/**
	 * Target package quantity, parsed from ALL_QUANTITES at QUANTITES_COMPLETED and written into
	 * the quantity box and the title.
	 */
	public static int QUANTTIY;
	/**
	 * Null when size_name has no "X", so the total-size replacements are skipped.
	 */
	public static String OLD_TOTAL_SIZE;
	public static String OLD_SMALL_SIZE;
	
	/**
	 * New small width times QUANTTIY, e.g. "5X7" with quantity 3 gives "15X7"; null like
	 * OLD_TOTAL_SIZE when the page size has no "X".
	 */
	public static String NEW_TOTAL_SIZE;
	public static String NEW_SMALL_SIZE;

	/**
	 * Page values captured before changeQuantity and replaceColorBoxes overwrite them.
	 */
	public static String ORIGINAL_QUANTITY;
	public static String ORIGINAL_COLOR;
	
	/**
	 * First listed image file name up to its first dot, e.g. "Red.jpg" gives "Red".
	 */
	public static String COLOR_NAME;
	
	/**
	 * File count of the current ASIN folder, taken before InputImages deletes a file.
	 */
	public static int IMAGES_IN_ASIN;
	
	@Override
	public boolean activate() {
		// findElements is checked first so the findElement on item_name cannot throw when the box
		// is absent.
		if(!Variables.DRIVER.getTitle().contains("Manage")&&Variables.DRIVER.findElements(By.id("item_name")).size() >= 1&&
				Variables.DRIVER.findElement(By.id("item_name")).isDisplayed()&&!Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Changing Title");
		
		System.out.println(Variables.DRIVER.getWindowHandles().size());
		
		// If size_name is not shown, switch-control is clicked; the wait and pause let the field
		// render before assignListingVariables reads it.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed()) {
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
		
		// assignListingVariables must come before changeQuantity, since it derives the old small
		// size from item_package_quantity, which changeQuantity overwrites.
		assignListingVariables();
		changeQuantity();
		
		sleep(500);
		
		changeTitle();
		
		sleep(500);
		
		// Runs after changeTitle, which still needs color_name's old value to recognise color
		// words.
		replaceColorBoxes();
		
		sleep(500);
		
		replaceSizeBoxes();
		
		sleep(500);
		
		inputUPC();
		
		sleep(500);
		
		Helper.navigateToTab("offer-tab", "standard_price");
	}
	
	private void inputUPC() {
		
			// The UPC index is advanced only in InputImages, after a conflict or a confirmed
			// listing.
			Select productIDCombo = new Select(Variables.DRIVER.findElement(By.id("external_product_id_type")));
			productIDCombo.selectByVisibleText("UPC");		
			
			WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
			
			productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
		
	}
	
	private void replaceSizeBoxes() {
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name"));
		// Example: value "4X6 Set", old small "4X6", new small "5X7" gives "5X7 Set";
		// String.replace changes every occurrence.
		String sizeValue = sizeBox.getAttribute("value").replace(OLD_SMALL_SIZE, NEW_SMALL_SIZE);
		
		
		sizeValue = OLD_TOTAL_SIZE != null ? sizeValue.replace(OLD_TOTAL_SIZE, NEW_TOTAL_SIZE) : sizeValue;
		
		sizeBox.clear();
		sizeBox.sendKeys(sizeValue);
		
		WebElement sizeMapBox = Variables.DRIVER.findElement(By.id("size_map"));
		
		String sizeMapValue = sizeMapBox.getAttribute("value").replace(OLD_SMALL_SIZE, NEW_SMALL_SIZE);
		
		sizeMapValue = OLD_TOTAL_SIZE != null ? sizeMapValue.replace(OLD_TOTAL_SIZE, NEW_TOTAL_SIZE) : sizeMapValue;
		
		sizeMapBox.clear();
		sizeMapBox.sendKeys(sizeMapValue);
	}
	
	private void replaceColorBoxes() {
		
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name"));
		
		ORIGINAL_COLOR = colorBox.getAttribute("value");
		
		colorBox.clear();
		colorBox.sendKeys(COLOR_NAME);
		
		WebElement colorMap = Variables.DRIVER.findElement(By.id("color_map"));
		
		colorMap.clear();
		colorMap.sendKeys(COLOR_NAME);
	}
	
	/**
	 * Kept as a field and updated for every word, so it carries over between calls.
	 */
	String previousWord = "";
	
	private void changeTitle() {
		// Lets only the first color word become COLOR_NAME; later color words are dropped.
		boolean colorChanged = false;
		
		WebElement title = Variables.DRIVER.findElement(By.id("item_name"));
		
		String[] titleText = title.getAttribute("value").split(" ");
		
		// An empty color_name splits to one empty string, which is skipped, so no word counts as a color.
		String[] allColors = Variables.DRIVER.findElement(By.id("color_name")).getAttribute("value").split(" ");
		
		String desiredTitle = "";
		
		for(String word : titleText) {
			// Branch order traced: "Frame 2PC 4X6 Red" with QUANTTIY 3, old small "4X6", new "5X7"
			// and color "Red" gives "Frame 3PC 5X7 " plus COLOR_NAME.
			if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord)) {
				desiredTitle += QUANTTIY + "PC ";
			}else if(isStringAnInt(word)&&!previousWord.toUpperCase().contains("EACH")) {
				desiredTitle += QUANTTIY + " ";
			}else if(OLD_TOTAL_SIZE != null && word.contains(OLD_TOTAL_SIZE)) {
				desiredTitle += NEW_TOTAL_SIZE + " ";
			}else if(word.contains(OLD_SMALL_SIZE)) {
				desiredTitle += NEW_SMALL_SIZE + " ";
			}else {
				//Color words are replaced once by the new color, plain words are kept
				boolean isWordAColor = false;
				for(String color : allColors) {
					if(!color.isEmpty() && word.contains(color)) {
						isWordAColor = true;
						if(!colorChanged) {
							desiredTitle += COLOR_NAME + " ";
							colorChanged = true;
						}
					}
				}
				if(!isWordAColor) {
					desiredTitle += word + " ";
				}
			}
			previousWord = word;
		}
		
		// desiredTitle ends with a trailing space from the last appended word.
		title.clear();
		title.sendKeys(desiredTitle);
	}
	
	private void changeQuantity() {
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		
		ORIGINAL_QUANTITY = quantityBox.getAttribute("value");
		
		// An empty value falls back to the box's min attribute.
		if(ORIGINAL_QUANTITY.isEmpty()) {
			ORIGINAL_QUANTITY = quantityBox.getAttribute("min");
		}
		
		quantityBox.clear();
		quantityBox.sendKeys(String.valueOf(QUANTTIY));
	}
	
	/**
	 * Integer.valueOf accepts a leading sign, so "-3" counts; "" or a value beyond int range
	 * returns false.
	 */
	private boolean isStringAnInt(String word) {
        try {
            Integer.valueOf(word);
            // is an integer!
            return true;
        } catch (NumberFormatException e) {
            // not an integer!
        	return false;
        }
	}
	
	/**
	 * Derives old and new sizes from the listing's own package quantity. With 2 there, "8X12" gives
	 * small "4X12", but a two-digit width like "12X18" keeps "12X18" as small and sets total to
	 * "24X18". A zero package quantity throws ArithmeticException.
	 */
	private void assignListingVariables() {
		QUANTTIY = Integer.valueOf(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED)); 
		OLD_TOTAL_SIZE = Variables.DRIVER.findElement(By.id("size_name")).getAttribute("value");
		
		if (OLD_TOTAL_SIZE.contains("X")) {
			WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
			int listingQuantity = Integer.valueOf(quantityBox.getAttribute("value").isEmpty() ? quantityBox.getAttribute("min") : quantityBox.getAttribute("value"));
			// Integer division truncates: "9X12" with package quantity 2 gives "4X12".
			OLD_SMALL_SIZE = String.valueOf((Integer.valueOf(OLD_TOTAL_SIZE.substring(0, OLD_TOTAL_SIZE.indexOf("X")))/listingQuantity)) + "X" + OLD_TOTAL_SIZE.substring(OLD_TOTAL_SIZE.indexOf("X")+1);
			
			if(OLD_TOTAL_SIZE.substring(0, OLD_TOTAL_SIZE.indexOf("X")).length() == 2) {
				OLD_SMALL_SIZE = OLD_TOTAL_SIZE;
				OLD_TOTAL_SIZE = String.valueOf(Integer.valueOf(OLD_SMALL_SIZE.substring(0, OLD_SMALL_SIZE.indexOf("X")))*listingQuantity) + "X" + OLD_SMALL_SIZE.substring(OLD_SMALL_SIZE.indexOf("X")+1);
			}
			
			String newSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
			// Takes the text before the first colon, e.g. "5X7:..." gives "5X7"; an entry without
			// a colon throws StringIndexOutOfBoundsException.
			NEW_SMALL_SIZE = newSize.substring(0, newSize.indexOf(":"));
			NEW_TOTAL_SIZE = String.valueOf(Integer.valueOf(NEW_SMALL_SIZE.substring(0, NEW_SMALL_SIZE.indexOf("X")))*QUANTTIY) + "X" + NEW_SMALL_SIZE.substring(NEW_SMALL_SIZE.indexOf("X")+1);
		}else {
			// Without an "X" the whole value serves as the small size.
			OLD_SMALL_SIZE = OLD_TOTAL_SIZE;
			String newSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
			NEW_SMALL_SIZE = newSize.substring(0, newSize.indexOf(":"));
			
			OLD_TOTAL_SIZE = null;
			NEW_TOTAL_SIZE = null;
		}
		
		// Sorted by name so LISTINGS_COMPLETED picks the same folder InputImages uploads from and
		// deletes in.
		File[] asinFolders = (new File(Variables.IMAGE_DIRECTORIES)).listFiles();
		Arrays.sort(asinFolders);
		
		File[] images = asinFolders[Variables.LISTINGS_COMPLETED].listFiles();
		
		IMAGES_IN_ASIN = images.length;
		
		// InputImages uploads and later deletes images[0] of this folder, so the next call reads
		// the next file's color.
		String fileName = images[0].getName();
		
		COLOR_NAME = fileName.substring(0, fileName.indexOf("."));
	}
	
	/**
	 * An interrupt ends the pause early; the exception is printed and not rethrown.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
