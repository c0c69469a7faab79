/*
 * Deletes repeated listings: it finds each identifier that occurs more than once in the loaded
 * list, opens the inventory page searched for that identifier, and clicks Delete from every row's
 * split dropdown. Each deletion is confirmed with an Enter key press from an OS-level Robot. main
 * only shows the JanitorUI window. start runs later, from that window's Start button, after Browse
 * has filled Variables.INVENTORY_ASINS. All browser work goes through the one static driver and
 * wait held in Constants.
 */
package com.jaltarex;

import com.jaltarex.ui.JanitorUI;
import com.jaltarex.variables.Constants;
import com.jaltarex.variables.Variables;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class JanitorMain
{

	public static void main(String[] args)
	{
		try {
			// If the native look and feel fails to load, only a trace is printed and the window
			// opens with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		
		JanitorUI gui = new JanitorUI();
		gui.setVisible(true);

	}
	
	public void start()
	{
		// Only identifiers that occur at least twice are processed, and each is processed once,
		// however many copies it has.
		ArrayList<String> asinsToDelete = getDeletedASINS();
		
		for(String asin : asinsToDelete) {
			Constants.DRIVER.get("https://sellercentral.amazon.com/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + asin + ";pagination:1;");
			
			// findElements does not wait and would return an empty list on a page still loading,
			// so the dropdown buttons are awaited first.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("button[data-action*='a-splitdropdown-button']")));
			
			List<WebElement> dropDownList = Constants.DRIVER.findElements(By.cssSelector("button[data-action*='a-splitdropdown-button']"));
			
			// Each dropdown is opened in turn, but the delete link taken is the first matching one
			// in the whole page, not one looked up inside this dropdown.
			for(WebElement dropDown : dropDownList) {
				dropDown.click();
				
				Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("a[data-value*='delete']")));
				
				WebElement deleteButton = Constants.DRIVER.findElement(By.cssSelector("a[data-value*='delete']"));
				deleteButton.click();
				
				// The pause gives the confirmation time to appear, because Robot types into
				// whatever window has focus rather than going through the driver.
				sleep(2000);
				
				Robot robot = null;
				try {
					robot = new Robot();
				} catch (AWTException e) {
					e.printStackTrace();
				}
				robot.keyPress(KeyEvent.VK_ENTER);
				
				sleep(4000);
			}
		}
	}

	/**
	 * Keeps each value whose first and last positions differ, in first-seen order, adding it only
	 * once. For [A, B, A, C, A], A has index 0 and lastIndex 4, so it is added; B and C have equal
	 * indexes and are skipped. The later copies of A are stopped by contains. The result is [A].
	 */
	private ArrayList<String> getDeletedASINS()
	{
		ArrayList<String> asinsToDelete = new ArrayList<String>();
		
		for(String asin : Variables.INVENTORY_ASINS) {
			if(Variables.INVENTORY_ASINS.indexOf(asin) != Variables.INVENTORY_ASINS.lastIndexOf(asin)
					&& !asinsToDelete.contains(asin)) {
				asinsToDelete.add(asin);
			}
		}
		
		return asinsToDelete;
	}

	/**
	 * If the thread is interrupted, the trace is printed and the pause simply ends early.
	 */
	public void sleep(int time)
	{
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
