/*
 * Lets the user pick a file with a chooser and appends each line of it, unchanged and including
 * blank lines, to Variables.INVENTORY_ASINS. getFile is the only code that sets the path field, so
 * getPath returns null until extractData has run and a file was chosen.
 */
package com.jaltarex.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;

public class FileHelper
{
	private String path;
	
	public void extractData()
	{
		try {
			File path = getFile();
			if (path == null) {
				// If the dialog is cancelled, the shared list is left untouched.
				return;
			}
			String currentLine;

			BufferedReader reader = new BufferedReader(new FileReader(path));
			currentLine = null;

			while ((currentLine = reader.readLine()) != null) {
				Variables.INVENTORY_ASINS.add(currentLine);
			}

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getFile()
	{
		JFileChooser chooser = new JFileChooser();

		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			path = chooser.getSelectedFile().getAbsolutePath();
			return chooser.getSelectedFile();
		}

		return null;
	}
	
	public String getPath()
	{
		return path;
	}
}
