/*
 * Automates a run of browser purchases, one for each quantity unit of each customer row in the
 * shared Constants lists. It opens the sign-in page, then keeps polling an ordered list of
 * page-state tasks and runs every task whose activate() matches the page currently shown. The
 * tasks share progress through static Variables counters: customersCompleted indexes the current
 * row, and quantityCompleted counts the orders placed for it. Because each check reads the live
 * page, list order decides which handler acts first within a pass.
 */
package com.raldarel;

import com.raldarel.task.error.DeliveryChange;
import com.raldarel.task.error.WriteFailedOrders;
import com.raldarel.task.gather.GatherOffers;
import com.raldarel.task.gather.GatherShippingInformation;
import com.raldarel.task.miscellaneous.DuplicateOrder;
import com.raldarel.task.miscellaneous.OrderPlaced;
import com.raldarel.task.miscellaneous.ProfessionalAssemblyError;
import com.raldarel.task.miscellaneous.SignIn;
import com.raldarel.task.purchase.ChangeShippingAddress;
import com.raldarel.task.purchase.PlaceOrder;
import com.raldarel.task.purchase.SelectPayment;
import com.raldarel.task.purchase.SelectShippingOptions;
import com.raldarel.task.purchase.VerifyAddressChange;
import com.raldarel.variables.Constants;
import com.raldarel.variables.CustomerInformation;
import com.raldarel.variables.Variables;
import com.main.ui.task.Task;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AmazonBuyer {
	
	/**
	 * Built once in startProgram; the loop walks the tasks in this order on every pass.
	 */
	private final ArrayList<Task> taskList = new ArrayList<Task>();
	
	public void startProgram() throws InterruptedException {       
		// Gets customer information
		CustomerInformation customerInfo = new CustomerInformation();
		customerInfo.getCustomerInfo();
		
		// Loads URL
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		
		// Assumes every list is as long as FULL_NAMES, or get(i) throws.
		for(int i = 0; i < Constants.FULL_NAMES.size(); i++) {
			System.out.println(Constants.FULL_NAMES.get(i));
			System.out.println(Constants.ADDRESSES.get(i));
			System.out.println(Constants.ADDRESSES2.get(i));
			System.out.println(Constants.CITIES.get(i));
			System.out.println(Constants.STATES.get(i));
			System.out.println(Constants.ZIPS.get(i));
			System.out.println(Constants.QUANTITIES.get(i));
			System.out.println(Constants.ASINS.get(i));
			System.out.println("----------------------------------------------");
		}
		
		taskList.addAll(Arrays.asList(
			new SignIn(), new GatherOffers(), new GatherShippingInformation(),
			new ChangeShippingAddress(), new VerifyAddressChange(), new SelectShippingOptions(), new SelectPayment(),
			new ProfessionalAssemblyError(), new PlaceOrder(), new OrderPlaced(), new DuplicateOrder(), new WriteFailedOrders(),
			new DeliveryChange()
		));

		// The outer loop re-tests after a row is advanced. The inner guard checks the size first,
		// so QUANTITIES.get never gets an index past the end.
		while(Constants.FULL_NAMES.size() > Variables.customersCompleted) {
			while(Constants.FULL_NAMES.size() > Variables.customersCompleted
					&& Constants.QUANTITIES.get(Variables.customersCompleted) > Variables.quantityCompleted) {
				for (final Task task : taskList) {
					if (task.activate()) {
						task.execute();
						// Gives the page time to change before the next task's activate() reads
						// it.
						Thread.sleep(500);
					}
				}
			}
		}
	}
	
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		
		// Amazon buyer starts
		AmazonBuyer buyer = new AmazonBuyer();
		try {
			buyer.startProgram();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
