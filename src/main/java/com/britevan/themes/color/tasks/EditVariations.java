package com.britevan.themes.color.tasks;

import com.britevan.tasks.Task;
import com.britevan.variables.FileInformation;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

/**
 * Makes one child row per color image of the current ASIN folder, submits, then moves on to the
 * next listing. The Size theme's EditVariations reuses its steps.
 */
public class EditVariations extends Task
{
	public boolean activate() 
	{
		// Checking size with findElements first stops findElement from throwing when the theme
		// dropdown is absent.
		return Variables.DRIVER.findElements(By.id("variation_theme")).size() >= 1 && Variables.DRIVER.findElement(By.id("variation_theme")).isDisplayed();
	}

	public void execute() 
	{
		System.out.println("Creating Variations");
		
		List<String> colors = FileInformation.getAllColors();
		
		// price() reads SIZES_COMPLETED, so every step that fills this listing must run before
		// incrementVariables advances it.
		createVariations("colorname", "color_name_key_1", colors);
		
		inputDefaultSettings();
		
		inputUPCS();
		
		inputColorValues(colors);
		
		// If the success text never shows, submitListing throws and removeUPCS does not run, so
		// the UPC file keeps the UPCs typed for this listing.
		submitListing();
		
		incrementVariables();
		
		removeUPCS();
		
		// openNextListing reads LISTINGS_COMPLETED, so it must follow incrementVariables.
		openNextListing();
	}
	
	/**
	 * Sizes advance first, then quantities, then the ASIN.
	 */
	protected void incrementVariables()
	{
		// Example: 2 size lines and 3 quantity lines give 6 listings per ASIN before
		// LISTINGS_COMPLETED moves on.
		Variables.SIZES_COMPLETED++;
		
		if(Variables.ALL_SIZES.size() == Variables.SIZES_COMPLETED)
		{
			Variables.SIZES_COMPLETED = 0;
			Variables.QUANTITES_COMPLETED++;
			
			if(Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED)
			{
				// Printed before LISTINGS_COMPLETED advances, so it names the ASIN just finished.
				System.out.println("ASIN "+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+" Completed!!!");
				Variables.QUANTITES_COMPLETED = 0;
				Variables.LISTINGS_COMPLETED++;
			}
		}
	}
	
	/**
	 * While ASINs remain, reads the current ASIN folder's color count and colors and searches that
	 * ASIN in the inventory; after the last, the browser closes and the JVM exits.
	 */
	protected void openNextListing()
	{
		if(Variables.ALL_ASINS.size() != Variables.LISTINGS_COMPLETED)
		{
			Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(Variables.LISTINGS_COMPLETED);
			Variables.ALL_COLORS = FileInformation.getAllColors();
			Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+";pagination:1;");
			Helper.waitByID("myitable-search");	
		}
		else
		{
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
			// The dialog is modal, so the JVM exits only after it is dismissed.
			JOptionPane.showMessageDialog(null, "All listings completed");
			System.exit(0);	
		}
	}
	
	protected void submitListing()
	{
		Helper.waitByID("main_submit_button");
		
		Variables.DRIVER.findElement(By.id("main_submit_button")).click();

		Helper.waitForTextByXPATH("//*[contains(text(),'Congratulations! Your product is now')]");
	}
	
	private void inputColorValues(List<String> colors)
	{
		List<WebElement> colorMapBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='color_map_gio_child']"));
		
		// One child row per color, in the order the colors were typed
		for(int i = 0; i < colorMapBoxes.size(); i++)
		{
			// There must be at least as many colors as boxes; with fewer colors, get(i) throws
			// IndexOutOfBoundsException.
			colorMapBoxes.get(i).sendKeys(colors.get(i));
			sleep(500);
		}
	}
	
	protected void inputUPCS()
	{
		for(WebElement upcCombo: Variables.DRIVER.findElements(By.cssSelector("select[id*='product_id_type_gio_']")))
		{
			// Every row's id type is set to UPC before any number is typed.
			new Select(upcCombo).selectByValue("upc");
			sleep(500);
		}
		
		for(WebElement upcBox: Variables.DRIVER.findElements(By.cssSelector("input[id*='product_id_gio_']")))
		{
			// Each UPC box takes the next unused UPC, so UPCS_COMPLETED advances once per box.
			upcBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			Variables.UPCS_COMPLETED++;
			sleep(500);
		}
	}
	
	/**
	 * Fills the first row with quantity 1000, condition new and the price, then applies it to every
	 * child row.
	 */
	protected void inputDefaultSettings()
	{
		Variables.DRIVER.findElement(By.id("quantity-first-row")).sendKeys("1000");
		
		new Select(Variables.DRIVER.findElement(By.id("condition_type-first-row"))).selectByValue("new, new");
		
		// Rounded to the cent, so 3 x 1.10 is typed as 3.3, not 3.3000000000000003.
		Variables.DRIVER.findElement(By.id("standard_price-first-row")).sendKeys(String.valueOf(Math.round(price() * 100) / 100.0));
		
		Variables.DRIVER.findElement(By.xpath("//*[@id='variation-form-menu']/div/div[6]/table/thead/tr[2]/td[1]/input")).click();
		
		sleep(1000);
		
		Variables.DRIVER.findElement(By.name("apply-changes")).click();
		
		// These are fixed pauses, not waits: 1 s after the click and 5 s for the applied changes
		// before the UPCs are typed.
		sleep(5000);
	}
	
	/**
	 * The price after the colon of the size line times the quantity, e.g. "10 inch:4.5" with
	 * quantity 3 gives 13.5.
	 */
	protected double price()
	{
		String fullSizeLine = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		
		// A line with no colon is read whole, so "5" gives 5, but "10 inch" throws
		// NumberFormatException.
		return Double.valueOf(fullSizeLine.substring(fullSizeLine.indexOf(":")+1)) *
			   Double.valueOf(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
	}
	
	/**
	 * Chooses the variation theme, types each value into the key box followed by TAB, and creates
	 * the child rows.
	 */
	protected void createVariations(String theme, String keyBoxId, List<String> values)
	{
		new Select(Variables.DRIVER.findElement(By.id("variation_theme"))).selectByValue(theme);
		
		Helper.waitByID(keyBoxId);
		
		Variables.DRIVER.findElement(By.id(keyBoxId)).click();
		
		Actions action = new Actions(Variables.DRIVER);
		
		for(String value: values)
		{
			action.sendKeys(value);
			sleep(500);
			// TAB after each value moves the focus on to the next key box.
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}
		
		Variables.DRIVER.findElement(By.name("create-variations")).click();
	}
	
	private final void sleep(long time)
	{
		try 
		{
			Thread.sleep(time);
		} 
		catch (InterruptedException e) 
		{
			// An interrupt only ends this pause early; the thread's interrupt flag stays cleared.
			e.printStackTrace();
		}
	}
	
	// Rewrites the UPC file with only the UPCs that have not been used yet
	protected void removeUPCS()
	{
		try 
		{
			// FileWriter truncates the file on open, so the old contents are replaced.
			BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
			
			// Example: with 10 UPCs and 4 used, the last 6 are written. ALL_UPCS and
			// UPCS_COMPLETED stay as they were, so the in-memory index still points at the next
			// unused UPC.
			for(int upc = Variables.UPCS_COMPLETED; upc < Variables.ALL_UPCS.size(); upc++)
			{
				writer.write(Variables.ALL_UPCS.get(upc));
				writer.newLine();
			}
			
			writer.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

}
