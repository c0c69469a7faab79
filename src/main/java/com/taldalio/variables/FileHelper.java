package com.taldalio.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFileChooser;

public class FileHelper {

	private String path;

	/**
	 * Appends to the shared lists. If the chooser is cancelled, nothing is read.
	 */
	public void extractData() {
		File textFile  = getFile();
		if (textFile == null) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(new FileReader(textFile))) {

			String line = null;


			// Each line is expected as "term:minPrice:maxPrice"
			while ((line = reader.readLine()) != null){
				// Lines of four characters or fewer, or without two colons, are skipped. The
				// three lists stay index-aligned: "pen:2:5" adds "pen", "2" and "5".
				if (line.length() > 4 && line.indexOf(":") < line.lastIndexOf(":")){
					Variables.SEARCH_TERMS.add(line.substring(0, line.indexOf(":")));
					Variables.MIN_PRICE.add(line.substring(line.indexOf(":") + 1, line.lastIndexOf(":")));
					Variables.MAX_PRICE.add(line.substring(line.lastIndexOf(":") + 1));
				}
			}
		}
		catch (Throwable e1){
			e1.printStackTrace();
		}

	}

	private File getFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION){
			// Set only on approval, so getPath() returns null after a cancel.
			path = chooser.getSelectedFile().getAbsolutePath();
			return chooser.getSelectedFile();
		}
		else{
			return null;
		}
	}

	public String getPath() {
		return path;
	}
}
