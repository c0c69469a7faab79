/*
 * Shows a read-only path field and a Browse button in a flow layout. Browse builds a fresh
 * FileHelper and stores its search terms in the shared Variables.SEARCH_TERMS, which
 * ThePricer.start checks before doing anything. It then shows the helper's file path.
 */
package com.evrazo.ui.components;

import com.evrazo.variables.FileHelper;
import com.evrazo.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FileSelectionPanel extends JPanel implements ActionListener {

	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;

	public FileSelectionPanel() {
		panelDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(fileLabel);
		add(fileField);
		add(browseButton);
	}

	private void componentDetails() {
		fileLabel = new JLabel("Listings List:");
		fileField = new JTextField();
		// Not editable, so the shown path changes only through Browse.
		fileField.setEditable(false);
		fileField.setPreferredSize(new Dimension(190, 20));
		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
	}

	private void panelDetails() {
		setLayout(new FlowLayout());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src.equals(browseButton)) {
			FileHelper helper = new FileHelper();
			// Each click replaces the earlier terms rather than adding to them.
			Variables.SEARCH_TERMS = helper.getSearchTerms();
			fileField.setText(helper.getFilePath());
		}
	}
}
