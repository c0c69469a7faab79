/*
 * Builds the order-list row of the window: a read-only text field and a Browse button. Pressing
 * Browse opens a file chooser through FileHelper and shows the chosen file's path. FileHelper
 * keeps the chosen file in a static field, so later FileHelper instances read and write that same
 * file.
 */
package com.selvetia.ui.components;

import com.selvetia.variables.FileHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FighterPanel extends JPanel implements ActionListener {

	private JLabel orderLabel;
	private JTextField orderField;
	private JButton browseButton;

	public FighterPanel() {

		panelDetails();

		panelComponents();

		addComponents();

	}

	private void addComponents() {
		add(orderLabel);
		add(orderField);
		add(browseButton);
	}

	private void panelComponents() {
		orderLabel = new JLabel("Order ID List");
		orderField = new JTextField();
		orderField.setPreferredSize(new Dimension(100, 20));
		// The field is read-only, so the path changes only through the Browse button.
		orderField.setEditable(false);
		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
	}

	private void panelDetails() {
		setLayout(new FlowLayout());

	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src.equals(browseButton)) {
			FileHelper helper = new FileHelper();
			helper.getSelectedFile();
			orderField.setText(helper.getFilePath());
		}
	}

}
