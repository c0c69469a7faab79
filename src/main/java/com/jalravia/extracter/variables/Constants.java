/*
 * Field order matters: CUSTOMER_NAMES calls getFullNames, so loading this class opens the file and
 * page prompts before the driver and its 20-second wait exist.
 */
package com.jalravia.extracter.variables;

import com.jalravia.extracter.helper.FileInformation;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final FileInformation FILE_INFORMATION = new FileInformation();
	public static final ArrayList<String> CUSTOMER_NAMES = FILE_INFORMATION.getFullNames();
	public static final WebDriver DRIVER = new HtmlUnitDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	
}
