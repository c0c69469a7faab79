package com.main.ui.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The seller's own id, empty until MainTool finds a seller-id file.
 */
public class SellerIdDetails {

	public static String SELLER_ID = "";

	/**
	 * The seller id is the first line of the file.
	 */
	public void assinIdDetails(File idFile) {
		try {
			BufferedReader buffReader = new BufferedReader(new FileReader(idFile));
			// The line is not trimmed, and an empty file leaves SELLER_ID null rather than empty.
			SELLER_ID = buffReader.readLine();
			buffReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
