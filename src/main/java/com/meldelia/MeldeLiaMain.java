/*
 * Sets the system look and feel and shows the main window; when run on a thread, it opens a Chrome
 * session, prints how many listings the sizes, colors and quantities multiply to, and drives a
 * fixed list of page tasks. First, leading ASINs whose image folders are empty are pruned. Then
 * each pass calls activate on every task in order and execute on those that match the current
 * page. The tasks work together only through the page the driver is on and the static fields in
 * Variables. The loop ends once LISTINGS_COMPLETED reaches the ASIN count; then the browser closes
 * and the process exits.
 */
package com.meldelia;

import com.meldelia.tasks.editing.EditDescriptionPage;
import com.meldelia.tasks.editing.EditKeywordsPage;
import com.meldelia.tasks.editing.EditPricePage;
import com.meldelia.tasks.editing.EditTitlePage;
import com.meldelia.tasks.editing.InputImages;
import com.meldelia.tasks.miscellaneous.SignIn;
import com.meldelia.tasks.navigation.NavigateToListing;
import com.meldelia.tasks.navigation.SelectCopyListing;
import com.meldelia.ui.frame.MeldeLiaUI;
import com.meldelia.variables.FileInformation;
import com.meldelia.variables.Variables;
import com.main.ui.task.Task;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class MeldeLiaMain implements Runnable {

	public static void main(String[] args) {

		try {
			// If the look and feel cannot be set, the error is only printed and the window still
			// opens with the default look.
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());

		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		MeldeLiaUI listerUI = new MeldeLiaUI();

		listerUI.setVisible(true);
	}

	private void start() {

		// Pruning happens before the sign-in page loads, so the ASIN list and its folders are
		// trimmed before any task runs.
		removeBlankASINS();
		
		Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");

		ArrayList<Task> taskList = new ArrayList<>();

		// Order matters: within one pass the tasks are tried in this sequence, so a page reached
		// by one task's execute can be handled by a later task in the same pass.
		taskList.addAll(Arrays.asList(new SignIn(), new NavigateToListing(),
				new SelectCopyListing(), new EditTitlePage(), new EditDescriptionPage(),
				new EditKeywordsPage(), new EditPricePage(), new InputImages()));

		// LISTINGS_COMPLETED is not changed in this method; the loop keeps polling the tasks until
		// code elsewhere raises it to the ASIN count.
		while (Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size()) {
			for (Task task : taskList) {
				if (task.activate()) {
					task.execute();
				}
			}
		}

		Variables.DRIVER.close();

		JOptionPane.showMessageDialog(null, "All Listings Completed");
		System.exit(0);
	}

	private void removeBlankASINS() {

		File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
		// Sorting by path is what lets folder i be paired with ALL_ASINS entry i in the scan
		// below.
		Arrays.sort(asinFolders);
		ArrayList<Integer> indexToRemove = new ArrayList<Integer>();
		ArrayList<String> asinsToRemove = new ArrayList<String>();

		for (int i = 0; i < asinFolders.length; i++) {
			File[] images = asinFolders[i].listFiles();

			// Only the leading run of empty folders is collected: the first folder with images
			// stops the scan. For example, folders empty, empty, full, empty remove the first two
			// only.
			if (images.length == 0) {
				asinsToRemove.add(Variables.ALL_ASINS.get(i));
				indexToRemove.add(i);
			} else {
				break;
			}
		}

		for (int index : indexToRemove) {
			asinFolders[index].delete();
		}

		// List.remove(Object) drops only the first entry equal to each ASIN, so a duplicate later
		// in the list stays.
		for (String asin : asinsToRemove) {
			Variables.ALL_ASINS.remove(asin);
		}
		
		new FileInformation().writeASINFile();
	}

	public void run() {
		Variables.DRIVER = new ChromeDriver();
		// Both fields must be set before start(), because the tasks reach the browser only through
		// Variables, with a 20-second wait timeout.
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);

		// For example, 3 sizes, 2 colors and 4 quantities give 24 listings to do.
		Variables.LISTINGS_TO_DO = Variables.ALL_SIZES.size()
				* Variables.ALL_COLORS.size() * Variables.ALL_QUANTITES.size();

		System.out.println("Total Listings To Complete: "
				+ NumberFormat.getNumberInstance(Locale.US).format(
						Variables.LISTINGS_TO_DO));

		start();
	}
}
