/*
 * Builds a fixed-size launcher window of tool buttons and starts the matching tool when one is
 * pressed. The constructor creates the buttons before adding them, because addComponents registers
 * this frame as each button's listener and would throw on a still-null field. actionPerformed
 * compares the event source against each button field in turn. Most tools start through their main
 * method with null arguments, while the tracker opens its own frame and Returns is run directly.
 */
package com.main.ui.frame;

import com.albelio.Photographer;
import com.britevan.BriteVan;
import com.evrazo.ThePricer;
import com.jalravia.ui.frame.TrackerUI;
import com.jaltarex.JanitorMain;
import com.lannenex.AmazonBuyer2;
import com.meldelia.MeldeLiaMain;
import com.raldarel.AmazonBuyer;
import com.selvetia.SelveTia;
import com.taldalio.LimiterMain;
import com.telretra.ASINScraper;
import com.telvinix.AmazonLister;
import com.velbelix.TheInventory;
import com.weldenex.Returns;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The launcher MainTool shows once the user's files are loaded: one button per tool.
 */
public class ToolUI extends JFrame implements ActionListener {

	/**
	 * Each field is both a grid cell and an event source, and actionPerformed tells the buttons
	 * apart by identity. A new button therefore needs a field, an entry in addComponents' array
	 * and a branch in actionPerformed.
	 */
	private JButton photographer, variations, pricer, tracker, janitor, buyer, buyer2, listerSr, fighter, limiter,
			scraper, lister, inventory, returns;

	public ToolUI() {
		super("Amazon Tools");
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		// The array order sets the grid order. Buttons fill the rows left to right, so
		// photographer and variations share the first row.
		for (JButton button : new JButton[] { photographer, variations, pricer, tracker, janitor, buyer, buyer2,
				listerSr, fighter, limiter, scraper, lister, inventory, returns }) {
			button.addActionListener(this);
			add(button);
		}
	}

	private void componentDetails() {
		photographer = new JButton("The Photographer");
		variations = new JButton("Mr Variations");
		pricer = new JButton("The Pricer");
		tracker = new JButton("Tracker");
		janitor = new JButton("The Janitor");
		buyer = new JButton("Amazon Buyer");
		buyer2 = new JButton("Amazon Buyer 2");
		listerSr = new JButton("The Lister Sr");
		fighter = new JButton("Feedback Fighter");
		limiter = new JButton("The Limiter");
		scraper = new JButton("The Scraper");
		lister = new JButton("Amazon Lister");
		inventory = new JButton("The Inventory");
		returns = new JButton("Returns");
	}

	private void frameDetails() {
		// Closing the launcher ends the whole JVM, with every tool started from it.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(360, 300);
		setResizable(false);
		setLocationRelativeTo(null);
		// Seven rows of two hold exactly the fourteen buttons; a fifteenth would make GridLayout
		// add a third column.
		setLayout(new GridLayout(7, 2));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Every tool runs on the Swing event thread; the two buyers and Returns start their run at
		// once and keep the launcher busy until it ends.
		Object src = event.getSource();
		if (src.equals(photographer))
			Photographer.main(null);
		else if (src.equals(variations))
			BriteVan.main(null);
		else if (src.equals(pricer))
			ThePricer.main(null);
		else if (src.equals(tracker))
			new TrackerUI().setVisible(true);
		else if (src.equals(janitor))
			JanitorMain.main(null);
		else if (src.equals(buyer))
			AmazonBuyer.main(null);
		else if (src.equals(buyer2))
			AmazonBuyer2.main(null);
		else if (src.equals(listerSr))
			MeldeLiaMain.main(null);
		else if (src.equals(fighter))
			SelveTia.main(null);
		else if (src.equals(limiter))
			LimiterMain.main(null);
		else if (src.equals(scraper))
			ASINScraper.main(null);
		else if (src.equals(lister))
			AmazonLister.main(null);
		else if (src.equals(inventory))
			TheInventory.main(null);
		else if (src.equals(returns))
			new Returns().fulfillReturns();
	}

}
