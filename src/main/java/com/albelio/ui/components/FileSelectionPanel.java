/*
 * Swing panel with two rows, each holding a label, a read-only field and a Browse button: one row
 * chooses the ASIN list file and the other the image directory. The panel listens to both buttons
 * itself and writes the choices into Variables, where the browser tasks read them.
 */
package com.albelio.ui.components;

import com.albelio.variables.FileHelper;
import com.albelio.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener {
	private JLabel asinLabel;
	private JTextField asinField;
	private JButton asinBrowseButton;
	
	private JLabel imageLabel;
	private JTextField imageField;
	private JButton imageBrowseButton;
	
	public FileSelectionPanel() {
		// componentDetails must run before addComponents, because the components are null until it
		// creates them.
		panelDetails();
		componentDetails();
		addComponents();
	}
	
	private void addComponents() {
		add(asinLabel);
		add(asinField);
		add(asinBrowseButton);
		
		add(imageLabel);
		add(imageField);
		add(imageBrowseButton);
	}

	private void componentDetails() {
		asinLabel = new JLabel("ASIN List:");
		asinField = new JTextField();
		// Not editable, so the Browse button is the only way this path changes.
		asinField.setEditable(false);
		asinField.setPreferredSize(new Dimension(190, 20));
		asinBrowseButton = new JButton("Browse");
		asinBrowseButton.addActionListener(this);
		
		imageLabel = new JLabel("Images:  ");
		imageField = new JTextField();
		imageField.setEditable(false);
		imageField.setPreferredSize(new Dimension(190, 20));
		imageBrowseButton = new JButton("Browse");
		imageBrowseButton.addActionListener(this);
	}

	private void panelDetails() {
		setLayout(new FlowLayout());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		// Each button gets its own FileHelper; the ASIN branch replaces ASIN_LIST with whatever
		// getData returns and shows that helper's path.
		if (src.equals(asinBrowseButton)) {
			FileHelper helper = new FileHelper();
			Variables.ASIN_LIST = helper.getData();
			asinField.setText(helper.getFilePath());
		} else if (src.equals(imageBrowseButton)) {
			FileHelper helper = new FileHelper();
			File directory = helper.runDirectorySelector();
			// A cancelled chooser (null) leaves the image directory as it was.
			if (directory != null) {
				Variables.IMAGE_DIRECTORIES = directory.getAbsolutePath();
				imageField.setText(helper.getFilePath());
			}
		}
	}

}
