/*
 * One shared Chrome session, started on this class's first use, plus a wait bound to it that times
 * out after 20 seconds.
 */
package com.selvetia.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);

}
