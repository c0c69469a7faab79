/*
 * Holds one browser session and a 20-second wait bound to it. Both are created the first time the
 * class is touched, so the browser opens only when start first uses them.
 */
package com.jaltarex.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants
{
	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
