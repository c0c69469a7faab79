/*
 * Starts the listing tool: main sets the system look and feel and shows ListerUI, and startProgram
 * drives the browser through seller listings. startProgram opens the product search page, then
 * polls five page-detecting tasks once a second. Each task whose activate() matches the current
 * page runs execute(). The tasks advance Variables.completedListings, and the loop ends once that
 * counter equals the number of ASINs.
 */
package com.telvinix;

import com.telvinix.tasks.input.InputItemSpecifications;
import com.telvinix.tasks.listing.SearchListing;
import com.telvinix.tasks.listing.SelectListing;
import com.telvinix.tasks.miscellaneous.OrderPlaced;
import com.telvinix.tasks.miscellaneous.SignIn;
import com.telvinix.ui.ListerUI;
import com.telvinix.variables.Constants;
import com.telvinix.variables.Variables;
import com.main.ui.task.Task;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AmazonLister {

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		ListerUI gui = new ListerUI();
		gui.setVisible(true);
	}
	
	public void startProgram() {
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");
	
		ArrayList<Task> taskList = new ArrayList<Task>();
		taskList.addAll(Arrays.asList(new SignIn(), new OrderPlaced(), new SearchListing(),
				new SelectListing(), new InputItemSpecifications()));

		while(Variables.ALL_ASINS.size() != Variables.completedListings) {
					
			// Tasks are checked in list order within one pass, so several can run in the same pass
			// when each one's page appears after the step before it.
			for(Task task : taskList) {
				
				if(task.activate()) {
					task.execute();
				}	
			}
			sleep(1000);
		}
		JOptionPane.showMessageDialog(null, "Listings Completed");
	}

	private static void sleep(int time) {
		try {
			Thread.sleep(time);
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
}
