/*
 * Fills in the checkout address form with the current customer's shipping details when the
 * address-selection page appears. activate checks the page text, the URL and the shared
 * Variables.addressFilled flag, and execute opens the edit form, waits for its name field, then
 * fills and submits it. The customer is chosen by Variables.customersCompleted, which indexes the
 * parallel lists in Constants. The flag is set after submitting, so this task does not fire again
 * on the same page.
 */
package com.raldarel.task.purchase;

import com.raldarel.variables.Constants;
import com.raldarel.variables.Variables;
import com.main.ui.task.Task;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ChangeShippingAddress extends Task
{
	@Override
	public boolean activate()
	{
		// Fires only on the address-selection page when it shows no address error and no
		// red-marked fields, and only while no address has been filled in this run.
		if(Constants.DRIVER.getPageSource().contains("Choose an address to continue checking out")
				&& !Constants.DRIVER.getPageSource().contains("there's a problem with the address provided") 
				&& !Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red")
				&& Constants.DRIVER.getCurrentUrl().contains("addressselect")
				&& !Variables.addressFilled)
		{	
			return true;
		}
		return false;
	}
	
	@Override
	public void execute()
	{	
		WebElement edit = Constants.DRIVER.findElement(By.partialLinkText("Edit"));
		edit.click();
		// The form fields are looked up right after this wait; without it, findElement could run
		// before the edit form is shown and throw NoSuchElementException.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("enterAddressFullName")));
		inputCustomerInformation();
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
		
		// Clearing first keeps any prefilled text from being kept in front of the typed values.
		fullName.clear();
		address1.clear();
		address2.clear();
		city.clear();
		state.clear();
		zip.clear();
		number.clear();
		
		// All six lists are read at the same customersCompleted index, so they must stay equal in
		// length and in step; an index past their end throws IndexOutOfBoundsException.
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
