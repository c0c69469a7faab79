package com.main.ui.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Seller ids the buyers never order from. The list is never null, so the buyers can always loop
 * over it.
 */
public class BannedSellers {

	/**
	 * Each call appends without clearing, so calling grabBannedSellers twice lists every seller
	 * twice.
	 */
	public static ArrayList<String> BANNED_SELLERS = new ArrayList<String>();

	/**
	 * Reads one seller id per line from Desktop/Buyer/BANNED_SELLERS.txt; blank lines are
	 * dropped. Without the file the list stays empty.
	 */
	public void grabBannedSellers() {
		File bannedFile = new File("C:/Users/" + System.getProperty("user.name") +
				"/Desktop/Buyer/BANNED_SELLERS.txt");
		if (!bannedFile.exists()) {
			return;
		}
		try {
			BufferedReader buffReader = new BufferedReader(new FileReader(bannedFile));
			String line = null;
			while ((line = buffReader.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					// The lines are trimmed, so " ABC " and "ABC" are stored the same way.
					BANNED_SELLERS.add(line.trim());
				}
			}
			buffReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
