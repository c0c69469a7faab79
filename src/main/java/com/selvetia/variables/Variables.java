/*
 * Shared lists of order IDs and their attempt counts, matched by index, plus a count of finished
 * orders.
 */
package com.selvetia.variables;

import java.util.ArrayList;

public class Variables {
	
	public static ArrayList<String> ORDER_IDS = new ArrayList<String>();
	
	public static ArrayList<Integer> ORDER_ID_ATTEMPTS = new ArrayList<Integer>();

	public static int ORDER_IDS_DONE = 0;

}
