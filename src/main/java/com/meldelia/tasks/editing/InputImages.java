/*
 * Finishes a listing from the image step: uploads the current color image, swaps the UPC on a
 * conflict, submits, and on Amazon's confirmation advances the shared counters before reopening
 * inventory search. Progress lives in static counters in Variables. SIZES_COMPLETED runs inside
 * QUANTITES_COMPLETED, which runs over the images of the ASIN folder at LISTINGS_COMPLETED.
 * UPCS_COMPLETED and the UPC file advance on each success. Image choice and deletion rely on the
 * same sorted folder order EditTitlePage uses.
 */
package com.meldelia.tasks.editing;

import com.meldelia.variables.Helper;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class InputImages extends Task {

	@Override
	public boolean activate() {
		// findElements guards the findElement calls, so a missing upload input makes activate
		// false instead of throwing.
		if(!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") &&
				Variables.DRIVER.findElements(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]")).size() >= 1 &&
				Variables.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]")).isDisplayed()) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Uploading Image");
		
		
		// Returns only once a removeImageButton shows the upload landed.
		inputImage();
		
		sleep(1000);
		
		submitListing();
		
		WebElement listButton = Variables.DRIVER.findElement(By.id("main_submit_button"));
		
		listButton.click();
		
		// A listing is counted, and its UPC used up, only once Amazon confirms it; else the same
		// listing is made again.
		if(waitForCompletion()) {
			incrementVariables();
		}
		
		// Runs whether or not the listing was confirmed; unconfirmed, the counters stay put and
		// the same variation is built again.
		newListing();
		
	}
	
	private void submitListing() {
		Helper.navigateToTab("tang_vital_info-tab", "external_product_id");
		
		// Moves one UPC forward per call; the skipped UPC is also dropped from the file by
		// removeUPC after the next success.
		if(Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with the value")) {
			Variables.UPCS_COMPLETED += 1;
			
				WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
				
				productIDBox.clear();
				productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			
		}
		
		sleep(1000);
		
		// Refreshes every three seconds with no limit while the page body shows "We are sorry".
		while(Variables.DRIVER.findElement(By.tagName("body")).getText().contains("We are sorry")) {
			System.out.println("SE found - refreshing");
			Variables.DRIVER.navigate().refresh();
			
			sleep(3000);
		}
		
		Helper.waitByID("main_submit_button");
	}
	
	private boolean waitForCompletion() {
		try {
			// Any Throwable, including a timeout, lands in the catch.
			Variables.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[contains(text(),'Congratulations! Your product is now')]")));
			System.out.println("Message Found");
			
		}catch(Throwable t) {
			
			// No refresh happens while the page shows "(phone for mobile accounts)".
			if(!Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)")) {
				Variables.DRIVER.navigate().refresh();
				System.out.println("Refreshing - InputImages.java - waitForCompletion()");
				waitForPageLoad();
			}
			
		}
		// The result is read from the current page, after a refresh or not.
		return Variables.DRIVER.getPageSource().contains("Congratulations! Your product is now");
	}

	private void newListing() {
		System.out.println("New Listing Method Running");
		// The search uses the ASIN at LISTINGS_COMPLETED, which incrementVariables may have just
		// moved to the next ASIN.
		Variables.DRIVER.get(("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:") + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		
		// Refreshes with no pause or limit while the rights message shows.
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")) {
			Variables.DRIVER.navigate().refresh();
		}
	}
	
	private void incrementVariables() {
		System.out.println("Incrementing Variables");
		
		System.out.println("Size " + Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED).substring(0, Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED).indexOf(":")) + "Completed for Quantity " + Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		
		Variables.SIZES_COMPLETED += 1;
		Variables.UPCS_COMPLETED += 1;
		Variables.TOTAL_LISTINGS_COMPLETED += 1;
		
		// Called after UPCS_COMPLETED moves, so the UPC just used is left out of the rewritten
		// file.
		removeUPC();
		
		//Once every size is done, moves on to the next quantity; after the last quantity the used color image is removed.
		if(Variables.SIZES_COMPLETED == Variables.ALL_SIZES.size()) {
			// Example with 2 sizes and 3 quantities: sizes 0 and 1 run per quantity, and after
			// quantity 2 both counters return to 0 and the image is deleted.
			Variables.QUANTITES_COMPLETED += 1;
			Variables.SIZES_COMPLETED = 0;
							
			if(Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED) {
				System.out.println(EditTitlePage.COLOR_NAME + " Completed for ASIN " + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED));
				System.out.println("------------------------");
				Variables.SIZES_COMPLETED = 0;
				Variables.QUANTITES_COMPLETED = 0;
				removeColorImage();
			}
			
			// IMAGES_IN_ASIN was counted before removeColorImage deleted a file, so 1, with the
			// quantity count back at 0, means this folder's last image was just used for every quantity.
			if(Variables.QUANTITES_COMPLETED == 0 && EditTitlePage.IMAGES_IN_ASIN == 1) {
				System.out.println("ASIN " + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + " " + "Completed!");
				System.out.println("------------------------------------------");
				Variables.LISTINGS_COMPLETED += 1;
			}
		}
		
		waitForPageLoad();
		
		// After an hour (3600000 ms) since START_TIME, the browser is replaced by a new
		// ChromeDriver with a 20-second wait and opened at the sign-in page.
		if(System.currentTimeMillis() - Variables.START_TIME >= 3600000) {
			Variables.START_TIME = System.currentTimeMillis();
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
			
			Variables.DRIVER = new ChromeDriver();
			Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);
			
			Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		}
		
		// Equality is required; showMessageDialog blocks until dismissed, then the JVM exits.
		if(Variables.TOTAL_LISTINGS_COMPLETED == Variables.LISTINGS_TO_DO) {
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
			JOptionPane.showMessageDialog(null, "All Listings Completed");
			System.exit(0);
		}
	}
	
	private void removeColorImage() {
		File[] asinFolders = (new File(Variables.IMAGE_DIRECTORIES)).listFiles();
		Arrays.sort(asinFolders);
		
		//Get the images in the folder and add them to an array
		File[] images = asinFolders[Variables.LISTINGS_COMPLETED].listFiles();
		
		// Deletes the same first-listed file that getImage uploaded and EditTitlePage read the
		// color from.
		images[0].delete();
		
	}
	
	//Removes used UPC from file. 
	private void removeUPC() {
		try {
			// FileWriter without append truncates the file; with 10 UPCs and 4 used it then holds
			// the last 6, while ALL_UPCS in memory keeps its indices.
			BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
			for(int upc = Variables.UPCS_COMPLETED; upc < Variables.ALL_UPCS.size(); upc++) {
				writer.write(Variables.ALL_UPCS.get(upc));
				writer.newLine();
			}
			

			  writer.flush();
			  writer.close();
			  
			} catch (IOException e) {
				e.printStackTrace();
			}
		

	}
	
	private void inputImage() {
		WebElement imageUpload = Variables.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]"));
		
		imageUpload.sendKeys(getImage());
		// implicitlyWait only sets a timeout, so each findElements pass waits up to 5 seconds; the
		// loop has no limit.
		while(Variables.DRIVER.findElements(By.className("removeImageButton")).size() == 0) {
			Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}
	
	private String getImage() {
		
		File[] asinFolders = (new File(Variables.IMAGE_DIRECTORIES)).listFiles();
		Arrays.sort(asinFolders);
		
		// The folder index is LISTINGS_COMPLETED: sorted by name ("00 <ASIN>", "01 <ASIN>", ...),
		// the folders line up with ALL_ASINS.
		File[] images = asinFolders[Variables.LISTINGS_COMPLETED].listFiles();
		
		// sendKeys on a file input needs the full path.
		return images[0].getAbsolutePath();
	}
	
	private void waitForPageLoad() {
		try {
			// On a timeout the page is refreshed and the wait repeats, unless the phone text is
			// shown, which ends the method quietly.
			Variables.WAIT.until(ExpectedConditions.titleContains("Manage"));
		}catch(TimeoutException e) {
			if(!Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)")) {
				Variables.DRIVER.navigate().refresh();
				System.out.println("Refreshing - InputImages.java - waitForPageLoad()");
				waitForPageLoad();
			}
		}
	}
	
	/**
	 * Same behaviour as EditTitlePage.sleep.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
