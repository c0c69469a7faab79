/*
 * Holds mutable static state for the lister; both lists stay null until a file is browsed.
 */
package com.telvinix.variables;

import java.util.ArrayList;

public class Variables {
	public static int completedListings = 0;
	public static ArrayList<String> ALL_ASINS = null;
	public static ArrayList<String> BANNED_ASINS = null;
	public static String QUANTITY = "";
}
