/*
 * Fills in the image tab of each collected listing page, uploads a matching file, submits, and
 * loads the next listing URL. Progress is held in Variables: LISTING_URLS and LISTINGS_COMPLETED
 * within one ASIN, IMAGE_INDEX as a count for that ASIN, and ASINS_COMPLETED as the current ASIN.
 * When the URLs run out, it resets those values and loads the next ASIN's inventory search, which
 * GrabListings activates on. After the last ASIN it closes the browser and exits.
 */
package com.albelio.tasks.inputting;

import com.main.ui.task.Task;
import com.albelio.variables.Constants;
import com.albelio.variables.Variables;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class InputImage extends Task {

	private String title = "";
	
	@Override
	public boolean activate() {
		// Fires only on an edit page whose item name field exists and is visible, whose title
		// lacks Manage and whose source lacks the conflict message; the findElements check comes
		// first, so findElement is not reached when the field is absent.
		if (!Constants.DRIVER.getTitle().contains("Manage") && Constants.DRIVER.findElements(By.id("item_name")).size() >= 1 && Constants.DRIVER.findElement(By.id("item_name")).isDisplayed() && !Constants.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		while (Variables.LISTING_URLS.size() != Variables.LISTINGS_COMPLETED) {
			title = Constants.DRIVER.findElement(By.id("item_name")).getAttribute("value").toUpperCase();
			
			selectImageTab();
			System.out.println("Uploading Images");
			inputImage();
			
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			System.out.println("Submitting");
			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
			listButton.click();
			
			Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[contains(text(),'Congratulations! Your product is now')]")));
			
			// The counter steps by two, so the next URL loaded is two places on from the one just
			// used; with the counter at 2 after a reset, the following listing is read from index
			// 4.
			Variables.LISTINGS_COMPLETED += 2;
			Variables.IMAGE_INDEX++;
			System.out.println("Listing " + Variables.IMAGE_INDEX + " completed for ASIN " + Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED));
			
			if (Variables.LISTING_URLS.size() != Variables.LISTINGS_COMPLETED) {
				Constants.DRIVER.get(Variables.LISTING_URLS.get(Variables.LISTINGS_COMPLETED));
				Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
				
				// findElements waits up to the implicit timeout before returning empty, so this
				// polls until the new page shows its item name field.
				while (Constants.DRIVER.findElements(By.id("item_name")).size() == 0) {
					Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
				}
			} else {
				Variables.ASINS_COMPLETED++;
				Variables.LISTINGS_COMPLETED = 2;
				Variables.IMAGE_INDEX = 0;
				Variables.LISTING_URLS.clear();
				
				if (Variables.ASIN_LIST.size() != Variables.ASINS_COMPLETED) {
					Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
							+ Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED) + ";pagination:1;");
					break;
				} else {
					Constants.DRIVER.close();
					Constants.DRIVER.quit();
					JOptionPane.showMessageDialog(null, "All Images Uploaded");
					System.exit(0);
				}
			}
		}
	}
	
	private void selectImageTab() {
		WebElement tab = Constants.DRIVER.findElement(By.id("image-tab"));
		tab.click();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
	}
	
	private void inputImage() {
		String image = getImage();
		// A title that names no image keeps its images; the listing is still submitted unchanged.
		if (image == null) {
			return;
		}
		WebElement imageUpload = Constants.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]"));
		imageUpload.sendKeys(image);
		while (Constants.DRIVER.findElements(By.className("removeImageButton")).size() == 0) {
			Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}
	
	private String getImage() {
		File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
		File[] images = asinFolders[0].listFiles();
		
		System.out.println(title);
		for (File f : images) {
			System.out.println(f.getName().toUpperCase().subSequence(0, f.getName().toUpperCase().indexOf(".")));
			// Matches the file name up to its first dot as a substring of the title, so BLUE.jpg
			// gives BLUE, which the title LARGE BLUE MUG contains; the first match in listing
			// order wins.
			if (title.toUpperCase().contains(f.getName().toUpperCase().subSequence(0, f.getName().toUpperCase().indexOf(".")))) {
				return f.getAbsolutePath();
			}
		}
		
		return null;
	}

}
