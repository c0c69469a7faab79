/*
 * Shared, mutable identifier list that FileHelper appends to and JanitorMain reads; no shown code
 * clears it.
 */
package com.jaltarex.variables;

import java.util.ArrayList;

public class Variables
{
	public static ArrayList<String> INVENTORY_ASINS = new ArrayList<String>();
}
