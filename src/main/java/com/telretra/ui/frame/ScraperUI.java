/*
 * Main window holding the scrape-type panel and a Start button. Pressing Start closes the window
 * and starts an ASINScraper run that matches the selected type.
 */
package com.telretra.ui.frame;

import com.telretra.ASINScraper;
import com.telretra.ui.components.ScrapeTypePanel;
import com.telretra.variables.Variables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class ScraperUI extends JFrame implements ActionListener {

	private ScrapeTypePanel scrapingTypePanel;
	private JButton startButton;

	public ScraperUI() {
		super("The Scraper");
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(scrapingTypePanel, BorderLayout.CENTER);
		add(startButton, BorderLayout.SOUTH);
	}

	private void componentDetails() {
		scrapingTypePanel = new ScrapeTypePanel();
		startButton = new JButton("Start");
		startButton.addActionListener(this);
	}

	private void frameDetails() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(306, 150);
		setResizable(false);
		setLocationRelativeTo(null);
		setLayout(new BorderLayout());
		// This later call overrides the setResizable(false) above, so the frame stays resizable.
		setResizable(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src.equals(startButton)) {
			// The window is disposed before scraping starts, so it is gone during the run.
			dispose();
			ASINScraper scraper = new ASINScraper();
			switch (scrapingTypePanel.getSelectedIndex()) {
			case 0:
				// Buyer scraping differs from competitor scraping only by setting SCRAPE_CHILDREN
				// before the same beginScraping call. Competitor runs keep the flag at its default
				// false.
				Variables.SCRAPE_CHILDREN = true;
				scraper.beginScraping();
				break;
			case 1:
				scraper.beginScraping();
				break;
			case 2:
				// Inventory runs go to a separate entry point and ignore the URL file controls.
				scraper.beginScrapingInventory();
				break;
			}
		}
	}
}
