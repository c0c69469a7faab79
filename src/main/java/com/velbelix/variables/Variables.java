/*
 * Static state shared by the UI and the run. FileSelectionPanel replaces SEARCH_TERMS on each
 * Browse, and InventoryUI overwrites QUANTITY just before starting a run.
 */
package com.velbelix.variables;

import java.util.ArrayList;

public class Variables
{
	public static ArrayList<String> SEARCH_TERMS = new ArrayList<String>();
	public static ArrayList<String> LISTING_SKUS = new ArrayList<String>();
	public static ArrayList<String> LISTING_ASINS = new ArrayList<String>();
	public static String QUANTITY = "NULL";
}
