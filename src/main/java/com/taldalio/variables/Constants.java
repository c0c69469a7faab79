/*
 * Holds one ChromeDriver, started when the class first loads, and a 20-second wait bound to that
 * driver.
 */
package com.taldalio.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final WebDriver DRIVER = new ChromeDriver();

	public static final WebDriverWait WAIT = new WebDriverWait(Constants.DRIVER, 20);
}
