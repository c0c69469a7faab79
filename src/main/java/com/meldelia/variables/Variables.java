/*
 * Static state shared by the UI, the tasks and the worker threads: the browser driver and its
 * wait, the input lists, and progress counters.
 */
package com.meldelia.variables;

import java.io.File;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Variables {

	public static WebDriver DRIVER;
	public static WebDriverWait WAIT;
	
	/**
	 * Captured when the class is first initialized, not when Start is pressed.
	 */
	public static long START_TIME = System.currentTimeMillis();
	
	public static ArrayList<String> ALL_ASINS;
	public static ArrayList<String> ALL_COLORS;
	
	public static String IMAGE_DIRECTORIES = null;
	
	public static ArrayList<String> ALL_UPCS;
	public static ArrayList<String> ALL_SIZES;
	public static ArrayList<String> ALL_QUANTITES;
	
	/**
	 * The navigation tasks also use this as the index into ALL_ASINS.
	 */
	public static int LISTINGS_COMPLETED = 0;
	public static int UPCS_COMPLETED = 0;
	public static int SIZES_COMPLETED = 0;
	public static int QUANTITES_COMPLETED = 0;
	public static int TOTAL_LISTINGS_COMPLETED = 0;
	
	public static int LISTINGS_TO_DO = 0;
	
	public static File UPC_FILE = null;
}
