/*
 * Shared browser drivers and their waits. All four are created when the class first loads: a
 * Chrome browser for normal scraping and an HtmlUnit driver for inventory scraping, each with its
 * own 20-second wait.
 */
package com.telretra.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	public static final WebDriver INVENTORY_DRIVER = new HtmlUnitDriver();
	public static final WebDriverWait INVENTORY_WAIT = new WebDriverWait(INVENTORY_DRIVER, 20);
}
