/*
 * Holds the state the purchase tasks share: one Chrome driver, a wait bound to it, the cart URL,
 * and parallel lists of order data filled by CustomerInformation.getCustomerInfo.
 */
package com.lannenex.variables;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	/*Used to store customer information*/
	
	public final static ArrayList<String> FULL_NAMES = new ArrayList<String>();
	/**
	 * Index n in each address list belongs to one entry, so values must be added to all of them
	 * together.
	 */
	public final static ArrayList<String> ADDRESSES = new ArrayList<String>();
	public final static ArrayList<String> ADDRESSES2 = new ArrayList<String>();
	public final static ArrayList<String> CITIES = new ArrayList<String>();
	public final static ArrayList<String> STATES = new ArrayList<String>();
	public final static ArrayList<String> ZIPS = new ArrayList<String>();
	public final static ArrayList<Integer> QUANTITIES = new ArrayList<Integer>();
	public final static ArrayList<String> ASINS = new ArrayList<String>();
	
	/**
	 * Created when the class loads, which starts the browser on first use of Constants.
	 */
	public final static WebDriver DRIVER = new ChromeDriver();
	
	/**
	 * Waits made with it give up after 20 seconds.
	 */
	public final static WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	
	public final static String CART_LINK = "http://www.amazon.com/gp/cart/view.html/ref=gno_cart";
}
