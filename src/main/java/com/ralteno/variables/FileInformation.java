/*
 * Opens a file chooser as soon as it is built and reads the chosen text file into one string.
 */
package com.ralteno.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;

public class FileInformation {
	private File file;
	
	public FileInformation() {
		file = runFileSelector();
	}
	
	private File runFileSelector() {
		JFileChooser fc = new JFileChooser();
		int input = fc.showOpenDialog(null);
		
		// Cancelling leaves file null, and reading then has no file to open.
		if (input == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile();
		} else {
			return null;
		}
	}
	
	public String getData() {
		return readFileList();
	}
	
	private String readFileList() {
		BufferedReader reader;
		String l = null;
		String str = "";
		
		try {
			reader = new BufferedReader(new FileReader(file));
			
			// Each line gets a trailing space, and a blank line adds a newline first: lines A,
			// empty, B yield A, space, newline, space, B, space.
			while ((l = reader.readLine()) != null) {
				if (l.equals("")) {
					str += "\n";
				}
				
				str += l + " ";
				
			}
			
			reader.close();
			
			return str;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	public File getFile() {
		return file;
	}
}
