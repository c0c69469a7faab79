/*
 * Global mutable state shared across classes. ALL_URLS is reassigned by the file chooser, and the
 * others are filled by scraping.
 */
package com.telretra.variables;

import java.util.ArrayList;

public class Variables {

	public static ArrayList<String> ALL_ASINS = new ArrayList<>();
	public static ArrayList<String> ALL_URLS = new ArrayList<>();
	public static ArrayList<String> ALL_STATUS = new ArrayList<>();
	public static ArrayList<String> ALL_VARIATION_URLS = new ArrayList<>();
	public static boolean SCRAPE_CHILDREN = false;
}
