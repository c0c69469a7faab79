/*
 * Holds shared objects created when the class first loads: the customer order list read through
 * FileInformation, and one Chrome browser session with a wait bound to it.
 */
package com.jalravia.inputer.variables;

import com.jalravia.inputer.helper.FileInformation;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final FileInformation FILE_INFORMATION = new FileInformation();
	/**
	 * Must stay below FILE_INFORMATION, because static fields initialize in textual order and it
	 * would otherwise read null.
	 */
	public static final ArrayList<String> CUSTOMER_ORDERS = FILE_INFORMATION.getCustomerOrders();

	public static final WebDriver DRIVER = new ChromeDriver();
	/**
	 * Waits built from this poll the same DRIVER for up to 20 seconds.
	 */
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
