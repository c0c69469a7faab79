/*
 * main only shows the photo UI, while start() opens the sign-in page and then polls a fixed list
 * of four tasks. Each pass checks every task's activate() in list order and runs execute() for
 * those that return true, repeating until ASINS_COMPLETED is no longer below the ASIN list size.
 */
package com.albelio;

import com.main.ui.task.Task;
import com.albelio.tasks.inputting.InputImage;
import com.albelio.tasks.misc.SignIn;
import com.albelio.tasks.navigation.GrabListings;
import com.albelio.tasks.navigation.NavigateToListings;
import com.albelio.ui.frame.PhotoUI;
import com.albelio.variables.Constants;
import com.albelio.variables.Variables;

import java.util.ArrayList;
import java.util.Arrays;

public class Photographer {
	
	public static void main(String[] args) {
		PhotoUI photoUI = new PhotoUI();
		photoUI.setVisible(true);
	}
	
	public void start() {
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		taskList.addAll(Arrays.asList(new SignIn(), new NavigateToListings(), new GrabListings(), new InputImage()));
		
		while (Variables.ASIN_LIST.size() > Variables.ASINS_COMPLETED) {
			taskList.forEach(task -> {
				if (task.activate()) {
					task.execute();
				}
			});
		}
	}

}
