/*
 * Shared static state: three index-aligned lists of search terms and price bounds filled by
 * FileHelper, plus an int counter starting at 0.
 */
package com.taldalio.variables;

import java.util.ArrayList;

public class Variables {
	public static ArrayList<String> SEARCH_TERMS = new ArrayList<String>();
	public static int SEARCH_TERMS_DONE = 0;
	
	public static ArrayList<String> MIN_PRICE = new ArrayList<String>();
	public static ArrayList<String> MAX_PRICE = new ArrayList<String>();
}
