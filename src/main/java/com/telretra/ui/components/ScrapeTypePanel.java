/*
 * Swing panel for choosing the scrape type and, for types that need it, a URL list file. The combo
 * and the Browse button both send events to this panel's actionPerformed. Choosing index 2 hides
 * the file controls, and Browse loads the chosen file's lines into Variables.ALL_URLS. ScraperUI
 * reads the chosen type through getSelectedIndex.
 */
package com.telretra.ui.components;

import com.telretra.variables.FileInformation;
import com.telretra.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScrapeTypePanel extends JPanel implements ActionListener {

	private JLabel scrapeTypeLabel;
	private JComboBox<String> scrapingTypeCombo;
	private JLabel textFileLabel;
	private JTextField textFileField;
	private JButton browseButton;

	public ScrapeTypePanel() {
		panelDetails();
		panelComponents();
		addComponents();
	}

	private void addComponents() {
		add(scrapeTypeLabel);
		add(scrapingTypeCombo);
		add(textFileLabel);
		add(textFileField);
		add(browseButton);
	}

	private void panelComponents() {
		// Label
		scrapeTypeLabel = new JLabel("Scrape Type:");
		scrapeTypeLabel.setFont(new Font("Arial", 15, 15));
		// Combo box
		scrapingTypeCombo = new JComboBox<>();
		scrapingTypeCombo.setPreferredSize(new Dimension(130, 24));
		scrapingTypeCombo.addItem("Buyer Scraping");
		scrapingTypeCombo.addItem("Competitor Scraping");
		scrapingTypeCombo.addItem("Inventory Scraping");
		// The panel listens to its own combo so that changing the type can show or hide the file
		// controls.
		scrapingTypeCombo.addActionListener(this);
		// Label
		textFileLabel = new JLabel("URL List: ");
		textFileLabel.setFont(new Font("Arial", 15, 15));
		// Text Field
		textFileField = new JTextField();
		textFileField.setPreferredSize(new Dimension(130, 15));
		// Button
		browseButton = new JButton("Browse");
		browseButton.setPreferredSize(new Dimension(70, 20));
		browseButton.addActionListener(this);
	}

	private void panelDetails() {
		setLayout(new FlowLayout());
	}

	/**
	 * The index follows the order the items were added: 0 buyer, 1 competitor, 2 inventory.
	 * ScraperUI's switch relies on this order.
	 */
	public int getSelectedIndex() {
		return scrapingTypeCombo.getSelectedIndex();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src.equals(scrapingTypeCombo)) {
			switch (scrapingTypeCombo.getSelectedIndex()) {
			// Inventory scraping takes no URL file, so the label, field and button are removed.
			case 2:
				remove(textFileLabel);
				remove(textFileField);
				remove(browseButton);
				// After adding or removing components, revalidate makes FlowLayout lay them out
				// again and repaint redraws the panel. Without these calls the change may not
				// show.
				revalidate();
				repaint();
				break;
			default:
				// Adding a component that is already in the container moves it to the end.
				// Re-adding all three in order therefore keeps label, field, button together after
				// the combo.
				add(textFileLabel);
				add(textFileField);
				add(browseButton);
				revalidate();
				repaint();
				break;
			}
		} else if (src.equals(browseButton)) {
			FileInformation fileInfo = new FileInformation();
			// ALL_URLS is replaced, not appended to. If the dialog is cancelled, it becomes an
			// empty list and getFilePath returns null.
			Variables.ALL_URLS = fileInfo.getURLS();
			textFileField.setText(fileInfo.getFilePath());
		}
	}
}
