/*
 * Panel with a label, a read-only path field and a Browse button. Browse replaces
 * Variables.SEARCH_TERMS with whatever the imported FileHelper's getData returns and shows that
 * helper's getFilePath in the field. Because the list is replaced rather than appended to, each
 * Browse discards the terms from the previous file. InventoryUI places this panel above its Start
 * button.
 */
package com.velbelix.ui.components;

import com.albelio.variables.FileHelper;
import com.velbelix.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener
{

	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;

	public FileSelectionPanel()
	{
		// The layout is set and the widgets are created before addComponents adds them.
		panelDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents()
	{
		add(fileLabel);
		add(fileField);
		add(browseButton);
	}

	private void componentDetails()
	{
		fileLabel = new JLabel("Listings List:");
		fileField = new JTextField();
		fileField.setEditable(false);
		// The fixed preferred size keeps the read-only field at 190 pixels wide inside the
		// FlowLayout.
		fileField.setPreferredSize(new Dimension(190, 20));

		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
	}

	private void panelDetails()
	{
		setLayout(new FlowLayout());
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		// The button is the only source registered with this listener, so any other source is
		// ignored.
		if (src.equals(browseButton)) {
			FileHelper helper = new FileHelper();
			Variables.SEARCH_TERMS = helper.getData();
			fileField.setText(helper.getFilePath());
		}
	}
}
