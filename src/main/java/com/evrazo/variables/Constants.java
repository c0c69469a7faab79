/*
 * Holds one shared Chrome browser session and a 25-second wait bound to it, both created when the
 * class is first loaded.
 */
package com.evrazo.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

    public static final WebDriver DRIVER = new ChromeDriver();
    public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 25);
}
