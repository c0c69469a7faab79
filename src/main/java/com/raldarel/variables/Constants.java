/*
 * Holds the state the tasks share: parallel per-customer shipping lists and item quantity and ASIN
 * lists filled from the packing slip, plus the single Chrome driver and its wait.
 */
package com.raldarel.variables;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants 
{
	public static final ArrayList<String> FULL_NAMES = new ArrayList<String>(),
			ADDRESSES = new ArrayList<String>(),
			ADDRESSES2 = new ArrayList<String>(),
			CITIES = new ArrayList<String>(),
			STATES = new ArrayList<String>(),
			ZIPS = new ArrayList<String>();
	
	public static final ArrayList<Integer> QUANTITIES = new ArrayList<Integer>();
	public static final ArrayList<String> ASINS = new ArrayList<String>();
	
	/**
	 * Chrome starts when this class is first loaded; WAIT allows each condition up to 20 seconds
	 * before it throws TimeoutException.
	 */
	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20); 
	public static final String CART_LINK = "http://www.amazon.com/gp/cart/view.html/ref=gno_cart";
}
