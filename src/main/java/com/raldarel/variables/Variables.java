/*
 * Holds mutable run state shared by the tasks; customersCompleted selects the current row of the
 * customer lists in Constants.
 */
package com.raldarel.variables;

public class Variables 
{
	public static boolean offerFound = false;
	public static int customersCompleted = 0,
					  quantityCompleted = 0,
					  failedCarts = -1;
	public static boolean addressFilled = false;
}
