/*
 * Five rows, each a label, a read-only path field and a Browse button, let the user pick the ASIN,
 * size, UPC and quantity list files and the image directory. All buttons share one listener, which
 * opens a chooser through FileInformation, stores the resulting data in Variables static fields
 * and shows the chosen path. Choosing again replaces the earlier list entirely.
 */
package com.meldelia.ui.components;

import com.meldelia.variables.FileInformation;
import com.meldelia.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener {

	private JLabel asinListLabel;
	private JLabel imageDirectoryLabel;
	private JLabel sizesListLabel;
	private JLabel upcListLabel;
	private JLabel quantityListLabel;
	private JTextField asinListField;
	private JTextField imageDirectoryField;
	private JTextField sizesListField;
	private JTextField upcListField;
	private JTextField quantityListField;
	private JButton asinListButton;
	private JButton imageDirectoryButton;
	private JButton sizesListButton;
	private JButton upcListButton;
	private JButton quantityListButton;
	
	
	/**
	 * componentDetails must run before addComponents, because add throws on the still-null
	 * components.
	 */
	public FileSelectionPanel() {
		panelDetails();
		componentDetails();
		addComponents();
	}

	/**
	 * FlowLayout places components left to right in this order and wraps when a line is full, so
	 * the add order fixes the on-screen order.
	 */
	private void addComponents() {
		add(asinListLabel);
		add(asinListField);
		add(asinListButton);
		
		add(imageDirectoryLabel);
		add(imageDirectoryField);
		add(imageDirectoryButton);
		
		add(sizesListLabel);
		add(sizesListField);
		add(sizesListButton);
		
		add(upcListLabel);
		add(upcListField);
		add(upcListButton);
		
		add(quantityListLabel);
		add(quantityListField);
		add(quantityListButton);
	}

	private void componentDetails() {
		// Trailing spaces pad the labels to similar widths so the fields roughly line up.
		asinListLabel = new JLabel("ASIN List             ");
		imageDirectoryLabel = new JLabel("Image Locations ");
		sizesListLabel = new JLabel("Size List              ");
		upcListLabel = new JLabel("UPC List              ");
		quantityListLabel = new JLabel("Quantity List      ");
		
		asinListField = new JTextField();
		imageDirectoryField = new JTextField();
		sizesListField = new JTextField();
		upcListField = new JTextField();
		quantityListField = new JTextField();
		
		// Paths can only arrive through the choosers, since the fields cannot be typed into.
		textFieldDetails(asinListField, imageDirectoryField, sizesListField, upcListField, quantityListField);
		
		asinListButton = new JButton("Browse");
		// Every button registers this panel, and actionPerformed tells them apart by event source.
		asinListButton.addActionListener(this);
		
		imageDirectoryButton = new JButton("Browse");
		imageDirectoryButton.addActionListener(this);
		
		sizesListButton = new JButton("Browse");
		sizesListButton.addActionListener(this);
		
		upcListButton = new JButton("Browse");
		upcListButton.addActionListener(this);
		
		quantityListButton = new JButton("Browse");
		quantityListButton.addActionListener(this);
	}

	/**
	 * Each field gets a 350 by 20 preferred size, which FlowLayout honours.
	 */
	private void textFieldDetails(JTextField ... fields) {
		for(int i = 0; i < fields.length; i++) {
			fields[i].setEditable(false);
			fields[i].setPreferredSize(new Dimension(350, 20));
		}
	}

	private void panelDetails() {
		setLayout(new FlowLayout());
		setPreferredSize(new Dimension(435, 120));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		// Beyond storing the lines, this branch records the path in FileInformation.ASIN_FILE for
		// writeASINFile and creates one image folder per ASIN.
		if(src.equals(asinListButton)) {
			FileInformation fileInfo = new FileInformation(false);
			// A cancelled chooser (no file) leaves the list and its field as they were.
			if(fileInfo.getFile() == null) {
				return;
			}
			Variables.ALL_ASINS = fileInfo.getData();
			
			asinListField.setText(fileInfo.getFile().getAbsolutePath());
			FileInformation.ASIN_FILE = fileInfo.getFile().getAbsolutePath();
			
			fileInfo.createImageFolders();
			
		}else if(src.equals(imageDirectoryButton)) {
			// Passing true opens a directory-only chooser.
			FileInformation fileInfo = new FileInformation(true);
			if(fileInfo.getFile() == null) {
				return;
			}
			// IMAGE_DIRECTORIES must be set before getAllColors runs, because that method reads
			// this static field rather than the chooser's file.
			Variables.IMAGE_DIRECTORIES = fileInfo.getFile().getAbsolutePath();
			Variables.ALL_COLORS = fileInfo.getAllColors();
			
			imageDirectoryField.setText(Variables.IMAGE_DIRECTORIES);
			
		}else if(src.equals(sizesListButton)) {
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null) {
				return;
			}
			Variables.ALL_SIZES = fileInfo.getData();
			
			sizesListField.setText(fileInfo.getFile().getAbsolutePath());
			
		}else if(src.equals(upcListButton)) {
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null) {
				return;
			}
			Variables.ALL_UPCS = fileInfo.getData();
			// The File itself is also kept in Variables.UPC_FILE.
			Variables.UPC_FILE = fileInfo.getFile();
			
			upcListField.setText(fileInfo.getFile().getAbsolutePath());
		}else if (src.equals(quantityListButton)) {
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null) {
				return;
			}
			Variables.ALL_QUANTITES = fileInfo.getData();
			
			quantityListField.setText(fileInfo.getFile().getAbsolutePath());
		}
	}
	

}
