/*
 * Launches a Swing window under the system look and feel, and on start drives a Chrome session
 * through a polling loop: on each pass it asks every registered task whether the current page
 * suits it and runs the ones that say yes. Tasks share the browser, the wait and the progress
 * counters through static fields of Variables. The loop therefore ends only when some task raises
 * LISTINGS_COMPLETED to LISTINGS_TO_DO.
 */
package com.britevan;

import com.britevan.tasks.Task;
import com.britevan.ui.frame.BriteVanUI;
import com.britevan.variables.Variables;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class BriteVan {
	
	/**
	 * Callers fill this through getTaskList before start; list order decides which task looks at
	 * the page first on each pass.
	 */
	private final ArrayList<Task> taskList;

	{
		taskList = new ArrayList<>();
	}

	public static void main(String[] args) {
		try {
			// If the look and feel cannot be set, the stack trace is printed and the window still
			// opens with the default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		BriteVanUI gui = new BriteVanUI();
		gui.setVisible(true);
	}
	
	public void start(){
		Variables.DRIVER = new ChromeDriver();
		// The 20 is the timeout in seconds that every Variables.WAIT.until call uses.
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);
		Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		// With an empty task list, or if no task advances the counter, this loop never ends.
		while(Variables.LISTINGS_COMPLETED < Variables.LISTINGS_TO_DO){
			for(Task task : taskList){
				if(task.activate()){
					task.execute();
				}
			}
		}
		// close shuts the window and quit ends the driver session; System.exit then ends the JVM,
		// including Swing threads, once the dialog is dismissed.
		Variables.DRIVER.close();
		Variables.DRIVER.quit();
		JOptionPane.showMessageDialog(null, "All Variation Listings Completed");
		System.exit(0);
	}
	
	public ArrayList<Task> getTaskList() {
		return taskList;
	}
	
}
