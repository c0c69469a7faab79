/*
 * Fills the shipping-address form on the address-selection page with the current customer's
 * details from the shared Constants lists. activate matches that page only when no address error
 * shows and Variables.addressFilled is false. execute opens the address editor, waits for the name
 * field, then clears, types and submits. Setting addressFilled afterwards keeps activate false, so
 * the form is not filled twice.
 */
package com.lannenex.task.purchase;

import com.lannenex.variables.Constants;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ChangeShippingAddress extends Task {

	@Override
	public boolean activate() {
		// The page text and the addressselect URL identify the page, and the two error texts rule
		// out a page that already reports address problems.
		if(Constants.DRIVER.getPageSource().contains("Select a shipping address") && 
				!Constants.DRIVER.getPageSource().contains("there's a problem with the address provided") && 
				!Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red") &&
				Constants.DRIVER.getCurrentUrl().contains("addressselect") && 
				Variables.addressFilled == false)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void execute()
	{
		WebElement edit = Constants.DRIVER.findElement(By.partialLinkText("Edit"));
		edit.click();
		
		// The form fields are located by id only once the name field is clickable, since an
		// earlier lookup could find no element.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("enterAddressFullName")));
		
		this.inputCustomerInformation();
	}
	
	private void inputCustomerInformation()
	{
		WebElement fullName = Constants.DRIVER.findElement(By.id("enterAddressFullName"));
		WebElement address1 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine1"));
		WebElement address2 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine2"));
		WebElement city = Constants.DRIVER.findElement(By.id("enterAddressCity"));
		WebElement state = Constants.DRIVER.findElement(By.id("enterAddressStateOrRegion"));
		WebElement zip = Constants.DRIVER.findElement(By.id("enterAddressPostalCode"));
		WebElement number = Constants.DRIVER.findElement(By.id("enterAddressPhoneNumber"));
		
		WebElement ship = Constants.DRIVER.findElement(By.name("fromAddressEditToContinue"));
		
		// Clearing first stops typed values from being appended to an address already in the
		// fields.
		fullName.clear();
		address1.clear();
		address2.clear();
		city.clear();
		state.clear();
		zip.clear();
		number.clear();
		
		// Every list is read at index Variables.customersCompleted, so all lists must stay aligned
		// and hold an entry there, or get throws IndexOutOfBoundsException.
		fullName.sendKeys(Constants.FULL_NAMES.get(Variables.customersCompleted));
		address1.sendKeys(Constants.ADDRESSES.get(Variables.customersCompleted));
		address2.sendKeys(Constants.ADDRESSES2.get(Variables.customersCompleted));
		city.sendKeys(Constants.CITIES.get(Variables.customersCompleted));
		state.sendKeys(Constants.STATES.get(Variables.customersCompleted));
		zip.sendKeys(Constants.ZIPS.get(Variables.customersCompleted));
		number.sendKeys("8888888888");
		
		ship.click();
		
		Variables.addressFilled = true;
	}
}
