/*
 * Places browser orders for each customer loaded by CustomerInformation, one unit at a time, by
 * polling a fixed list of tasks and running every task whose activate() matches the current page.
 * The tasks share no references; they coordinate only through the static counters and flags in
 * Variables and through Constants, whose driver, wait and per-customer lists they all read. The
 * per-customer lists are parallel and indexed by Variables.customersCompleted, so each must be at
 * least as long as FULL_NAMES. The loop ends once customersCompleted reaches the customer count.
 */
package com.lannenex;

import com.lannenex.task.error.DeliveryChange;
import com.lannenex.task.error.WriteFailedOrders;
import com.lannenex.task.gather.GatherOffers;
import com.lannenex.task.gather.GatherShippingInformation;
import com.lannenex.task.miscellaneous.DuplicateOrder;
import com.lannenex.task.miscellaneous.OrderPlaced;
import com.lannenex.task.miscellaneous.ProfessionalAssemblyError;
import com.lannenex.task.miscellaneous.SignIn;
import com.lannenex.task.purchase.ChangeShippingAddress;
import com.lannenex.task.purchase.PlaceOrder;
import com.lannenex.task.purchase.SelectPayment;
import com.lannenex.task.purchase.SelectShippingOptions;
import com.lannenex.task.purchase.VerifyAddressChange;
import com.lannenex.variables.Constants;
import com.lannenex.variables.CustomerInformation;
import com.lannenex.variables.Variables;
import com.main.ui.task.Task;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AmazonBuyer2 {

	private final ArrayList<Task> taskList = new ArrayList<Task>();

	public void startProgram() throws InterruptedException {
		final CustomerInformation customerInfo = new CustomerInformation();
		customerInfo.getCustomerInfo();
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		// List order is the order each pass checks the tasks, so a task that changes the page
		// affects what the later tasks in the same pass see.
		taskList.addAll(Arrays.asList(new SignIn(), new GatherOffers(), new GatherShippingInformation(),
				new ChangeShippingAddress(), new VerifyAddressChange(), new SelectShippingOptions(),
				new SelectPayment(), new ProfessionalAssemblyError(), new PlaceOrder(), new OrderPlaced(),
				new DuplicateOrder(), new WriteFailedOrders(), new DeliveryChange()));
		for (int i = 0; i < Constants.FULL_NAMES.size(); i++) {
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
		// Finishing the last order never returns here: OrderPlaced exits the process. Failures and
		// skipped customers end the loop instead.
		while (Constants.FULL_NAMES.size() > Variables.customersCompleted) {
			// a failed last order moves past the final customer, so recheck the bound first
			while (Constants.FULL_NAMES.size() > Variables.customersCompleted
					&& Constants.QUANTITIES.get(Variables.customersCompleted) > Variables.quantityCompleted) {
				for (final Task task : this.taskList) {
					if (task.activate()) {
						task.execute();
						// The pause after each executed task gives the browser time to load before
						// the next activate() check reads the page.
						Thread.sleep(500);
					}
				}
			}
		}
	}

	public static void main(final String[] args) {
		try {
			// On failure the default look and feel stays in use; it styles the dialog OrderPlaced
			// shows.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		final AmazonBuyer2 buyer = new AmazonBuyer2();
		try {
			buyer.startProgram();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

}
