package com.lannenex.variables;

public class Variables {

	public static boolean offerFound = false; /*True if a valid offer has been found on the offer listing page*/
	
	/**
	 * Index into the Constants customer lists.
	 */
	public static int customersCompleted = 0; /*How many customers you have bought from*/
	public static int quantityCompleted = 0; /*How many items you have bought for this customer*/
	
	public static int failedCarts = -1; /*Carts that you have created but failed to complete an order with*/
	
	/**
	 * While this is true, ChangeShippingAddress does not run.
	 */
	public static boolean addressFilled = false; /*True if you have already filled in your address on the pre-payment page*/
}
