/*
 * Fills in a size-by-color variation form in the browser for one quantity line of the current
 * ASIN, submits it, and moves the shared progress counters in Variables on to the next line or
 * ASIN. execute runs its steps in a fixed order: pick the theme, type colors and sizes, create the
 * rows, apply first-row defaults to every row, set the UPC type and value per row, fill the color
 * boxes, submit, then advance the counters and rewrite the UPC file. QUANTITES_COMPLETED,
 * LISTINGS_COMPLETED and UPCS_COMPLETED are static state that the next run reads to pick its
 * quantity line, ASIN and UPCs.
 */
package com.britevan.themes.sizecolor.tasks;

import com.britevan.tasks.Task;
import com.britevan.variables.FileInformation;
import com.britevan.variables.Helper;
import com.britevan.variables.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

public class EditVariations extends Task
{
	/**
	 * Holds the colors typed once each into the variation form, then is rebuilt in execute so each
	 * color repeats once per size, matching the color map boxes by index.
	 */
	private ArrayList<String> colors;
	
	public EditVariations()
	{
		colors = new ArrayList<String>();
	}
	
	public boolean activate() 
	{
		// Checking size with findElements first stops findElement from throwing
		// NoSuchElementException when the theme dropdown is absent.
		return Variables.DRIVER.findElements(By.id("variation_theme")).size() >= 1 && Variables.DRIVER.findElement(By.id("variation_theme")).isDisplayed();
	}

	public void execute() 
	{
		// Reloaded on every run, replacing the list made by the constructor or left over from the
		// last run.
		colors = FileInformation.getAllColors();
		
		selectThemeType();
		
		typeVariationValues();
		
		// The count is taken before clear, because the expansion loop reads
		// FileInformation.getAllColors again rather than this list.
		int numberOfColors = colors.size();
		
		colors.clear();
		
		// One color entry per size so the list lines up with the generated child rows
		for(int color = 0; color < numberOfColors; color++)
		{
			for(int size = 0; size < EditKeywordsPage.ALL_SIZES.size(); size++)
			{
				// With colors [A, B] and three sizes the list becomes A, A, A, B, B, B, six
				// entries for six color boxes.
				colors.add(FileInformation.getAllColors().get(color));
			}
		}
		
		// These steps fill fields in the rows that typeVariationValues created, so they must run
		// after it.
		inputDefaultSettings();
		
		inputUPCS();
		
		inputColorValues();
		
		submitListing();
		
		// Quantity and listing counters advance only after submitListing has returned, while
		// UPCS_COMPLETED was already advanced in inputUPCS.
		incrementVariables();

		// While ASINs remain, the current ASIN folder's color count is read and the ASIN searched
		// in the inventory; after the last, the browser closes and the JVM exits.
		if(Variables.ALL_ASINS.size() != Variables.LISTINGS_COMPLETED)
		{
			// LISTINGS_COMPLETED now names the next ASIN, or the same one when quantity lines
			// remain, so the color count and the search follow whichever ASIN is current.
			Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(Variables.LISTINGS_COMPLETED);
			Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+";pagination:1;");
			Helper.waitByID("myitable-search");	
		}
		else
		{
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
			JOptionPane.showMessageDialog(null, "All listings completed");
			System.exit(0);	
		}

	}
	
	private void incrementVariables()
	{
		// Printed before the increment so the index still names the quantity line just finished.
		System.out.println("Quantity "+Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED)+" Completed for ASIN "+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED));
		Variables.QUANTITES_COMPLETED++;
		
		// With three quantity lines the third run raises QUANTITES_COMPLETED to 3, equal to the
		// size, so the ASIN is marked done and the quantity index resets to 0. Until then the same
		// ASIN gets another listing with the next line.
		if(Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED)
		{
			System.out.println("ASIN "+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+" Completed!!!");
			Variables.LISTINGS_COMPLETED++;
			Variables.QUANTITES_COMPLETED = 0;
		}
		// Runs on every call, so the UPCs used by this listing leave the file even when the ASIN
		// still has quantity lines left.
		removeUPCS();
		
	}
	
	private void submitListing()
	{
		WebElement submit = Variables.DRIVER.findElement(By.id("main_submit_button"));
		
		submit.click();

		// Waits for the page's success text before control returns to execute.
		Helper.waitForTextByXPATH("//*[contains(text(),'Congratulations! Your product is now')]");
	}
	

	
	private void inputColorValues()
	{
		List<WebElement> colorMapBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='color_map_gio_child']"));
		
		// Box i gets colors entry i, and get(i) throws IndexOutOfBoundsException when the page
		// shows more boxes than the list has entries.
		for(int i = 0; i < colorMapBoxes.size(); i++)
		{
			colorMapBoxes.get(i).sendKeys(colors.get(i));
			sleep(500);
		}
		
		Helper.waitByID("main_submit_button");
	}
	
	private void inputUPCS()
	{
		// The id substring matches the product id type dropdown of every child row.
		List<WebElement> upcCombos = Variables.DRIVER.findElements(By.cssSelector("select[id*='product_id_type_gio_']"));
		
		for(WebElement upcCombo: upcCombos)
		{
			Select combo = new Select(upcCombo);

			combo.selectByValue("upc");
			
			sleep(500);
		}
		
		List<WebElement> upcBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='product_id_gio_']"));
		
		for(WebElement upcBox: upcBoxes)
		{
			// Each box takes the next unused UPC from the shared cursor, so six rows use six UPCs.
			// Running past the end of ALL_UPCS throws.
			upcBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			Variables.UPCS_COMPLETED++;
			
			sleep(500);
		}
	}
	
	private void inputDefaultSettings()
	{
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("quantity-first-row"));
		
		// The fixed quantity and the condition are set only on the first row and reach the others
		// through the apply-changes step below.
		quantityBox.sendKeys("1000");
		
		Select condition = new Select(Variables.DRIVER.findElement(By.id("condition_type-first-row")));
		
		condition.selectByValue("new, new");
		
		WebElement priceBox = Variables.DRIVER.findElement(By.id("standard_price-first-row"));
		
		// Line format is "quantity:price"
		String fullQuantityLine = Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED);
		
		// "10:2.5" gives quantity 10.0 and price 2.5, so the price box receives "25.0" (rounded to
		// the cent: "3:1.1" gives "3.3"). A line without ":" makes substring throw.
		double quantity = Double.valueOf(fullQuantityLine.substring(0,fullQuantityLine.indexOf(":")));
		
		double price = Double.valueOf(fullQuantityLine.substring(fullQuantityLine.indexOf(":")+1));
		
		priceBox.sendKeys(String.valueOf(Math.round(quantity * price * 100) / 100.0));
		
		// The header-row checkbox is ticked before apply-changes so the first-row values are
		// applied to the selected rows.
		WebElement checkBox = Variables.DRIVER.findElement(By.xpath("//*[@id='variation-form-menu']/div/div[6]/table/thead/tr[2]/td[1]/input"));
		
		checkBox.click();
		
		sleep(1000);
		
		WebElement applyChangesButton = Variables.DRIVER.findElement(By.name("apply-changes"));
		
		applyChangesButton.click();
		
		// The long pause gives the page time to apply the changes before inputUPCS looks up the
		// row fields.
		sleep(5000);
	}
	
	private void typeVariationValues()
	{
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name_key_1"));
		
		colorBox.click();
		
		Actions action = new Actions(Variables.DRIVER);
		
		for(String color: colors)
		{
			// sendKeys only queues the keys, so the pause falls before perform types them, not
			// between the color and the Tab.
			action.sendKeys(color);
			sleep(500);
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}
		
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name_key_3"));
		
		sizeBox.click();
		
		
		// Sizes come from EditKeywordsPage.ALL_SIZES, the same list execute uses to repeat each
		// color.
		for(String size: EditKeywordsPage.ALL_SIZES)
		{
			action.sendKeys(size);
			sleep(500);
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}
		
		WebElement addVariation = Variables.DRIVER.findElement(By.name("create-variations"));
		
		addVariation.click();
	}
		
	private void selectThemeType()
	{
		Select theme = new Select(Variables.DRIVER.findElement(By.id("variation_theme")));
		
		theme.selectByValue("sizename-colorname");	
		
		// Waits for the first color box, which typeVariationValues clicks next.
		Helper.waitByID("color_name_key_1");
	}
	
	private final void sleep(long time)
	{
		try 
		{
			// An interrupt is printed and swallowed, so the caller goes on after a shorter pause
			// and the thread's interrupt flag stays cleared.
			Thread.sleep(time);
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
	
	// Rewrites the UPC file with only the UPCs that have not been used yet
	private void removeUPCS()
    {
    	try 
    	{
    		// FileWriter without append empties the file first, so only what the loop writes
    		// remains.
    		BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
    		
    		// With ten UPCs loaded and six used, entries 6 to 9 are written, leaving four lines.
    		for(int upc = Variables.UPCS_COMPLETED; upc < Variables.ALL_UPCS.size(); upc++)
    		{
    			writer.write(Variables.ALL_UPCS.get(upc));
    			writer.newLine();
    		}
    		
    		writer.flush();
    		writer.close();
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
		}
    }

}
