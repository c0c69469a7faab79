/*
 * Holds process-wide mutable state in public static fields; LISTINGS_COMPLETED starts at 2 and the
 * other int counters at 0.
 */
package com.albelio.variables;

import java.util.ArrayList;

public class Variables {

	public static ArrayList<String> ASIN_LIST = new ArrayList<String>();
	public static ArrayList<String> LISTING_URLS = new ArrayList<String>();
	public static int ASINS_COMPLETED;
	public static int LISTINGS_COMPLETED = 2;
	public static int IMAGE_INDEX = 0;
	public static String IMAGE_DIRECTORIES;
	public static int IMAGES_COMPLETED;

}
