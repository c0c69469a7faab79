/*
 * Handles file input and output for the scraper. It picks a URL list through a file chooser, and
 * it writes the collected ASINs to SCRAPED_ASINS.txt on the current user's Desktop, either all of
 * them or only those not flagged as variations.
 */
package com.telretra.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileInformation {

	private File file;

	/**
	 * Reads one URL per line, blank lines included. On an IOException the lines read so far are
	 * returned; with no file chosen the list is empty.
	 */
	public ArrayList<String> getURLS() {
		// The chosen file is kept in the field so getFilePath can report it afterwards.
		file = selectFile();
		ArrayList<String> urls = new ArrayList<String>();
		if (file == null) {
			return urls;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				urls.add(line);
			}
			reader.close();
			return urls;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return urls;
	}

	public File selectFile() {
		JFileChooser chooser = new JFileChooser();
		return (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null);
	}

	public void writeASINS() {
		System.out.println("Creating ASIN File...");
		int numberOfASINS = 0;
		try {
			// The path is built from the user.name property. FileWriter without append mode
			// overwrites any earlier file.
			File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/SCRAPED_ASINS.txt");
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			for (String asin : Variables.ALL_ASINS) {
				writer.write(asin);
				writer.newLine();
				// Each line is flushed as it is written. The count shown afterwards equals the
				// size of ALL_ASINS.
				writer.flush();
				++numberOfASINS;
			}
			JOptionPane.showMessageDialog(null, numberOfASINS + " Scraped!");
			writer.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "ASINs not saved to Desktop/SCRAPED_ASINS.txt: " + e.getMessage());
			return;
		}
		System.out.println("Complete");
	}

	public String getFilePath() {
		// Returns null before getURLS has run, or after the chooser was cancelled.
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * Entry i of ALL_STATUS describes ASIN i of ALL_ASINS; an ASIN with no status entry is kept.
	 */
	public void writeInventoryASINS() {
		System.out.println("Creating ASIN File...");
		// The HashSet removes duplicates but not in a set order. Example: ALL_ASINS [A, B, A] with
		// ALL_STATUS ["Variations...", "ok"] drops index 0, keeps B, and keeps index 2 (no
		// status), giving {A, B}.
		HashSet<String> allAsins = new HashSet<>();
		for (int i = 0; i < Variables.ALL_ASINS.size(); ++i) {
			if (i >= Variables.ALL_STATUS.size() || !Variables.ALL_STATUS.get(i).contains("Variations")) {
				allAsins.add(Variables.ALL_ASINS.get(i));
			}
		}
		// The shared list is refilled in place with the filtered set, so other holders of
		// ALL_ASINS see the result.
		Variables.ALL_ASINS.clear();
		Variables.ALL_ASINS.addAll(allAsins);
		try {
			File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/SCRAPED_ASINS.txt");
			if (!file.exists()) {
				file.createNewFile();
			}
			// Unlike writeASINS, this opens the file in append mode, so earlier contents stay.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
			int asinsScraped = 0;
			for (int i = 0; i < Variables.ALL_ASINS.size(); ++i) {
				writer.write(Variables.ALL_ASINS.get(i));
				++asinsScraped;
				writer.newLine();
				writer.flush();
			}
			JOptionPane.showMessageDialog(null, asinsScraped + " Scraped ASINS");
			writer.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "ASINs not saved to Desktop/SCRAPED_ASINS.txt: " + e.getMessage());
			return;
		}
		System.out.println("Complete");
	}
}
