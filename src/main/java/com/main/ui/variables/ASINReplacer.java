package com.main.ui.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * ASINs the buyers order under another ASIN. OLD_ASINS and NEW_ASINS are parallel lists, both
 * null until a changes file is read.
 */
public class ASINReplacer {

	public static ArrayList<String> OLD_ASINS;
	public static ArrayList<String> NEW_ASINS;

	/**
	 * Reads "OLD:NEW" lines from Desktop/Buyer/ASIN_CHANGES.txt; lines without a colon are
	 * dropped. Without the file both lists stay null.
	 */
	public void grabASINChanges() {
		File changesFile = new File("C:/Users/" + System.getProperty("user.name") +
				"/Desktop/Buyer/ASIN_CHANGES.txt");
		if (!changesFile.exists()) {
			return;
		}
		// The lists are made only once the file exists. A second call replaces them, dropping the
		// earlier pairs.
		OLD_ASINS = new ArrayList<String>();
		NEW_ASINS = new ArrayList<String>();
		try {
			BufferedReader buffReader = new BufferedReader(new FileReader(changesFile));
			String line = null;
			while ((line = buffReader.readLine()) != null) {
				if (line.contains(":")) {
					// The line is split at the first colon, so "A:B:C" maps A to "B:C". Both sides
					// are trimmed.
					OLD_ASINS.add(line.substring(0, line.indexOf(":")).trim());
					NEW_ASINS.add(line.substring(line.indexOf(":") + 1).trim());
				}
			}
			buffReader.close();
		} catch (IOException e) {
			// On a read error, the pairs read so far stay in both lists.
			e.printStackTrace();
		}
	}
}
