package com.jalravia.inputer.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileInformation {
	
	private File trackingFile;
	private ArrayList<String> customerOrders = new ArrayList<String>();
	
	/**
	 * Returns the stored list itself, so a second call appends further entries to it. A cancelled
	 * chooser leaves it as it is.
	 */
	public ArrayList<String> getCustomerOrders() {
		selectTrackingFile();
		if (trackingFile == null) {
			return customerOrders;
		}
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(trackingFile));
			String line = null;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (IOException e) { e.printStackTrace(); }
		// Each entry spans two lines in the file
		for (int i = 0; i + 1 < lines.size(); i = i + 2) {
			// Lines i and i+1 are joined with no separator; a last line without its pair is
			// dropped. Soft hyphens (U+00AD) become ASCII '-'.
			customerOrders.add(lines.get(i).replace("\u00ad", "-") + lines.get(i + 1).replace("\u00ad", "-"));
		}
		return customerOrders;
	}
	
	private void selectTrackingFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Text Files", "txt"));
		int returnValue = chooser.showOpenDialog(null);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
		    trackingFile = chooser.getSelectedFile();
		}
	}
	
}
