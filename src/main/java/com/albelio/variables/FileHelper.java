/*
 * Wraps Swing file choosers. getData lets the user pick a text file and returns its lines, and
 * runDirectorySelector picks a folder. Both record the chosen absolute path in filePath for
 * getFilePath. Each call opens a new modal chooser. A cancelled dialog yields an empty list or
 * null and leaves filePath unchanged, which is an empty string until something is chosen.
 */
package com.albelio.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class FileHelper {

	private String filePath;

	public FileHelper() {
		filePath = "";
	}

	/**
	 * Keeps only lines of at least three characters, so blank and very short lines are dropped.
	 * Returns an empty list if the chooser is cancelled or reading throws an IOException.
	 */
	public ArrayList<String> getData() {
		File file = getSelectedFile();
		if (file == null) {
			return new ArrayList<String>();
		}
		try {
			ArrayList<String> lines = new ArrayList<String>();
			BufferedReader buffReader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = buffReader.readLine()) != null) {
				if (line.length() >= 3) {
					lines.add(line);
				}
			}
			buffReader.close();
			return lines;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ArrayList<String>();
	}

	/**
	 * Returns the approved file, or null on cancel, which getData turns into an empty list.
	 */
	private File getSelectedFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			filePath = chooser.getSelectedFile().getAbsolutePath();
			return chooser.getSelectedFile();
		}
		return null;
	}

	public File runDirectorySelector() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int check = chooser.showOpenDialog(null);
		if (check == JFileChooser.APPROVE_OPTION) {
			filePath = chooser.getSelectedFile().getAbsolutePath();
			return chooser.getSelectedFile();
		}
		return null;
	}

	public String getFilePath() {
		return filePath;
	}
}
