/*
 * Creates one Chrome session, and a 20-second wait on it, when the class first loads.
 */
package com.telvinix.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(Constants.DRIVER, 20);
}
